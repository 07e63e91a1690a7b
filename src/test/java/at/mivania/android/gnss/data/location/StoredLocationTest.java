/*
 * Tests StoredLocation, a named Location that converts to and from JSON. A round trip keeps the
 * coordinates, the time and the optional altitude and accuracies, and it writes no keys for values
 * the Location lacks. Equality and hashing follow the name only, sorting is by name, and a
 * longitude outside the range is wrapped on reading.
 */
package at.mivania.android.gnss.data.location;

import static at.mivania.android.gnss.AppStartTest.fix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.location.Location;

import java.util.Arrays;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoredLocationTest {

	@Test
	public void jsonRoundTripWithAndWithoutOptionalFields() throws Exception {
		final Location full = fix(48.5, 16.25);
		full.setAltitude(170);
		full.setVerticalAccuracyMeters(3);
		final StoredLocation back = new StoredLocation(new JSONObject(new StoredLocation(full, "car").toJson().toString()));
		assertEquals("car", back.name);
		assertEquals(48.5, back.getLatitude(), 0);
		assertEquals(16.25, back.getLongitude(), 0);
		assertEquals(full.getTime(), back.getTime());
		assertEquals(170, back.getAltitude(), 0);
		assertEquals(5, back.getAccuracy(), 0);
		assertEquals(3, back.getVerticalAccuracyMeters(), 0);

		final Location bare = new Location("gps");
		bare.setLatitude(-10);
		final JSONObject json = new StoredLocation(bare, "home").toJson();
		// A Location with only a latitude has no altitude or accuracy, so toJson must leave those
		// keys out and reading them back must leave every has-flag false.
		assertFalse(json.has("altitude") || json.has("horizontalAccuracy") || json.has("verticalAccuracy"));
		final StoredLocation home = new StoredLocation(json);
		assertEquals(-10, home.getLatitude(), 0);
		assertFalse(home.hasAltitude() || home.hasAccuracy() || home.hasVerticalAccuracy());
	}

	@Test
	public void identityAndOrderByNameAndWrappedCoordinates() throws Exception {
		final StoredLocation a = new StoredLocation(fix(1, 1), "a");
		// Different coordinates with the same name are equal and hash alike, so a set of
		// StoredLocations keeps one entry per name.
		assertEquals(a, new StoredLocation(fix(2, 2), "a"));
		assertEquals(a.hashCode(), new StoredLocation(fix(2, 2), "a").hashCode());
		assertNotEquals(a, new StoredLocation(fix(1, 1), "b"));
		final TreeSet<StoredLocation> sorted = new TreeSet<>(Arrays.asList(new StoredLocation(fix(0, 0), "c"), a, new StoredLocation(fix(0, 0), "b")));
		assertEquals("[a, b, c]", Arrays.toString(sorted.stream().map(l -> l.name).toArray()));
		// 190 degrees wraps to -170 (190 - 360), while latitude 90 is at the limit and stays.
		final StoredLocation wrapped = new StoredLocation(new JSONObject().put("name", "w").put("timeMillis", 0)
				.put("longitude", 190).put("latitude", 90));
		assertEquals(-170, wrapped.getLongitude(), 0);
		assertEquals(90, wrapped.getLatitude(), 0);
	}
}
