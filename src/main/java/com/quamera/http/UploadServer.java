/*
 * A small HTTP server for uploads. It binds the first free port from 8080 to 8099, accepts on an
 * AcceptThread and serves each socket on a ConnectionThread, which reads the request header and
 * passes it to the RequestHandler given to start. Handlers use the static helpers to save one
 * named part of a multipart body to a file and to send a UTF-8 response. getUrl builds the address
 * from the device's Wi-Fi IP. stopped is written by stop and polled by the accept thread.
 */
package com.quamera.http;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpServerConnection;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.BasicHttpParams;

public final class UploadServer
{
	private Context m_context;
	private int m_port;
	private RequestHandler m_listener;
	ServerSocket serverSocket;
	// Set on the UI thread and read by the accept thread
	volatile boolean stopped = false;
	
	public UploadServer(Context p_context) throws SocketException
	{
		m_context = p_context;
		
		m_port = 8080;
		// A failed bind moves on to the next port, and the loop stops at the first success.
		while (m_port < 8100)
		{
			try
			{ 
				serverSocket = new ServerSocket(m_port);
				break;
			} 
			catch (IOException e) {m_port++;}
		}
		serverSocket.setReuseAddress(true);
	}
	
	public final void stop()
	{
		// Closing makes a blocked accept throw; the accept thread then sleeps 100 ms before
		// checking stopped.
		try {serverSocket.close();} catch (IOException e) {}
		stopped = true;
	}
	
	public final void start(RequestHandler p_handler)
	{
		m_listener = p_handler;
		
		// Start background listening thread
		new AcceptThread(this).start();
	}
	
	public final void handleConnection(final Socket socket)
	{
		try
		{
			DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
			// The handler runs on this thread; the connection is flushed and closed only if it
			// returns normally.
			conn.bind(socket, new BasicHttpParams());
			HttpRequest request = conn.receiveRequestHeader();
			m_listener.handle(conn, request);
			conn.flush();
			conn.close();
			socket.close();
		}
		catch (IOException e) {}
		catch (HttpException e) {}
	}
	
	public final String getUrl()
	{
		WifiManager l_wifiMan = (WifiManager)m_context.getSystemService(Context.WIFI_SERVICE);
		int l_ip = l_wifiMan.getConnectionInfo().getIpAddress();
		// An address of 0 means no Wi-Fi address, so an empty string is returned.
		if (l_ip != 0)
			return "http://" + Formatter.formatIpAddress(l_ip) + ":" + m_port;
		else
			return "";
	}

	public static boolean saveUploadedFile(HttpServerConnection p_conn, HttpRequest p_request,
			String p_key, String p_filename)
	{
		boolean l_ret = false;
		try
		{
			Header l_header = p_request.getFirstHeader("Content-Type");
			if (l_header != null)
			{
				String l_contentType = l_header.getValue();
				// Everything after "boundary=" is the boundary; e.g. "multipart/form-data;
				// boundary=XyZ" gives "XyZ".
				String l_boundary = l_contentType.substring(l_contentType.indexOf("boundary=") + "boundary=".length());
				BasicHttpEntityEnclosingRequest l_enclosingRequest = new BasicHttpEntityEnclosingRequest(p_request.getRequestLine());
				// The body is read only here, into a new request built from the same request line.
				p_conn.receiveRequestEntity(l_enclosingRequest);
				InputStream l_input = l_enclosingRequest.getEntity().getContent();
				MultipartStream l_multipartStream = new MultipartStream(l_input, l_boundary.getBytes());
				// Parts are read in order, headers first; the first part whose headers contain
				// name="key" is saved, and any other part is skipped.
				while (true)
				{
					String l_headers = l_multipartStream.readHeaders();
					if (l_headers.contains("name=\"" + p_key + "\""))
					{
						l_ret = l_multipartStream.saveToFile(p_filename);
						break;
					}
					// End of stream, no further part
					if (l_headers.length() == 0)
						break;
					l_multipartStream.skipPart();
				}
				l_input.close();
			}
		}
		catch (Throwable e)
		{
			// Checked exceptions escape without being declared, so handleConnection's catches
			// still receive an IOException or HttpException.
			throw sneakyThrow(e);
		}
		return l_ret;
	}
	
	public static void sendResponse(HttpServerConnection p_conn, int p_status,
			String p_reason, String p_bodyString)
	{
		try
		{
			HttpResponse l_response = new BasicHttpResponse(HttpVersion.HTTP_1_1,
					p_status, p_reason);
			StringEntity l_body;
			// The page declares utf-8, so its text is sent as UTF-8
			l_body = new StringEntity(p_bodyString, "UTF-8");
			l_response.setEntity(l_body);
			// Sends the header and then the entity, the order in which the connection writes them.
			p_conn.sendResponseHeader(l_response);
			p_conn.sendResponseEntity(l_response);
		}
		catch (Throwable e)
		{
			throw sneakyThrow(e);
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable p_thrown) throws T
	{
		// The cast is erased, so the throwable is rethrown unchanged; the RuntimeException return
		// type lets callers write throw.
		throw (T)p_thrown;
	}
}
