/*
 * Owns an osmdroid MapView for one activity. An OsmDroidLifecycleObserver calls back into
 * onLifecycleEvent, which keeps the map in step with the activity's lifecycle. The activity is
 * held weakly, so both methods do nothing once it is gone. The map is created with its data
 * connection turned off, and persistState stores its centre and zoom in the default preferences.
 */
package gnss;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import at.mivania.android.util.map.gui.osmdroid.OsmDroidLifecycleObserver;

import org.osmdroid.views.MapView;

import java.lang.ref.WeakReference;

/**
 * An osmdroid map for an activity: it follows the activity's lifecycle, and its position is kept in
 * the default preferences.
 */
public class OsmDroidProvider {

	final public WeakReference<AppCompatActivity> activityRef;
	final public MapView mapView;
	/**
	 * Records whether mapView.onResume was the last call, so resume and pause calls alternate
	 * strictly.
	 */
	private boolean resumed = false;

	public OsmDroidProvider(final AppCompatActivity activity) {
		activityRef = new WeakReference<>(activity);
		mapView = new MapView(activity);
		mapView.setUseDataConnection(false);
		activity.getLifecycle().addObserver(new OsmDroidLifecycleObserver(this));
	}

	public AppCompatActivity getActivity() {
		return activityRef.get();
	}

	/**
	 * Keeps the map's centre and zoom in the default preferences, written at once when commit is
	 * true.
	 */
	public void persistState(final boolean commit) {
		final AppCompatActivity activity = getActivity();
		if (activity == null) return;
		// Latitude and longitude are stored as the raw long bits of their doubles, since
		// SharedPreferences has no double type, and read back with Double.longBitsToDouble. Zoom
		// is narrowed to float.
		final SharedPreferences.Editor editor = PreferenceStore.getDefaultPreferences(activity).edit()
				.putLong("map.latitude", Double.doubleToLongBits(mapView.getMapCenter().getLatitude()))
				.putLong("map.longitude", Double.doubleToLongBits(mapView.getMapCenter().getLongitude()))
				.putFloat("map.zoom", (float) mapView.getZoomLevelDouble());
		// commit writes synchronously, while apply writes in the background.
		if (commit) editor.commit();
		else editor.apply();
	}

	/**
	 * Brings the map view to the activity's state: resumed while the activity is, else paused, and
	 * detached once it is destroyed.
	 */
	public void onLifecycleEvent() {
		final AppCompatActivity activity = getActivity();
		if (activity == null) return;
		final Lifecycle.State state = activity.getLifecycle().getCurrentState();
		// For example, going from STARTED to RESUMED flips resumed to true and resumes the map,
		// and going from RESUMED back to STARTED pauses it. A repeated event in the same state
		// changes nothing.
		if (state.isAtLeast(Lifecycle.State.RESUMED) != resumed) {
			resumed = !resumed;
			if (resumed) mapView.onResume();
			else mapView.onPause();
		}
		// DESTROYED is below RESUMED, so the map has already been paused above before it is
		// detached here.
		if (state == Lifecycle.State.DESTROYED) mapView.onDetach();
	}
}
