/*
 * Handles one accepted socket on its own thread, passing it to the server's handleConnection
 * through the accept thread.
 */
package com.quamera.http;

import java.net.Socket;

final class ConnectionThread extends Thread
{
	final AcceptThread m_acceptThread;
	private final Socket m_socket;
	
	ConnectionThread(AcceptThread p_acceptThread, Socket p_socket)
	{
		m_acceptThread = p_acceptThread;
		m_socket = p_socket;
	}
	
	@Override
	public final void run()
	{
		m_acceptThread.m_server.handleConnection(m_socket);
	}
}
