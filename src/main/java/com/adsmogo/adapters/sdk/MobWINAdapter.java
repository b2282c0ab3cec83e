/*
 * Connects a banner SDK to an AdsMogoLayout and reports its result under network number 53, which
 * loading the class also marks as loaded in the factory's map. handle starts the base timer and
 * initialises e, but only when its a_3 field is false. It then builds a TAdView with the config's
 * background colour and adds it centred in the layout. The SDK calls onReceiveAd or
 * onReceiveFailed; those callbacks, requestTimeOut and setup errors all go through sendResult,
 * which stops the timer and reports once before clearing the listener.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Extra;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;
import com.tencent.exmobwin.a.e;
import com.tencent.exmobwin.banner.TAdView;

import java.lang.reflect.Method;
import java.util.HashMap;

public class MobWINAdapter extends AdsMogoAdapter implements com.tencent.exmobwin.banner.a {
	private TAdView adView;
	private Activity activity;
    public static final int versionCode = 101;
    static{
    	L.v("mobwin Loaded","Version:"+versionCode);
		// Registers this adapter as loaded with the adapter factory
		try {
			Class<?> adMogoAdapterFactoryClass = Class.forName("com.adsmogo.adapters.AdsMogoAdapterFactory");
			Method invokeMethod = adMogoAdapterFactoryClass.getMethod("getLoadedMap",null);
			HashMap hashMap = (HashMap) invokeMethod.invoke(adMogoAdapterFactoryClass, null);	
			hashMap.put(53, true);
		} catch (Exception ee) {
	
		}
    }
	public MobWINAdapter(AdsMogoLayout adsMogoLayoutCore, Ration ration){
		super(adsMogoLayoutCore, ration);
	}
	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
		L.d("AdsMOGO SDK", "MobWIN Finished");
		if(adView != null){
			adView = null;
		}
	}

	@Override
	public void handle() {
		AdsMogoLayout layout = (AdsMogoLayout) adMogoLayoutReference.get();
		if (layout == null){
			return;
		}
		activity = (Activity) layout.activityReference.get();
		if (activity != null && layout != null) {
			// The timer starts before any SDK call, and sendResult stops it whatever the outcome.
			startTimer();   
			try{  
				Activity activity = this.activity;   
			    String appId = getRation().key;
			    int[] viewSize = {1, 1};
			    if(activity != null){
			    	e tencentSdk = e.a();
			    	if(!tencentSdk.a_3){
			    		tencentSdk.a(activity, viewSize);
			    	}
			    	tencentSdk.a(appId, "YOUR_MOBWIN_PARTNER_ID", "qq_center");	    	
			    }	
				adView = new TAdView(activity);	 
	        	adView.a(this);
				// The background comes from the current config's RGB values; for example, 255,
				// 255, 255 gives white.
				Extra extra = layout.configCenter.adsMogoConfigDataList
						.getCurConfigData().getExtra();
				int backgroundColor = Color.rgb(extra.bgRed, extra.bgGreen,
						extra.bgBlue);
				adView.setBackgroundColor(backgroundColor);
				RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				layout.addView(adView,rl);
			}catch(Exception e){
				L.e("AdsMOGO SDK","MobWIN failure err:"+e);
				sendResult(false, null);
			}
        }
	}
	
	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "MobWin time out");
		sendResult(false, null);
	}
	 private void sendResult(boolean isSuccess, ViewGroup viewGroup) {
		 // Stops the timer before the liveness checks, so the timer ends even when the activity is
		 // already finishing.
		 shoutdownTimer();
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
					adsMogoCoreListener.requestAdSuccess(viewGroup, 53);
				}
				adsMogoCoreListener = null;
			}
		}
	    }
	/**
	 * Relies on the activity field set in handle.
	 */
	public void onReceiveAd() {
		L.d("AdsMOGO SDK", "MobWIN success");
		if(!activity.isFinishing()){
			 sendResult(true, adView);
		 }
	}

	/**
	 * Codes 1, 10, 11, 12 and 13 each get their own log message, and every other code gets a
	 * generic one. The code changes only the log; the result is always a failure report.
	 */
	public void onReceiveFailed(int errorCode) {
		String errMsg = "";
		switch (errorCode) {
		case 1:
			errMsg = "网络原因,广告请求失败！";
			break;
		case 10:
			errMsg = "广告服务不可用,广告请求失败！";
			break;
		case 11:
			errMsg = "GIF动画解码失败,广告请求失败！";
			break;
		case 12:
			errMsg = "图片拉取错误,广告请求失败！";
			break;
		case 13:
			errMsg = "服务器数据异常,广告请求失败！";
			break;
		default:
			errMsg = "未知原因,广告请求失败！";
			break;
		}

		L.d("AdsMOGO SDK", "MobWIN failure, message is " + errMsg);
		if(!activity.isFinishing()){
			 sendResult(false, adView);
		 }
		
	}
}
