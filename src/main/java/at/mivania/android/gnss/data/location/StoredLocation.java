/*
 * A named location that converts to and from JSON. Equality, hashing and ordering use only the
 * name, so two entries with the same name but different coordinates count as equal. Altitude and
 * the two accuracies are written only when present, and are read back only when they parse to a
 * number.
 */
package at.mivania.android.gnss.data.location;

import android.location.Location;
import android.os.Build;

import at.mivania.util.hardware.location.SimpleLocation;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

final public class StoredLocation extends SimpleLocation implements Comparable {

	final public String name;

	public StoredLocation(final Location location, final String name) {
		super(location);
		this.name = name;
	}

	@Override
	public int compareTo(final Object o) {
		// A non-StoredLocation argument throws ClassCastException, and a null name throws
		// NullPointerException.
		final StoredLocation another = (StoredLocation) o;
		return this.name.compareTo(another.name);
	}

	public JSONObject toJson() throws JSONException {
		final JSONObject json = new JSONObject();
		json.put("latitude", getLatitude());
		json.put("longitude", getLongitude());
		json.put("name", this.name);
		json.put("timeMillis", getTime());
		if (hasAltitude()) json.put("altitude", getAltitude());
		if (hasAccuracy()) json.put("horizontalAccuracy", getAccuracy());
		// Vertical accuracy exists only from Android O (API 26), so older devices neither write
		// nor read it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (hasVerticalAccuracy()) json.put("verticalAccuracy", getVerticalAccuracyMeters());
		}
		return json;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		final StoredLocation that = (StoredLocation) o;
		return Objects.equals(this.name, that.name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.name);
	}

	public StoredLocation(final JSONObject json) throws JSONException {
		// The keys latitude, longitude, name and timeMillis are required, and getDouble, getString
		// and getLong throw JSONException when one is missing.
		super(json.getDouble("longitude"), json.getDouble("latitude"));
		this.name = json.getString("name");
		setTime(json.getLong("timeMillis"));
		// optDouble returns NaN for a missing or non-numeric key, so NaN marks an absent value
		// here.
		final double altitude = json.optDouble("altitude");
		if (!Double.isNaN(altitude)) setAltitude(altitude);
		final double horizontalAccuracy = json.optDouble("horizontalAccuracy");
		if (!Double.isNaN(horizontalAccuracy)) setAccuracy((float) horizontalAccuracy);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			final double verticalAccuracy = json.optDouble("verticalAccuracy");
			if (!Double.isNaN(verticalAccuracy)) setVerticalAccuracyMeters((float) verticalAccuracy);
		}
	}
}
