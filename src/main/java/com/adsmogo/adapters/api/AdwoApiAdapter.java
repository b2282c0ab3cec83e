/*
 * Implements one ad network's banner by calling its ad server directly. handle() runs first: it
 * stores the layout, computes a 320x50 dp size and a user-agent string, and schedules a request
 * task with this adapter and its ration. requestAd POSTs device and screen details as a form,
 * parses the JSON reply into adwoAd, and posts a display runnable to the layout's handler.
 * notifyResult reports the outcome to the core listener once. handleClick opens the ad's target by
 * action type and then fires the beacon URLs. The static report fields carry the previous ad's id,
 * shown flag and click flag into the next request.
 */
package com.adsmogo.adapters.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adapters.AdsMogoAdapterFactory;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.controller.service.UpdateService;
import com.adsmogo.model.obj.Adwo;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdwoApiAdapter extends AdsMogoAdapter {

	/**
	 * Only cleared and nulled by clearCache.
	 */
	WebView webView;
	/**
	 * Set from the weak layout reference in handle(); the static requestAd and handleClick read
	 * the layout only through this field, so they depend on handle() having run.
	 */
	AdsMogoLayout layout;

	public AdwoApiAdapter(AdsMogoLayout adsMogoLayout, Ration r) {
		super(adsMogoLayout, r);
		L.i("AdsMOGO SDK", "Create AdwoApiAdapter");
	}

	/**
	 * Banner size in screen pixels, computed in handle() and passed to the listener on success.
	 */
	private int adWidth, adHeight;
	private double density;
	/**
	 * Static, so shared by every instance; notifyResult fills the id and shown flag, handleClick
	 * sets the click flag, and requestAd sends all three as one "ads" field and then clears them.
	 */
	static String reportAdId = "";
	static String reportAdShown = "";
	static String reportAdClicked = "";
	/**
	 * Result of the last parseAd; null when parsing failed.
	 */
	Adwo adwoAd;
	/**
	 * Kept only so the WebView created for the user-agent read has an owner until finish() drops
	 * it.
	 */
	private WebView agentWebView;
	String userAgent;

	static {
			L.v(
					"Adwo API Loaded",
					"Version:100");
			AdsMogoAdapterFactory.getLoadedMap().put(10033,
					true);
	}

	/**
	 * Blocking network call with 30-second connect and read timeouts, so it must not run on the
	 * main thread. Any failure path ends in notifyResult(false, null).
	 */
	static void requestAd(AdwoApiAdapter adapter, String pid) {
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		HttpClient client = new DefaultHttpClient(params);
		if (TextUtils.isEmpty("https://a-ad.adwo.com:18080/adserver")) {
			L.w("AdsMOGO SDK", "adwo request Fail at URl err:http://www.admarket.mobi/ftad/apiadreq");
			adapter.notifyResult(false, null);
			return;
		}
		HttpPost post = new HttpPost("https://a-ad.adwo.com:18080/adserver");
		ArrayList<BasicNameValuePair> list;
		// Without a live layout and activity no form fields are built.
		if (adapter.layout == null) {
			list = null;
		} else {
			Activity activity = (Activity) adapter.layout.activityReference.get();
			if (activity == null) {
				list = null;
			} else {
				list = new ArrayList<BasicNameValuePair>();
				String ipAddress = GetUserInfo.getIpAddress();
				String imei = GetUserInfo.getImei(activity);
				String androidId = GetUserInfo.getAndroidId(activity);
				double screenDensity = AdsMogoScreenCalc.getDensity(activity);
				String sdCard = GetUserInfo.IsCanUseSdCard() ? "1" : "0";
				// Sent as "1" only when the network type is "2", otherwise "0".
				String network = GetUserInfo.getNetworkType(activity).equals("2") ? "1" : "0";
				String osVersion = Build.VERSION.RELEASE;
				String manufacturer = urlEncode(Build.MANUFACTURER);
				String model = urlEncode(Build.MODEL);
				// Joins the two codes with an underscore; for example 460 and 01 give "460_01".
				String mccMnc = new StringBuilder(String.valueOf(GetUserInfo.getMccInfo(activity))).append("_")
						.append(GetUserInfo.getMncInfo(activity)).toString();
				String languageCountry = GetUserInfo.getLanguageCountry();
				String latitudeAndlongitude = adapter.layout.configCenter.getLatitudeAndlongitude();
				String os = urlEncode("android");
				list.add(new BasicNameValuePair("pid", pid));
				list.add(new BasicNameValuePair("pit", "6"));
				list.add(new BasicNameValuePair("muip", ipAddress));
				list.add(new BasicNameValuePair("muid", imei));
				list.add(new BasicNameValuePair("aid", androidId));
				list.add(new BasicNameValuePair("s", new StringBuilder(String.valueOf(screenDensity)).toString()));
				list.add(new BasicNameValuePair("ua", adapter.userAgent));
				list.add(new BasicNameValuePair("sd", sdCard));
				list.add(new BasicNameValuePair("net", network));
				list.add(new BasicNameValuePair("osv", osVersion));
				list.add(new BasicNameValuePair("manu", manufacturer));
				list.add(new BasicNameValuePair("bn", model));
				list.add(new BasicNameValuePair("mcc_mnc", mccMnc));
				// report of the previous ad, sent once and then reset
				list.add(new BasicNameValuePair("ads",
						new StringBuilder(String.valueOf(reportAdId)).append("|").append(reportAdShown).append("|")
								.append(reportAdClicked).toString()));
				// Cleared before the request is sent, so each report goes out with this request
				// only, whatever its result.
				reportAdId = "";
				reportAdShown = "";
				reportAdClicked = "";
				list.add(new BasicNameValuePair("l", languageCountry));
				list.add(new BasicNameValuePair("loc", latitudeAndlongitude));
				list.add(new BasicNameValuePair("os", os));
				int[] widthAndHeight = AdsMogoScreenCalc.getWidthAndHeight(activity);
				// Width and height are added only when the calculator returns at least two values.
				if (widthAndHeight.length > 1) {
					String width = new StringBuilder(String.valueOf(widthAndHeight[0])).toString();
					String height = new StringBuilder(String.valueOf(widthAndHeight[1])).toString();
					list.add(new BasicNameValuePair("w", width));
					list.add(new BasicNameValuePair("h", height));
				}
			}
		}
		try {
			post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			HttpResponse response = client.execute(post);
			// Only a 200 reply is read; any other status is reported as a failure.
			if (response.getStatusLine().getStatusCode() == 200) {
				String json = EntityUtils.toString(response.getEntity());
				if (TextUtils.isEmpty(json)) {
					L.w("AdsMOGO SDK", "adwo request Fail at json is null");
					adapter.notifyResult(false, null);
				} else {
					try {
						JSONObject object = new JSONObject(json);
						String resultCode = object.getString("resultcode");
						// The reply must carry resultcode "1" before the nested "ad" object is
						// parsed.
						if (resultCode.equals("1")) {
							adapter.parseAd(object.getJSONObject("ad"));
						} else {
							L.e("AdsMOGO SDK", "adwo fail at:" + resultCode);
							adapter.notifyResult(false, null);
						}
					} catch (JSONException e) {
						L.w("AdsMOGO SDK", "adwo analysis json Fail :" + e);
						adapter.notifyResult(false, null);
					}
				}
				// Checked after the parse attempt. Some failures reach notifyResult twice, but
				// notifyResult clears the listener after its first call, so the listener hears
				// only once. Display is posted to the layout's handler rather than done on this
				// thread.
				if (adapter.adwoAd != null) {
					if (adapter.layout != null) {
						adapter.layout.handler.post(new AdwoDisplayRunnable(adapter, (byte) 0));
					}
				} else {
					L.e("AdsMOGO SDK", "adwo fail at adwo is null");
					adapter.notifyResult(false, null);
				}
			} else {
				L.w("AdsMOGO SDK", "adwo request Fail at StatusCode:" + response.getStatusLine().getStatusCode());
				adapter.notifyResult(false, null);
			}
		} catch (Exception e) {
			L.w("AdsMOGO SDK", "adwo request Fail :" + e);
			adapter.notifyResult(false, null);
		}
	}

	/**
	 * Fetches the URL and ignores the response; requesting the URL is the whole effect. Errors are
	 * only logged.
	 */
	public static void loadUrl(String url) {
		try {
			final BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 30000);
			HttpConnectionParams.setSoTimeout(params, 30000);
			HttpClient httpClient = new DefaultHttpClient(
					params);
			// Escapes characters HttpGet would reject in a URI. For example, "a b|c" becomes
			// "a+b%7Cc".
			url = url.replace("|", "%7C");
			url = url.replace(" ", "+");
			HttpGet getMethod = new HttpGet(url);
			HttpResponse httpResponse = httpClient.execute(getMethod);
			httpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adwo load URL err:" + e);
		}
	}

	/**
	 * The charge URL is fetched synchronously before any navigation, so the caller's thread blocks
	 * on that request.
	 */
	static void handleClick(AdwoApiAdapter adapter) {
		if (adapter.layout == null) {
			L.e("AdsMOGO SDK", "adwo click adsmogolayot is null");
			return;
		}
		Activity activity = (Activity) adapter.layout.activityReference.get();
		if (activity == null) {
			L.e("AdsMOGO SDK", "adwo click activity is null");
			return;
		}
		if (adapter.adwoAd == null) {
			L.e("AdsMOGO SDK", "adwo click adwo is null");
			return;
		}
		String chargeurl = adapter.adwoAd.getChargeurl();
		if (!TextUtils.isEmpty(chargeurl)) {
			loadUrl(chargeurl);
		}
		String actiontype = adapter.adwoAd.getActiontype();
		if (TextUtils.isEmpty(actiontype)) {
			L.e("AdsMOGO SDK", "adwo click actiontype is null");
			return;
		}
		String adclickinfo = adapter.adwoAd.getAdclickinfo();
		// Set before the action dispatch, so the next ad request reports a click for any ad with a
		// non-empty action type.
		reportAdClicked = "1";
		if (!TextUtils.isEmpty(adclickinfo)) {
			// Action "1" opens the link in the in-app web view and falls back to a system VIEW
			// intent if that activity cannot start.
			if (actiontype.equals("1")) {
				try {
					Intent intent = new Intent(activity, AdsMogoWebView.class);
					Bundle bundle = new Bundle();
					bundle.putString("link", adclickinfo);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				} catch (Exception e) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse(adclickinfo));
					activity.startActivity(intent);
				}
			} else if (actiontype.equals("3")) {
				// Action "3" sends links ending in ".apk" (any case) to the download service, then
				// tries the web view, then a VIEW intent. Other links go straight to the web view
				// path.
				if (adclickinfo.toLowerCase().endsWith(".apk")) {
					try {
						Intent intent = new Intent(activity, UpdateService.class);
						intent.putExtra("mogo_title", "APK");
						intent.putExtra("mogo_link", adclickinfo);
						activity.startService(intent);
					} catch (Exception e) {
						try {
							Intent intent = new Intent(activity, AdsMogoWebView.class);
							Bundle bundle = new Bundle();
							bundle.putString("link", adclickinfo);
							intent.putExtras(bundle);
							activity.startActivity(intent);
						} catch (Exception e1) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							intent.setData(Uri.parse(adclickinfo));
							activity.startActivity(intent);
						}
					}
				} else {
					try {
						Intent intent = new Intent(activity, AdsMogoWebView.class);
						Bundle bundle = new Bundle();
						bundle.putString("link", adclickinfo);
						intent.putExtras(bundle);
						activity.startActivity(intent);
					} catch (Exception e) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.setData(Uri.parse(adclickinfo));
						activity.startActivity(intent);
					}
				}
			} else if (actiontype.equals("8")) {
				try {
					Intent intent = new Intent("android.intent.action.DIAL",
							Uri.parse("tel:" + adclickinfo));
					intent.addFlags(268435456);
					activity.startActivity(intent);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "Can't call");
				}
			} else if (actiontype.equals("9")) {
				// Action "9" takes the first "|"-separated part and splits it on ";". For example,
				// "31.2;121.4|x" opens "geo:31.2,121.4". Fewer than two values ends the click
				// handling.
				String[] parts = adclickinfo.split("[|]");
				if (parts == null || parts.length <= 0) {
					return;
				}
				String[] coordinates = parts[0].split(";");
				if (coordinates == null || coordinates.length < 2) {
					return;
				}
				try {
					Uri uri = Uri.parse("geo:" + coordinates[0] + "," + coordinates[1]);
					activity.startActivity(new Intent("android.intent.action.VIEW", uri));
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "Can't open map");
				}
			} else if (actiontype.equals("10")) {
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.WEB_SEARCH");
					intent.putExtra("query", adclickinfo);
					activity.startActivity(intent);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "Can't search");
				}
			} else if (actiontype.equals("12")) {
				try {
					// Action "12" expects "number|body"; with fewer parts nothing is sent.
					String[] parts = adclickinfo.split("[|]");
					if (parts.length >= 2) {
						Intent intent = new Intent("android.intent.action.SENDTO",
								Uri.parse("smsto:" + parts[0]));
						intent.putExtra("sms_body", parts[1]);
						activity.startActivity(intent);
					}
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "Cannot send a message");
				}
			} else if (actiontype.equals("13")) {
				// Action "13" expects "address|subject|body"; with fewer than three parts the
				// click handling ends.
				String[] parts = adclickinfo.split("[|]");
				if (parts.length < 3) {
					return;
				}
				try {
					Intent intent = new Intent("android.intent.action.SENDTO");
					intent.setData(Uri.parse("mailto:" + parts[0]));
					intent.putExtra("android.intent.extra.TEXT", parts[2]);
					intent.putExtra("android.intent.extra.SUBJECT", parts[1]);
					activity.startActivity(intent);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "Can't send email");
				}
			} else if (actiontype.equals("14")) {
				try {
					// Actions "14" and "15" open the URL with a video or an audio MIME type, so a
					// media player handles it.
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adclickinfo));
					intent.addFlags(268435456);
					intent.setDataAndType(Uri.parse(adclickinfo), "video/*");
					activity.startActivity(intent);
				} catch (Exception e) {
					L.w("AdsMOGO SDK", "onclick open activity err:" + e);
				}
			} else if (actiontype.equals("15")) {
				try {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adclickinfo));
					intent.addFlags(268435456);
					intent.setDataAndType(Uri.parse(adclickinfo), "audio/*");
					activity.startActivity(intent);
				} catch (Exception e) {
					L.w("AdsMOGO SDK", "onclick open activity err:" + e);
				}
			}
		}
		// The beacon URLs are fired on a separate thread, so the caller does not wait for them.
		String[] beaconurl = adapter.adwoAd.getBeaconurl();
		int length = beaconurl.length;
		new AdwoBeaconThread(adapter, length, beaconurl).start();
	}

	@Override
	public void clearCache() {
		if (webView != null) {
			webView.clearView();
			webView = null;
		}
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		if (agentWebView != null) {
			agentWebView = null;
		}
	}

	@Override
	public void handle() {
		// Refreshes the layout field that the static request and click code read; without a layout
		// or its config center, nothing is requested.
		layout = (AdsMogoLayout) adMogoLayoutReference.get();
		if (layout == null || layout.configCenter == null) {
			return;
		}
		Activity a = (Activity) layout.activityReference.get();
		if (a != null) {
			density = AdsMogoScreenCalc.getDensity(a);
			// Converts a 320x50 dp banner to pixels with the screen density.
			adHeight = AdsMogoScreenCalc.convertToScreenPixels(50, density);
			adWidth = AdsMogoScreenCalc.convertToScreenPixels(320, density);
			// Computed here, before scheduling, so the request task only reads the stored string.
			userAgent = getUserAgent(a);
			layout.scheduler.schedule(new AdwoRequestTask(this, getRation()), 0,
					TimeUnit.SECONDS);
		}
	}

	/**
	 * Creates a WebView to read its default user-agent string and returns it URL-encoded; returns
	 * "" for a null activity.
	 */
	protected String getUserAgent(Activity a) {
		String u = "";
		if (a == null) {
			return u;
		} else {
			agentWebView = new WebView(a);
			u = agentWebView.getSettings().getUserAgentString();
			u = urlEncode(u);
		}
		return u;
	}

	/**
	 * Returns the input unchanged if the encoding is unsupported. For example, "Nexus 5" becomes
	 * "Nexus+5".
	 */
	static String urlEncode(String s) {
		String u = s;
		try {
			u = URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {

		}
		return u;
	}

	/**
	 * Every field is required: a missing key or a wrong type throws JSONException, and the catch
	 * below nulls adwoAd. Both beacon lists are arrays of objects, each read through its "url"
	 * key.
	 */
	private void parseAd(JSONObject json) {
		try {
			adwoAd = new Adwo();
			adwoAd.setActiontype(json.getString("actiontype"));
			adwoAd.setAdclickinfo(json.getString("adclickinfo"));
			adwoAd.setAdid(json.getString("adid"));
			adwoAd.setAdtype(json.getString("adtype"));
			adwoAd.setAdurl(json.getString("adurl"));
			adwoAd.setChargeurl(json.getString("chargeurl"));
			JSONArray array = json.getJSONArray("showbeaconurl");
			int length = array.length();
			String[] showbeaconurl = new String[length];
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				String showBeacon = jsonObject.getString("url");
				showbeaconurl[i] = showBeacon;

			}
			adwoAd.setShowbeaconurl(showbeaconurl);
			JSONArray beaconArray = json.getJSONArray("beaconurl");
			String[] beaconUrl = new String[beaconArray.length()];
			for (int i = 0; i < beaconArray.length(); i++) {
				JSONObject jb = beaconArray.getJSONObject(i);
				String url = jb.getString("url");
				beaconUrl[i] = url;
			}
			adwoAd.setBeaconurl(beaconUrl);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adwo analysisAdsJson err :" + e);
			// a reply missing a field gives no ad, never a half-filled one
			adwoAd = null;
		}
	}

	/**
	 * Reports only while the layout and its activity are alive and not finishing. On success it
	 * stores the ad id and shown flag for the next request's report.
	 */
	final void notifyResult(boolean result, ViewGroup vg) {
		AdsMogoLayout adView = (AdsMogoLayout) adMogoLayoutReference.get();
		if (adView != null) {
			Activity activity = (Activity) adView.activityReference
					.get();
			if (activity != null && !activity.isFinishing()) {
				if (adsMogoCoreListener != null) {
					if (!result) {
						adsMogoCoreListener.requestAdFail(vg);
					} else {
						if (adwoAd != null) {
							reportAdId = adwoAd.getAdid();
							reportAdShown = "1";
						}
						adsMogoCoreListener.requestAdSuccess(vg,
								33, adWidth,
								adHeight);
					}
					// Clearing the listener makes every later call on this adapter a no-op.
					adsMogoCoreListener = null;
				}
			}
		}
	}
}
