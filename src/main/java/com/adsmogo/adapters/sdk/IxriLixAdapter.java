/*
 * Connects an ad SDK to an AdsMogoLayout, either as a full-screen ad or as a centred banner, and
 * turns the SDK's callbacks into a single success or failure report to the core listener. Loading
 * the class marks network 21 as loaded in the factory's map. handle stores the activity, passes
 * targeting values, registers this adapter with b.a(this) and starts the request. Each callback
 * that reports passes null to b.a before calling sendResult. clearCache drops the banner view and
 * the listener.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixrilix.android.ads.banner.b;
import com.ixrilix.android.ads.a_2;
import com.ixrilix.android.ads.c;
import com.ixrilix.android.ads.d;
import com.ixrilix.android.ads.views.AdView;
import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoTargeting;
import com.adsmogo.util.L;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Bridges the IxriLix SDK to the mediation layout; it reports one result per request through
 * sendResult, which clears the listener after the first call.
 */
public class IxriLixAdapter extends AdsMogoAdapter implements c {
	private Activity activity;
	private AdView adView;
	/**
	 * Lets onRefreshAd report only once per banner request: handle sets it to true and the first
	 * onRefreshAd sets it to false.
	 */
	private boolean flag = true;
	
	public static final int versionCode = 101;
	static {
		L.v("ixriLix Loaded","Version:"+versionCode);
		// Registers this adapter as loaded with the adapter factory
		try {
			Class<?> adMogoAdapterFactoryClass = Class
					.forName("com.adsmogo.adapters.AdsMogoAdapterFactory");
			Method invokeMethod = adMogoAdapterFactoryClass.getMethod("getLoadedMap", null);
			HashMap hashMap = (HashMap) invokeMethod.invoke(
					adMogoAdapterFactoryClass, null);
			// 21 is the same number this adapter passes to requestAdSuccess. Any reflection
			// failure is swallowed, so the adapter still loads but is not marked.
			hashMap.put(21, true);
		} catch (Exception ee) {

		}
	}
	public IxriLixAdapter(AdsMogoLayout adsMogoLayoutCore, Ration ration) {
		super(adsMogoLayoutCore, ration);
		
	}
	@Override
	public Ration click() {
		
		return getRation();
	}

	@Override
	public void finish() {
	}

	@Override
	public void handle() {
		AdsMogoLayout layout = (AdsMogoLayout) adMogoLayoutReference.get();
		if (null == layout) {
			return;
		}
		// Callbacks later call activity.isFinishing() without a null check, so they depend on
		// handle having stored a non-null activity here.
		activity = (Activity) layout.activityReference.get();
		if (null != activity && null != layout) {
			// Each targeting value is passed on only when TextUtils.isEmpty is false, so null and
			// empty strings are both skipped.
			String appName = "", birthday = "", keywords = "", pc = "";
			d.b(false);
			d.a(false);
			d.d();
			appName = AdsMogoTargeting.getAppName();
			if (!TextUtils.isEmpty(appName))
				d.b(appName);
			keywords = AdsMogoTargeting.getKeywords();
			if (!TextUtils.isEmpty(keywords))
				d.c(keywords);
			birthday = AdsMogoTargeting.getBirthday();
			if (!TextUtils.isEmpty(birthday))
				d.h(birthday);
			pc = AdsMogoTargeting.getPostalCode();
			if (!TextUtils.isEmpty(pc))
				d.i(pc);
			TelephonyManager tm = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getLine1Number can return null; the isEmpty check below covers that case.
			String ph = tm.getLine1Number();
			 if (!TextUtils.isEmpty(ph))
				d.g(ph);
			try {
				// 128 is the full-screen ad type
				if (layout.configCenter.getAdType() == 128) {
					a_2.a(activity);
					// Registered before the request starts, so the SDK's callbacks can reach this
					// adapter.
					b.a(this);
					d.f();
					d.h();
					d.f(getRation().key);
					a_2.b().a().b();
					
				} else {
					b.a(this);
					adView = new AdView(activity,getRation().key);
					RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					r.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					layout.addView(adView,r);
					// Re-armed for each banner request, so the next onRefreshAd reports.
					flag  = true;
					adView.a();
				}
			} catch (IllegalArgumentException e) {
				// setup threw, so no ad comes
				sendResult(false, null);
				
			}
			

		}
	}

	@Override
	public void onClickBanner(AdView adView) {
	}

	@Override
	public void onDisplayFullScreenAd() {
	}

	@Override
	public void onEndFullScreenLandpage() {
	}

	@Override
	public void onFailedToPlayVideoAd() {
		 L.d("AdsMOGO SDK", "IxriLix onFailedToPlayVideoAd");
	}

	@Override
	public void onFailedToReceiveAd(AdView adView) {
		 L.d("AdsMOGO SDK", "IxriLix onFailedToReceiveAd");
		 a_2.b();
		 b.a((c) null);
		 sendResult(false, adView);
		 adView.destroyDrawingCache();
	}

	@Override
	public void onFailedToReceiveFullScreenAd() {
		 L.d("AdsMOGO SDK", "IxriLix onFailedToReceiveFullScreenAd");
		 a_2.b();
		 b.a((c) null);
		 // Skips the report while the activity is finishing; sendResult checks the layout's own
		 // activity as well.
		 if(!activity.isFinishing()){
			 sendResult(false, null);
		 }
	}

	@Override
	public void onFailedToReceiveVideoAd() {
		 L.d("AdsMOGO SDK", "IxriLix onFailedToReceiveVideoAd");
		 a_2.b();
		 b.a((c) null);
		 if(!activity.isFinishing()){
			 AdsMogoLayout layout = (AdsMogoLayout) adMogoLayoutReference.get();
			 if (layout != null) {
			 	 sendResult(false, adView);
				 // full-screen mode creates no banner view
				 if (adView != null) {
					 adView.destroyDrawingCache();
				 }
				 adView = null;
			 }
		 }
	}

	@Override
	public void onFailedToRefreshAd(AdView adView) {
		
	}

	@Override
	public void onPlayVideoAd() {
		 L.d("AdsMOGO SDK", "IxriLix PlayVideoAd success");
	}

	@Override
	public void onReceiveAd(AdView adView) {
		 L.d("AdsMOGO SDK", "IxriLix BannerAd success");
		 a_2.b();
		 b.a((c) null);
		 if(!activity.isFinishing()){
			 sendResult(true, adView);
		 }
		
	}

	@Override
	public void onReceiveFullScreenAd() {
		 L.d("AdsMOGO SDK", "IxriLix FullScreenAd success");
		 b.a((c) null);
		 if(!activity.isFinishing()){
			 AdsMogoLayout layout = (AdsMogoLayout) adMogoLayoutReference.get();
			 if (layout != null) {
				 // The ad is shown before success is reported, and only if the layout still
				 // exists.
				 a_2.b().a().c();
			 	 sendResult(true, null);
			 }
		 } 
	}

	@Override
	public void onReceiveVideoAd() {
	}
	@Override
	public void onRefreshAd(AdView adView) {
		// Example: the first refresh after handle reports success and clears flag, and later
		// refreshes do nothing until handle runs again. After onReceiveAd has already reported,
		// the listener is null, so this adds no second report.
		if(flag){
			L.d("AdsMOGO SDK", "IxriLix onRefreshAd");
			flag = false;
			 a_2.b();
			 b.a((c) null);
			 if(!activity.isFinishing()){
				 sendResult(true, adView);
			 }
		}
	}
	@Override
	public void onStartFullScreenLandPage() {
		
	}
	@Override
	public boolean OnRecvSms(AdView adView, String content) {
		return false;
	}
	 /**
	  * Reports only while the layout exists and its activity is alive. Setting the listener to
	  * null makes every later call a no-op, so a failure after a success is never reported.
	  */
	 private void sendResult(boolean isSuccess, ViewGroup viewGroup) {
			b.a((c) null);
			AdsMogoLayout adsMogoLayout = (AdsMogoLayout) adMogoLayoutReference.get();
			if (null != adsMogoLayout) {
				Activity activity = (Activity) adsMogoLayout.activityReference.get();
				if (null == activity || activity.isFinishing()) {
					return;
				}
				if (null != adsMogoCoreListener) {
					if (!isSuccess) {
						adsMogoCoreListener.requestAdFail(viewGroup);
					} else {
						adsMogoCoreListener.requestAdSuccess(viewGroup, 21);
					}
					adsMogoCoreListener = null;
				}
			}
	    }
	 /**
	  * Nulls the listener here as well, so a callback that arrives after cleanup reports nothing.
	  */
	 @Override
	 public void clearCache(){
		 super.clearCache();
		 L.d("AdsMOGO SDK", "IxriLix Finished");
		 if(adView != null){
			 adView = null;
		 }
		 adsMogoCoreListener = null;
	 }
}
