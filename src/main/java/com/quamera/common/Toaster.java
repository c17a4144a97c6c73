/*
 * Shows short toasts whose content is a ToastView, reusing one Toast and one view for every
 * message, centred with a 20dp vertical offset. On API levels up to GINGERBREAD_MR1, the toast is
 * cancelled before its text changes.
 */
package com.quamera.common;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.quamera.photoshake.util.DisplayUtil;

public final class Toaster
{
	private Context m_context;
	private ToastView view;
	private Toast toast;
	
	public Toaster(Context p_context)
	{
		m_context = p_context;
		
		view = new ToastView(p_context);
		toast = new Toast(p_context);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, DisplayUtil.dpToPx(20));
	}

	public final void cancel()
	{
		if (toast != null)
			toast.cancel();
	}
	
	public final void show(String p_message)
	{
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			toast.cancel();
		}
		view.setText(p_message);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
