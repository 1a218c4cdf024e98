/*
 * Keeps one location listener per process, with its LocationManager taken from the application
 * context. startLocation registers it with every provider enabled at that moment, asking for
 * updates no more often than every 60 s or 100 m. Each update overwrites the kept location.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.more;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * The device's location: updates from every enabled provider, the latest fix kept.
 */
public class LBSLocation implements LocationListener {

	private static LBSLocation instance;
	private final LocationManager locationManager;
	private Location location;

	private LBSLocation(Context context) {
		locationManager = (LocationManager) context.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Synchronized so two first calls cannot build two instances; later calls ignore their
	 * context.
	 */
	public static synchronized LBSLocation getInstance(Context context) {
		if (instance == null) {
			instance = new LBSLocation(context);
		}
		return instance;
	}

	public void startLocation() {
		// Providers that are disabled at call time are skipped.
		for (String provider : locationManager.getProviders(true)) {
			locationManager.requestLocationUpdates(provider, 60000, 100, this);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		this.location = location;
	}
}
