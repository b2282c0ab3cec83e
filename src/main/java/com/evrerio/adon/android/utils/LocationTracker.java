package com.evrerio.adon.android.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * singleton location tracker
 *
 */
public final class LocationTracker implements android.location.LocationListener {

	private LocationManager lm = null;
    private List listeners = new LinkedList();
    /**
     * One instance per process: the first call's context supplies the LocationManager, and later
     * contexts are ignored.
     */
    private static LocationTracker instance = null;
	
	private LocationTracker(final Context context) {
		this.lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
	
	/**
	 * 
	 * @param context
	 * @return singleton location tracker
	 */
	public static final LocationTracker getInstance(final Context context){
		if(instance == null)
			instance = new LocationTracker(context);
		return instance;
	}
	
	/**
	 * Requests updates from the best enabled provider when GPS or network location is enabled.
	 */
	public final void startUpdates() {
		// Asks only when GPS or network is enabled. Updates come at most every 2000 ms or 10 m.
		// Failures, such as a missing permission or no enabled provider (null), are printed and
		// swallowed.
		if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			try  {
				Criteria crit = new Criteria();
				String prov = lm.getBestProvider(crit, true);
				lm.requestLocationUpdates(prov, 2000, 10,this);
			} catch(Exception ex) {
				// could not request updates
				ex.printStackTrace();
			}
		}
	}
	
    /**
     * Add a listener to the tracker
     *
     * @param listener The listener instance
     */
    public final void addListener(LocationListener listener) {
        // Adding does not start updates; call startUpdates. A listener added twice gets each event
        // twice.
        this.listeners.add(listener);
    }
    
    /**
     * Remove a listener to the tracker
     *
     * @param listener The listener instance
     */
    public final void removeListener(LocationListener listener) {
        this.listeners.remove(listener);
        // with no listener left the provider is released; startUpdates requests it again
        if (this.listeners.isEmpty()) {
            lm.removeUpdates(this);
        }
    }
    
	@Override
	public final void onLocationChanged(Location location) {
		// Listeners run in the order added. Adding or removing one from inside a callback makes
		// the LinkedList iterator throw ConcurrentModificationException.
		for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
			final LocationListener listener = (LocationListener) iterator.next();
			listener.onLocationChanged(location);
		}
	}

	@Override
	public final void onProviderDisabled(String provider) {
		for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
			final LocationListener listener = (LocationListener) iterator.next();
			listener.onProviderDisabled(provider);
		}

	}

	@Override
	public final void onProviderEnabled(String provider) {
		for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
			final LocationListener listener = (LocationListener) iterator.next();
			listener.onProviderEnabled(provider);
		}

	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
			final LocationListener listener = (LocationListener) iterator.next();
			listener.onStatusChanged(provider, status, extras);
		}

	}

}
