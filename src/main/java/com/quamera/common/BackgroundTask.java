/*
 * Shows a progress dialog with no title and a message read from resources, then runs the Worker on
 * a TaskThread. A DismissHandler built in execute closes the dialog and passes the result to the
 * worker's onComplete, reading the package-private dialog and worker fields. execute must run on a
 * thread with a looper, because the handler delivers there.
 */
package com.quamera.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

public final class BackgroundTask
{
	Worker worker;
	private Context m_context;
	ProgressDialog dialog;
	private String m_message;
	
	public BackgroundTask(Context p_context, int p_messageId, Worker p_worker)
	{
		m_context = p_context;
		m_message = p_context.getResources().getString(p_messageId);
		worker = p_worker;
	}
	
	public final void execute(Object input)
	{
		dialog = new ProgressDialog(m_context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setMessage(m_message);
		dialog.show();
		
		// Start thread
		DismissHandler handler = new DismissHandler(this);
        TaskThread taskThread = new TaskThread(this, input, handler);
        taskThread.start();
	}
}
