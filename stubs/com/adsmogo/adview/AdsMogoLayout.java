/*
 * Stand-in for the ad SDK's banner layout: a plain, empty view. It fetches and shows no ad; it only
 * keeps the listener the activities hand it, so the screens that place it build and run.
 */
package com.adsmogo.adview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.adsmogo.controller.listener.AdsMogoListener;

public class AdsMogoLayout extends FrameLayout {
	private AdsMogoListener listener;

	public AdsMogoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdsMogoLayout(Activity activity, String appId, boolean manualRefresh) {
		super(activity);
	}

	public void setAdsMogoListener(AdsMogoListener listener) {
		this.listener = listener;
	}

	/** Nothing runs in the background here, so there is nothing to stop. */
	public void clearThread() {
		listener = null;
	}
}
