/*
 * Reports the active connection type as a string: "1" for mobile, "0" for Wi-Fi, "-1" when no
 * network is active, and the decimal ConnectivityManager type for anything else.
 */
package com.evrerio.adon.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public final class NetworkUtil {

	/**
	 * 0->WIFI,1->GPRS
	 */
	public static String getNetworkState(Context context){
		String state = "1";
		
		try{
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// -1 (no connection) when no network is active
			int type = info == null ? -1 : info.getType();
			
			switch(type){
			case ConnectivityManager.TYPE_MOBILE:
				state = "1";
				break;
			case ConnectivityManager.TYPE_WIFI:
				state = "0";
				break;
			default:
				// Other connection types return their type constant as text, so callers see
				// neither "0" nor "1".
				state = String.valueOf(type);
				break;
			}
		}catch(Exception ex){
			ex.printStackTrace();
			Log.e("can NOT access network status", "Please add Permission name: android.permission.ACCESS_NETWORK_STATE");
			// Any failure, such as a missing network-state permission, reports "1", the same as
			// mobile.
			state = "1";
		}
		
		return state;
	}
}
