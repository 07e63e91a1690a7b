/*
 * Feeds GPS fixes and satellite status from LocationManager to a set of LocationReceiver
 * listeners, driven by an activity's lifecycle. On create it requests fine-location permission, or
 * prompts to enable GPS when permission is already held. Resume registers both callbacks and pause
 * removes them. Platform callbacks post runnables to a main-looper handler, and deliverLocation
 * caches the last non-null fix and passes each fix to every listener. Static helpers send extra
 * commands to the GPS provider.
 */
package at.mivania.android.gnss.gnss;

import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import at.mivania.android.gnss.R;

import androidx.lifecycle.Lifecycle;
import gnss.Dialogs;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import gnss.LocationReceiver;
import gnss.LocationSettingsOpener;
import gnss.LocationUpdateRunnable;
import gnss.PermissionResultHandler;
import gnss.PermissionUtil;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultCaller;
import gnss.SatelliteStatusRunnable;
import gnss.ValueHolder;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

final public class GnssManager implements DefaultLifecycleObserver {

	/**
	 * Weak references keep the activity from being held alive by the manager. Each use checks for
	 * null and returns early.
	 */
	final public WeakReference<Context> contextRef;
	final public WeakReference<LifecycleOwner> ownerRef;
	final public WeakReference<ActivityResultCaller> activityRef;
	final public Handler handler;
	final public LocationManager locationManager;
	/**
	 * Keys are weak, so a receiver drops out of the set once nothing else holds it, without being
	 * removed explicitly.
	 */
	final public Set<LocationReceiver> listeners = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
	final public ValueHolder<Location> lastLocation = new ValueHolder<Location>(null);

	public GnssManager(final Context context, final LifecycleOwner owner, final ActivityResultCaller activity) {
		contextRef = new WeakReference<>(context);
		ownerRef = new WeakReference<>(owner);
		activityRef = new WeakReference<>(activity);
		handler = new Handler(Looper.getMainLooper());
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		((ComponentActivity) owner).getLifecycle().addObserver(this);
	}

	/**
	 * A null location is still passed to listeners but never replaces the cached fix.
	 */
	public static void deliverLocation(final GnssManager manager, final Location location) {
		if (location != null) manager.lastLocation.set(location);
		for (LocationReceiver listener : manager.listeners) listener.onLocation(location);
	}

	/**
	 * Any exception, for example from a missing permission, yields false. Otherwise the result is
	 * what the GPS provider reports.
	 */
	public static boolean deleteAidingData(final Context context) {
		try {
			final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			return locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "delete_aiding_data", null);
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean forceGpsInjection(final Context context) {
		try {
			final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// The && short-circuits, so time injection is sent only if XTRA injection returned
			// true, and both must succeed.
			if (locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_xtra_injection", null)
					&& locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_time_injection", null)) {
				return true;
			}
		} catch (Exception ignore) {
			// no op
		}
		return false;
	}

	@Override
	public void onResume(final LifecycleOwner owner) {
		final Context context = contextRef.get();
		if (context == null) return;
		// Without permission nothing is registered, so updates start only on a later resume after
		// the permission is granted.
		if (PermissionUtil.hasLocationPermission(context)) {
			try {
				locationManager.registerGnssStatusCallback(satelliteCallback);
				// Requests at most one update per 1000 ms and only after the device has moved at
				// least 1 m.
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1f, locationListener);
			} catch (final Throwable t) {
				System.out.println("***** " + t.toString());
			}
		}
	}

	@Override
	public void onCreate(final LifecycleOwner owner) {
		final Context context = contextRef.get();
		if (context == null) return;
		if (!PermissionUtil.hasLocationPermission(context)) {
			final ActivityResultCaller activity = activityRef.get();
			// Registering during onCreate meets the Activity Result rule that registration happens
			// before the activity starts. The GPS prompt is skipped on this path.
			if (activity != null) activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(),
					new PermissionResultHandler(this)
					).launch("android.permission.ACCESS_FINE_LOCATION", null);
		} else {
			promptEnableGps();
		}
	}

	@Override
	public void onPause(final LifecycleOwner owner) {
		// Both removals run even if registration failed or was skipped on resume.
		locationManager.removeUpdates(locationListener);
		locationManager.unregisterGnssStatusCallback(satelliteCallback);
	}

	@Override
	public void onDestroy(final LifecycleOwner owner) {
		final LifecycleOwner lifecycleOwner = ownerRef.get();
		if (lifecycleOwner != null) {
			final Lifecycle lifecycle = lifecycleOwner.getLifecycle();
			// Removing the observer must happen on the main thread; removeObserver checks that.
			lifecycle.removeObserver(this);
		}
	}

	public final LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(final Location location) {
			// Null fixes are dropped. Posting to the main-looper handler makes receivers run on
			// the main thread.
			if (location != null) {
				handler.post(
						new LocationUpdateRunnable(GnssManager.this, location)
						);
			}
		}

		@Override
		public void onStatusChanged(String s, int i, Bundle bundle) {
		}

		@Override
		public void onProviderEnabled(String s) {
		}

		@Override
		public void onProviderDisabled(String s) {
		}
	};

	public final GnssStatus.Callback satelliteCallback = new GnssStatus.Callback() {
		@Override
		public final void onSatelliteStatusChanged(GnssStatus status) {
			super.onSatelliteStatusChanged(status);
			handler.post(
					new SatelliteStatusRunnable(GnssManager.this, status)
					);
		}
	};

	public final void promptEnableGps() {
		final Context context = contextRef.get();
		if (context == null) return;
		// A failed check counts as disabled, so the user still sees the prompt.
		boolean enabled = false;
		try {
			final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
			// treated as disabled
		}
		if (!enabled) {
			final LocationSettingsOpener dialog = new LocationSettingsOpener(context);
			Dialogs.showInfo(context, context.getString(R.string.pleaseEnableLocationRequests), dialog, null);
		}
	}

	public Location getLastLocation() {
		return lastLocation.get();
	}

}
