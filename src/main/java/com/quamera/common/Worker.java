/*
 * Work for BackgroundTask: doInBackground runs on its thread, then onComplete receives the result.
 */
package com.quamera.common;

public interface Worker
{
	Object doInBackground(Object p_input);
	void onComplete(Object p_result);
}
