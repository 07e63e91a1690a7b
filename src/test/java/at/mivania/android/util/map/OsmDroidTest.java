/*
 * Checks OsmDroidProvider's lifecycle handling. On resume it reloads the osmdroid Configuration
 * from the default preferences and resumes the map's overlays. On pause it pauses them and stores
 * the map centre. The observer reaches the activity through activityRef, so once that is cleared,
 * resume reloads nothing.
 */
package at.mivania.android.util.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.SharedPreferences;

import at.mivania.android.util.map.gui.osmdroid.OsmDroidLifecycleObserver;

import androidx.appcompat.app.AppCompatActivity;
import gnss.OsmDroidProvider;
import gnss.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.config.Configuration;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OsmDroidTest {

	public static class CountingOverlay extends Overlay {
		public int paused = 0, resumed = 0;

		@Override
		public void onPause() {
			paused++;
		}

		@Override
		public void onResume() {
			resumed++;
		}
	}

	final ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
	final OsmDroidProvider provider = new OsmDroidProvider(controller.get());
	final SharedPreferences preferences = PreferenceStore.getDefaultPreferences(controller.get());

	/**
	 * Puts the folder paths and the user agent into the same preferences the provider reads on
	 * resume.
	 */
	void setUserAgent(final String value) {
		preferences.edit().putString("osmdroid.basePath", controller.get().getFilesDir().getPath())
				.putString("osmdroid.cachePath", controller.get().getCacheDir().getPath())
				.putString("osmdroid.userAgentValue", value).commit();
	}

	@Test
	public void resumeReloadsConfigurationAndPauseSavesPosition() {
		final CountingOverlay overlay = new CountingOverlay();
		provider.mapView.getOverlays().add(overlay);
		setUserAgent("resumed");
		controller.start().resume();
		assertEquals("resumed", Configuration.getInstance().getUserAgentValue());
		assertEquals(0, overlay.paused);
		assertNotEquals(0, overlay.resumed);
		// The view gets a size before zoom and centre are set, so the controller has a viewport to
		// work on.
		provider.mapView.layout(0, 0, 256, 256);
		provider.mapView.getController().setZoom(15.0);
		provider.mapView.getController().setCenter(new GeoPoint(48.2, 16.4));
		controller.pause();
		assertNotEquals(0, overlay.paused);
		// The latitude is stored as the raw bits of a double in a long, so it is decoded with
		// longBitsToDouble.
		assertEquals(48.2, Double.longBitsToDouble(preferences.getLong("map.latitude", 0)), 1e-4);
	}

	@Test
	public void withNoActivityNothingIsReloaded() {
		setUserAgent("none");
		// With the reference cleared, the observer has no activity, so the "none" user agent must
		// not reach Configuration.
		provider.activityRef.clear();
		new OsmDroidLifecycleObserver(provider).onResume();
		assertNotEquals("none", Configuration.getInstance().getUserAgentValue());
	}
}
