/*
 * A Robolectric test that starts the app and checks its screen after a simulated fix and satellite
 * status. It grants fine location, resolves the launcher activity from its intent and runs it
 * through setup. It then feeds one fix and a seven-satellite status into the shadow location
 * manager and runs the main looper. Finally it collects every visible text and asserts on the
 * coordinates and the count.
 */
package at.mivania.android.gnss;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The app's start: the launcher resolved from the MAIN/LAUNCHER intent, as Android does it; prints
 * what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void start() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		// The permission is granted before the activity starts, so its creation already sees it.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		final String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
		// setup drives create, start, postCreate, resume and visible, so the window's views exist
		// before they are read.
		final Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
		System.out.println("Screen: " + screen(activity.getWindow().getDecorView()));
		final ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locations.simulateLocation(fix(48.2085, 16.3721));
		locations.simulateGnssStatus(satellites(7));
		// Runs the work pending on the main looper, so the screen text is updated before it is
		// read again.
		shadowOf(Looper.getMainLooper()).idle();
		final String screen = screen(activity.getWindow().getDecorView());
		System.out.println("Screen: " + screen);
		// Expects six decimals per coordinate, so 48.2085 must appear as 48.208500, along with the
		// satellite line.
		assertTrue(screen, screen.contains("48.208500, 16.372100") && screen.contains("Satellites: 7"));
	}

	public static Location fix(final double latitude, final double longitude) {
		final Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(5);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	public static GnssStatus satellites(final int count) {
		final GnssStatus.Builder builder = new GnssStatus.Builder();
		// Each satellite is GPS with svid i, cn0 30, elevation 45 and azimuth 90. Ephemeris,
		// almanac and used-in-fix are all true, with no carrier frequency and no baseband cn0, so
		// count 7 gives svids 1 to 7.
		for (int i = 1; i <= count; i++) builder.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30, 45, 90, true, true, true, false, 0, false, 0);
		return builder.build();
	}

	/**
	 * The texts that the view tree shows, one a line.
	 */
	public static String screen(final View view) {
		// A view that is invisible or gone contributes nothing, including all of its children.
		if (view.getVisibility() != View.VISIBLE) return "";
		// A TextView counts as a leaf, and since a Button is a TextView, tab labels appear as
		// well.
		if (view instanceof TextView) return ((TextView) view).getText() + "\n";
		final StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(screen(((ViewGroup) view).getChildAt(i)));
		}
		return text.toString();
	}
}
