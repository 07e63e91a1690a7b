/*
 * Drives GnssActivity against Robolectric's LocationManager shadow. The tests check how
 * GnssManager asks for the fine location permission, prompts for GPS to be enabled, requests
 * updates only while resumed, and reports extra commands that fail. The shadow is read once per
 * test instance from the application, so provider states and listeners in a test all go through
 * that same object.
 */
package at.mivania.android.gnss.gnss;

import static at.mivania.android.gnss.AppStartTest.fix;
import static at.mivania.android.gnss.AppStartTest.satellites;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;
import android.provider.Settings;

import at.mivania.android.gnss.gui.GnssActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class GnssManagerTest {

	final ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));

	@Test
	public void permissionRequestedThenGrantLeadsToGpsPrompt() {
		// GPS is off so that, once permission is granted, the activity has cause to show the
		// enable-location prompt.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		final GnssActivity activity = Robolectric.buildActivity(GnssActivity.class).setup().get();
		final String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
		final int code = shadowOf(activity).getLastRequestedPermission().requestCode;
		// A denial must not open any dialog.
		activity.onRequestPermissionsResult(code, asked, new int[] { PackageManager.PERMISSION_DENIED });
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The application-level grant is made before the granted callback, so a permission check
		// made during that callback also sees it granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
		activity.onRequestPermissionsResult(code, asked, new int[] { PackageManager.PERMISSION_GRANTED });
		final AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(at.mivania.android.gnss.R.string.pleaseEnableLocationRequests), shadowOf(prompt).getMessage());
		// Clears earlier started intents so the next one read is the one the positive button
		// starts.
		shadowOf(activity).clearNextStartedActivities();
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work the click posted before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void updatesRunWhileResumedAndNullFixKeepsLast() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		final ActivityController<GnssActivity> controller = Robolectric.buildActivity(GnssActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The first GPS request is expected every 1000 ms with a minimum distance of 1 m.
		final LocationRequest request = locations.getLocationRequests(LocationManager.GPS_PROVIDER).get(0);
		assertEquals(1000, request.getIntervalMillis());
		assertEquals(1f, request.getMinUpdateDistanceMeters(), 0);
		final GnssActivity activity = controller.get();
		locations.simulateLocation(fix(1, 2));
		shadowOf(Looper.getMainLooper()).idle();
		final Location last = activity.manager.getLastLocation();
		// A null fix passed to deliverLocation must be ignored: the same Location object stays the
		// last one, with its longitude of 2.
		GnssManager.deliverLocation(activity.manager, null);
		assertEquals(2, last.getLongitude(), 0);
		assertSame(last, activity.manager.getLastLocation());
		controller.pause();
		// Pausing must unregister every location listener, so satellite status simulated
		// afterwards leaves the activity's count at 0.
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
		locations.simulateGnssStatus(satellites(3));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.satellites);
	}

	@Test
	public void extraCommandThatThrowsGivesFalse() {
		// getSystemService always gives null here, so the commands cannot reach a LocationManager
		// and each must report false instead of throwing.
		final Context noLocationManager = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public Object getSystemService(final String name) {
				return null;
			}
		};
		assertFalse(GnssManager.deleteAidingData(noLocationManager));
		assertFalse(GnssManager.forceGpsInjection(noLocationManager));
	}
}
