/*
 * Serves one ad source inside an AdsMogo layout. handle() reads the user agent and converts a
 * 320x48 slot to screen pixels, then schedules an AdLoadTask. parseAd turns a JSON reply into a
 * WeiQian object. showAd renders the ad held in weiQianAd in a new WebView, and notifyResult
 * reports the outcome to the core listener. handle() must run first, because the size it computes
 * is the size notifyResult reports on success.
 */
package com.adsmogo.adapters.api;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adapters.AdsMogoAdapterFactory;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.model.obj.WeiQian;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.L;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiQianAPIAdapter extends AdsMogoAdapter {
	static {
		L.v("WeiQian API Loaded", "Version:100");
		AdsMogoAdapterFactory.getLoadedMap().put(10056, true);
	}

	private double adWidth, adHeight;
	private double density;
	static String AD_URL_TEMPLATE = "http://s2s.adwaken.cn:8090/wqs2s/getad?dev=%s&key=%s&as=%s&pf=Android&pkg=%s&sw=320&sh=48&exm=true&IP=%s&ac=%s&sr=%s&ct=%s&mf=%s&md=%s&imei=%s&imsi=%s";
	WeiQian weiQianAd;
	private WebView webView;
	private WebView userAgentView;
	String userAgent = "";

	public WeiQianAPIAdapter(AdsMogoLayout adMogoLayout, Ration ration) {
		super(adMogoLayout, ration);
		L.v("AdsMOGO SDK", "WeiQianAPIAdapter start");
	}

	/**
	 * Only the first entry of "ads" is read. The result is null for an empty array, for type
	 * "html", or when a required field is missing: type, url, beacons, and for text also headline
	 * and body. Types other than text keep just the url and the beacons.
	 */
	static WeiQian parseAd(JSONObject adJson) {
		WeiQian ad = new WeiQian();
		try {
			JSONArray array = adJson.getJSONArray("ads");
			if (array.length() <= 0)
				return null;
			JSONObject res = array.getJSONObject(0);
			String type = res.getString("type");
			ad.setType(type);
			if ("text".equals(type)) {
				ad.setHeadline(res.getString("headline"));
				ad.setBody(res.getString("body"));
			} else if ("html".equals(type)) {
				return null;
			}

			String url = "";
			// clickUrl is optional, so a missing or empty value leaves the click URL unset instead
			// of failing the whole parse.
			try {
				url = res.getString("clickUrl");
			} catch (Exception e) {
			}
			if (url != null && !url.equals("")) {
				ad.setClickUrl(url);
			}

			ad.setUrl(res.getString("url"));
			JSONArray beaconsArray = res.getJSONArray("beacons");
			int size = beaconsArray.length();
			// Beacons whose type is neither view nor click are ignored, and a later beacon of the
			// same type overwrites an earlier one.
			for (int i = 0; i < size; i++) {
				JSONObject jobj = beaconsArray.getJSONObject(i);
				String tag = jobj.getString("type");
				if (tag.equals("view")) {
					ad.setBeaconsViewUrl(jobj.getString("url"));
				} else if (tag.equals("click")) {
					ad.setBeaconsClickUrl(jobj.getString("url"));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// a reply missing a field gives no ad, never a half-filled one
			ad = null;
		}
		return ad;
	}

	/**
	 * The result is dropped without a callback if the layout or its activity is gone, if the
	 * activity is finishing, or if no listener is set.
	 */
	final void notifyResult(boolean goodRequest, ViewGroup parent) {
		AdsMogoLayout adsMogoLayout = adMogoLayoutReference.get();
		if (adsMogoLayout == null)
			return;
		Activity adsMogoLayoutActivity = adsMogoLayout.activityReference.get();
		if (adsMogoLayoutActivity == null || adsMogoLayoutActivity.isFinishing()) {
			return;
		}
		if (adsMogoCoreListener == null)
			return;
		if (!goodRequest) {
			adsMogoCoreListener.requestAdFail(parent);
		} else {
			// The casts drop any fractional pixel computed in handle().
			adsMogoCoreListener.requestAdSuccess(parent, 56, (int) adWidth,
					(int) adHeight);
		}
	}

	private static String escapeHtml(String str) {
		// A null input stays null, so String.format writes the text "null" into the page.
		return str == null ? null : TextUtils.htmlEncode(str);
	}

	static String encodeUrl(String str) {
		try {
			// UTF-8 is always available in Java, so the catch is not reached in practice. If it
			// were, the input would be returned unencoded.
			str = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return str;
	}

	public final void showAd() {
		AdsMogoLayout adsMogoLayout = adMogoLayoutReference.get();
		if (adsMogoLayout == null)
			return;
		Activity adsMogoLayoutActivity = adsMogoLayout.activityReference.get();
		if (adsMogoLayoutActivity == null)
			return;
		// A fresh WebView is built on every call and replaces any earlier one. A failure below is
		// reported with a null parent.
		webView = new WebView(adsMogoLayoutActivity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);

		if (weiQianAd == null) {
			notifyResult(false, null);
			return;
		}

		String type = weiQianAd.getType();
		if (type == null || type.equals("")) {
			notifyResult(false, null);
			return;
		}
		// Text ads show the image URL, headline and body as a small banner, with every value
		// HTML-escaped so ad text cannot inject markup. Image ads put the URL in a 320x50 img tag,
		// and any other type loads the URL directly.
		if (type.equals("text")) {
			String format = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style><div style='width:320dpx;height:48dpx; '><img style='width:42dpx;height:42dpx;float:left;padding:3px;' src='%s'><div style='height:50dpx;' ><p>%s</p><p>%s</p></div></div>";
			String html = String.format(format, escapeHtml(weiQianAd.getUrl()),
					escapeHtml(weiQianAd.getHeadline()),
					escapeHtml(weiQianAd.getBody()));
			webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		} else if (type.equals("image")) {
			String format = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} </style><img width='320' height='50' src='%s'></img>";
			String html = String.format(format, escapeHtml(weiQianAd.getUrl()));
			webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		} else {
			webView.loadUrl(weiQianAd.getUrl());
		}

		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// These clients are attached after loading has already started. The touch listener
		// receives this adapter.
		webView.setWebViewClient(new PageWebViewClient());
		webView.setWebChromeClient(new PageChromeClient());
		webView.setOnTouchListener(new PageTouchListener(this));

	}

	@Override
	public void handle() {
		AdsMogoLayout adsMogoLayout = adMogoLayoutReference.get();
		if (adsMogoLayout == null) {
			return;
		}
		Activity activality = adsMogoLayout.activityReference.get();
		if (activality == null) {
			return;
		}
		// This WebView is created only to read the platform's default user agent, which is stored
		// URL-encoded.
		userAgentView = new WebView(activality);
		userAgent = encodeUrl(activality == null ? "" : userAgentView
				.getSettings().getUserAgentString());
		density = AdsMogoScreenCalc.getDensity(activality);
		adHeight = AdsMogoScreenCalc.convertToScreenPixels(48, density);
		adWidth = AdsMogoScreenCalc.convertToScreenPixels(320, density);
		adsMogoLayout.configCenter.adsMogoConfigDataList
				.getCurConfigData().getExtra();
		// Zero delay, so loading starts as soon as the layout's scheduler runs the task.
		adsMogoLayout.scheduler.schedule(new AdLoadTask(this, this,
				this.getRation()), 0L, TimeUnit.SECONDS);
	}

	@Override
	public Ration click() {
		return this.getRation();
	}

	@Override
	public void finish() {

	}

	@Override
	public void clearCache() {
		// Only the display WebView is cleared and released. The null check makes repeated calls
		// harmless.
		if (this.webView != null) {
			this.webView.clearView();
			this.webView = null;
		}
	}
}
