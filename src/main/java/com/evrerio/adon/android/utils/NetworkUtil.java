package com.evrerio.adon.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

public final class NetworkUtil {

	/**
	 * 0->WIFI,1->GPRS
	 */
	public static String getNetworkState(Context context){
		String state = "1";
		
		try{
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			int type = cm.getActiveNetworkInfo().getType();
			
			switch(type){
			case ConnectivityManager.TYPE_MOBILE:
				state = "1";
				break;
			case ConnectivityManager.TYPE_WIFI:
				state = "0";
				break;
			default:
				state = String.valueOf(type);
				break;
			}
		}catch(Exception ex){
			ex.printStackTrace();
			Log.e("can NOT access network status", "Please add Permission name: android.permission.ACCESS_NETWORK_STATE");
			state = "1";
		}
		
		return state;
	}
}
