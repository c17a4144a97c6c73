package com.quamera.common;

import android.os.Handler;
import android.os.Message;

final class TaskThread extends Thread
{
	final BackgroundTask m_task;
	private final Object m_input;
	private final Handler m_handler;

	TaskThread(BackgroundTask p_task, Object p_input, Handler p_handler)
	{
		m_task = p_task;
		m_input = p_input;
		m_handler = p_handler;
	}

	@Override
	public final void run()
	{
		// Process
		Object l_output = m_task.worker.doInBackground(m_input);

		// Send result back to handler on main thread, to dismiss dialog
		Message l_msg = new Message();
		l_msg.obj = l_output;
		m_handler.sendMessage(l_msg);
	}
}
