package com.quamera.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class MultipartStream
{
	private byte[] m_boundary;
	private InputStream m_input;
	
	public MultipartStream(InputStream p_input, byte[] p_boundary)
	{
		// The CRLF before "--boundary" belongs to the delimiter, not to the part's data
		m_boundary = new byte[p_boundary.length + 4];
		m_boundary[0] = '\r';
		m_boundary[1] = '\n';
		m_boundary[2] = '-';
		m_boundary[3] = '-';
		for (int l_i = 0; l_i < p_boundary.length; l_i++)
			m_boundary[l_i + 4] = p_boundary[l_i];
		m_input = p_input;
		
		// Skip to the first boundary, which may open the body without a CRLF
		readUntilBoundary(null, 2);
	}

	private boolean readUntilBoundary(FileOutputStream p_output, int p_matched)
	{
		// Read until hit boundary
		boolean l_ret = false;
		int l_i = p_matched;
		byte[] l_buf = new byte[10 + m_boundary.length];
		try
		{
			while (true)
			{
				int l_b = m_input.read();
				if (l_b == -1)
					break;
				l_buf[l_i] = (byte)l_b;
				if (l_b != m_boundary[l_i])
				{
					// Only the delimiter's first byte is a CR, so a CR that breaks a match may start the next
					int l_held = l_b == '\r' ? 1 : 0;
					if (p_output != null)
						p_output.write(l_buf, 0, l_i + 1 - l_held);
					l_i = l_held;
				}
				else
				{
					l_i++;
					if (l_i == m_boundary.length)
					{
						// Skip CRLF
						l_ret = true;
						m_input.skip(2); 
						break;
					}
				}
			}
		}
		catch (IOException e)
		{
			try {m_input.close();} catch (Exception e2) {}
		}
		return l_ret;
	}
	
	// Reads headers as one large string, up to the first blank line (terminated by "\r\n\r\n")
	public final String readHeaders() throws IOException
	{
		byte[] l_buf = new byte[1024];
		int l_i = 0;
		byte[] l_last4 = new byte[4];
		int last4_i = 0;
		while (true)
		{
			int l_b = m_input.read();
			if (l_b == -1)
				break;
			if (l_i >= l_buf.length)
				throw new IOException("Multipart headers exceed " + l_buf.length + " bytes");
			l_buf[l_i] = (byte)l_b;
			l_i++;
			if (l_b == '\r' || l_b == '\n')
			{
				l_last4[last4_i] = (byte)l_b;
				last4_i++;
				if (last4_i == 4)
				{
					if (l_last4[0] == '\r' && l_last4[1] == '\n' &&
							l_last4[2] == '\r' && l_last4[3] == '\n')
						break;
				}
			}
			else
				last4_i = 0;
		}
		return new String(l_buf, 0, l_i);
	}
	
	public final boolean saveToFile(String p_filename)
	{
		boolean l_ret = false;
		try
		{
			File l_file = new File(p_filename);
			FileOutputStream l_output = new FileOutputStream(l_file);
			l_ret = readUntilBoundary(l_output, 0);
			l_output.close();
		}
		catch (IOException e) {}
		return l_ret;
	}
	
	public final void skipPart()
	{
		readUntilBoundary(null, 0);
	}
}
