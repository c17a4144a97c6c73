/*
 * Accepts clients on the server's socket and starts one ConnectionThread for each, until stop sets
 * stopped. Exceptions are ignored, including the one close raises in a blocked accept, and the
 * loop then checks the flag again.
 */
package com.quamera.http;

import java.net.Socket;

final class AcceptThread extends Thread
{
	final UploadServer m_server;

	AcceptThread(UploadServer p_server)
	{
		m_server = p_server;
	}
	
	@Override
	public final void run()
	{
		while (true)
		{
			try
			{
				Thread.sleep(100);
				if (m_server.stopped)
					break;
				Socket l_socket = m_server.serverSocket.accept();
				new ConnectionThread(this, l_socket).start();
			}
			catch (Exception e) {}
		}
	}
}
