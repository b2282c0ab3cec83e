/*
 * Connects an ad SDK's banner view k to an AdsMogoLayout and reports its outcome under network
 * number 30, which loading the class also marks as loaded in the factory's map. handle sizes the
 * banner from the screen density, gives it the ration key and this adapter, and adds it centred in
 * the layout. The receive and fail callbacks pass null to the view's a method and then forward to
 * sendResult.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.L;
import com.evrerio.adon.android.c;
import com.evrerio.adon.android.j;
import com.evrerio.adon.android.k;

import java.lang.reflect.Method;
import java.util.HashMap;

public class VponCNAdapter extends AdsMogoAdapter implements c {
	private Activity activity;
	private k adView;
	public static final int versionCode = 101;
	static{
		L.v("Vpon Loaded","Version:"+versionCode);
		// Registers this adapter as loaded with the adapter factory
		try {
			Class<?> adMogoAdapterFactoryClass = Class
					.forName("com.adsmogo.adapters.AdsMogoAdapterFactory");
			Method invokeMethod = adMogoAdapterFactoryClass.getMethod(
					"getLoadedMap", null);
			HashMap hashMap = (HashMap) invokeMethod.invoke(
					adMogoAdapterFactoryClass, null);
			hashMap.put(30, true);
		} catch (Exception ee) {

		}
	}
	public VponCNAdapter(AdsMogoLayout adsMogoLayoutCore, Ration ration) {
		super(adsMogoLayoutCore, ration);
	}
	@Override
	public Ration click() {
		return getRation();
	}
	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "Vpon Finished");
		adsMogoCoreListener = null;
	}
	@Override
	public void handle() {
		AdsMogoLayout layout = (AdsMogoLayout) adMogoLayoutReference.get();
		if (layout == null){
			return;
		}
		activity = (Activity) layout.activityReference.get();
		if (activity != null && layout != null) {
				try {
					// The base sizes 320 and 48 are multiplied by the density and truncated; for
					// example, at density 1.5 they become 480 and 72.
					int widthInDip = (int) (320.0 * AdsMogoScreenCalc
							.getDensity(activity));
					int heightInDip = (int) (48.0 * AdsMogoScreenCalc
							.getDensity(activity));
					adView = new k(activity, widthInDip, heightInDip, (byte) 0);
					adView.a(getRation().key, j.CN);
					adView.a(this);
					RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					r.addRule(RelativeLayout.CENTER_IN_PARENT,
							RelativeLayout.TRUE);
					layout.addView(adView, r);
				} catch (IllegalArgumentException e) {
					
					sendResult(false, adView);
				}
		}
	}

	@Override
	public void onFailedToRecevieAd(k adView) {
		adView.a(null);
		// Depends on handle having stored the activity.
		if (!activity.isFinishing()) {
			L.d("AdsMOGO SDK", "Vpon failure");
			sendResult(false, adView);
		}
	}
	@Override
	public void onRecevieAd(k adView) {
		adView.a(null);
		if (!activity.isFinishing()) {
			L.d("AdsMOGO SDK", "Vpon success");
			sendResult(true, adView);
		}

	}

	/**
	 * The listener is not cleared here, so each callback that passes the checks reports again.
	 */
	private void sendResult(boolean isSuccess, ViewGroup viewGroup) {
		AdsMogoLayout adsMogoLayout = (AdsMogoLayout) adMogoLayoutReference
				.get();
		if (null != adsMogoLayout) {
			Activity activity = (Activity) adsMogoLayout.activityReference
					.get();
			if (null == activity || activity.isFinishing()) {
				return;
			}
			if (null != adsMogoCoreListener) {
				if (!isSuccess) {
					adsMogoCoreListener.requestAdFail(viewGroup);
				} else {
					adsMogoCoreListener.requestAdSuccess(viewGroup, 30);
				}
			}
		}
	}

	
}
