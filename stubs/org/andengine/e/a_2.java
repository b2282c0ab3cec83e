/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.e;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/** Activity helpers. */
public class a_2 {
	/**
	 * Shows a progress dialog with the title, runs the task on a background thread, then closes the
	 * dialog and hands the result to the callback on the main thread.
	 */
	public static void a(Activity activity, String title, final org.andengine.e.i.b task, final org.andengine.e.c.a callback) {
		final ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setTitle(title);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMax(100);
		dialog.setCancelable(false);
		dialog.show();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final Object result = task.a(new org.andengine.e.i.a() {
					@Override
					public void a(final int progress) {
						main.post(new Runnable() {
							@Override
							public void run() {
								dialog.setProgress(progress);
							}
						});
					}
				});
				main.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						callback.a(result);
					}
				});
			}
		}.start();
	}
}
