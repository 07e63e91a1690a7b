/*
 * Ties fused-provider location updates to an activity's lifecycle. The constructor registers the
 * helper as an observer, so each resume starts updates to the given listener and each pause
 * removes them again, keeping requests active only while the activity is resumed.
 */
package at.mivania.util.hardware.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class FusedLocationHelper implements LifecycleObserver {

	public final LocationManager locationManager;

	public final LocationListener listener;

	/**
	 * Follows the activity's lifecycle; the activity must hold the location permission.
	 */
	public FusedLocationHelper(final ComponentActivity activity, final LocationListener listener) {
		locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		this.listener = listener;
		activity.getLifecycle().addObserver(this);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public void onResume() {
		// Requests updates at least 1000 ms apart and only after a move of at least one metre.
		locationManager.requestLocationUpdates(LocationManager.FUSED_PROVIDER, 1000, 1f, listener);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	public void onPause() {
		locationManager.removeUpdates(listener);
	}
}
