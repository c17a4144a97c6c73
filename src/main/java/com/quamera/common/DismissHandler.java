/*
 * On the looper of the thread that created it, closes the task's dialog and then hands the
 * message's result object to the worker's onComplete.
 */
package com.quamera.common;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler
{
	final BackgroundTask m_task;
	
	DismissHandler(BackgroundTask p_task)
	{
		m_task = p_task;
	}

	@Override
	public void handleMessage(Message msg)
	{
		m_task.dialog.dismiss();
		m_task.worker.onComplete(msg.obj);
	}

};
