/*
 * Callback that keeps the full-screen ad manager, a context and a data object from construction;
 * its onResult returns without acting on the result.
 */
package com.ixrilix.android.ads.banner;

import android.content.Context;

import com.ixrilix.android.ads.TaskCallback;

final class ContextCallback implements TaskCallback {
	final FullScreenAdManager owner;
	private final Context context;
	private final Object data;

	ContextCallback(FullScreenAdManager fullscreenadmanager, Context context,
			Object data) {
		this.owner = fullscreenadmanager;
		this.context = context;
		this.data = data;
	}

	@Override
	public final void onResult(Object result) {
	}
}
