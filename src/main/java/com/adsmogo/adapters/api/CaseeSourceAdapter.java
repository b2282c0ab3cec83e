/*
 * Implements a banner ad from another network's server. handle() schedules a request task with
 * this adapter. requestAd issues a GET with the app id and device id and turns the JSON reply into
 * a CaseeAD with its logo already downloaded. displayAd and click read the ad from the static
 * caseeAd field, which all instances share. displayAd shows the logo as a centred image in a
 * 320x50 dp box. click opens the ad URL in the in-app web view, or through a system VIEW intent if
 * that fails.
 */
package com.adsmogo.adapters.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adapters.AdsMogoAdapterFactory;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.model.obj.CaseeAD;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.L;

import java.io.InputStream;
import java.net.SocketException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CaseeSourceAdapter extends AdsMogoAdapter {
	RelativeLayout bannerLayout = null;
	/**
	 * Static, so shared across every instance of this adapter.
	 */
	static CaseeAD caseeAd = null;

	public CaseeSourceAdapter(AdsMogoLayout layout, Ration ration) {
		super(layout, ration);
	}

	static {
		L.v("Casee API Loaded","Version:100");
		AdsMogoAdapterFactory.getLoadedMap().put(
				10025, true);
	}

	/**
	 * 通过JSON构建CaseeAD
	 * 
	 * @param jsonStr
	 * @return caseeAD
	 */
	private static CaseeAD parseCaseeAd(String jsonStr) {
		CaseeAD caseeAD = null;
		// Returns null for an empty body, the literal reply "ad is null", malformed JSON, or a
		// logo that cannot be loaded, so an ad is never returned without its image.
		if (!TextUtils.isEmpty(jsonStr) && !jsonStr.equals("ad is null")) {
			try {
				JSONObject jsonAd = new JSONObject(jsonStr);
				caseeAD = new CaseeAD(jsonAd.getString("adid"),
						jsonAd.getString("adurl"), jsonAd.getString("adname"),
						jsonAd.getString("url"), jsonAd.getString("ulogo"));
				if (caseeAD.getuLogo() != null) {
					// The logo is downloaded synchronously on the calling thread.
					Drawable drawable = fetchImage(caseeAD.getuLogo());
					if (drawable != null)
						caseeAD.setuLogoDrawable(drawable);
					else
						caseeAD = null;
				} else {
					caseeAD = null;
				}
			} catch (JSONException e) {
				L.e("AdsMOGO SDK", "Get CaseeAD By Json Fail", e);
			}
		}
		return caseeAD;
	}

	/**
	 * Returns null on any error, including a bad URL or undecodable image data; the error is
	 * logged.
	 */
	private static Drawable fetchImage(String url) {
		Drawable cacheImg = null;
		try {
			URL u = new URL(url);
			InputStream is = (InputStream) u.getContent();
			cacheImg = Drawable.createFromStream(is, "src");
			is.close();
			u = null;
			is = null;
		} catch (Exception e) {
			L.w("AdsMOGO SDK", "Unable to fetchImage(): ", e);
		}
		return cacheImg;
	}

	/**
	 * Assumes the layout's activity is still alive, since act is used without a null check.
	 */
	static CaseeAD requestAd(AdsMogoLayout adView, String sid) {
		Activity act = (Activity) adView.activityReference.get();
		TelephonyManager tm = (TelephonyManager) act
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = tm.getDeviceId();
		// Builds a query of the form "_m=getAd&appid=<sid>&imei=<device id>" on the fixed
		// endpoint.
		String url = String.format("%s?_m=%s&appid=%s&imei=%s",
				"https://wap.casee.cn/mo/Mogo.ad", "getAd", sid, IMEI);
		CaseeAD caseeAD = null;
		try {
			HttpGet httpget = new HttpGet(url);
			HttpClient hClient = new DefaultHttpClient();
			HttpResponse response = hClient.execute(httpget);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String json = (String) EntityUtils.toString(response
						.getEntity());
				// An empty body or "{}" is treated as no ad.
				if (json != null && !json.equals("") && !json.equals("{}")) {
					caseeAD = parseCaseeAd(json);
				} else {
					L.w("AdsMOGO SDK", "CaseeAD json is null");
				}
			}
			// Reached only when no exception is thrown; any exception makes the method return
			// null.
			hClient.getConnectionManager().shutdown();
		} catch (SocketException e) {
			caseeAD = null;
			L.e("AdsMOGO SDK", "getCaseeAD SocketException", e);
		} catch (Exception e) {
			caseeAD = null;
			L.e("AdsMOGO SDK", "getCaseeAD", e);
		}
		return caseeAD;
	}

	/**
	 * Gives up silently if the layout or activity is gone; otherwise it either builds the banner
	 * or reports failure.
	 */
	static void displayAd(CaseeSourceAdapter adapter) {
		L.d("AdsMOGO SDK", "will display CaseeAD");
		AdsMogoLayout adMogoLayout = (AdsMogoLayout) adapter.adMogoLayoutReference
				.get();
		if (adMogoLayout == null) {
			return;
		}
		Activity activity = (Activity) adMogoLayout.activityReference.get();
		if (activity == null) {
			return;
		}
		double density = AdsMogoScreenCalc.getDensity(activity);
		double height = AdsMogoScreenCalc.convertToScreenPixels(50, density);
		double width = AdsMogoScreenCalc.convertToScreenPixels(320, density);
		L.d("AdsMOGO SDK", "CaseeAD type: banner");
		// Succeeds only when the shared ad has a loaded logo. On failure the listener receives
		// bannerLayout, which may be null or a layout from an earlier display.
		if (caseeAd != null && caseeAd.getuLogoDrawable() != null) {
			ImageView view = new ImageView(activity);
			view.setImageDrawable(caseeAd.getuLogoDrawable());
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					(int) width, (int) height);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			adapter.bannerLayout = new RelativeLayout(activity);
			adapter.bannerLayout.addView(view, params);
			if (adapter.adsMogoCoreListener != null) {
				adapter.adsMogoCoreListener.requestAdSuccess(
						adapter.bannerLayout, adapter.getRation().type, -2, -2);
			}
		} else if (adapter.adsMogoCoreListener != null) {
			adapter.adsMogoCoreListener.requestAdFail(adapter.bannerLayout);
		}
	}

	@Override
	public void finish() {
		// Dropping the listener keeps a later displayAd from reporting on this adapter.
		adsMogoCoreListener = null;
	}

	@Override
	public void handle() {

		AdsMogoLayout adMogoLayout = (AdsMogoLayout) adMogoLayoutReference
				.get();
		if(adMogoLayout != null) {
			adMogoLayout.scheduler.schedule(new CaseeRequestTask(getRation(),
					this), 0, TimeUnit.SECONDS);
		}

	}

	@Override
	public Ration click() {
		// Returns the ration only after a link was opened; null means the click was not handled.
		Ration rn = null;
		AdsMogoLayout adMogoLayout = (AdsMogoLayout) adMogoLayoutReference
				.get();
		Context context;
		if (adMogoLayout != null && caseeAd != null && caseeAd.getUrl() != null) {
			context = (Context) adMogoLayout.activityReference.get();
			try {
				Intent intent = new Intent();
				intent.setClass(context, AdsMogoWebView.class);

				Bundle bundle = new Bundle();
				bundle.putString("link", caseeAd.getUrl());

				intent.putExtras(bundle);
				context.startActivity(intent);
			} catch (Exception e) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(caseeAd.getUrl()));
				context.startActivity(intent);
			}
			rn = getRation();
		} else {
			L.d("AdsMOGO SDK", "adMogoLayout or caseeAD or caseeAD lost");
		}
		return rn;
	}

}
