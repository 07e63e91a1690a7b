package at.mivania.util.hardware.location;

import android.location.Location;

public class SimpleLocation extends Location {
	public SimpleLocation(final double lng, final double lat) {
		super("fixed");

		setLongitude(wrap(lng, 180));
		setLatitude(wrap(lat, 90));
	}

	public SimpleLocation(final Location in) {
		super(in);
	}

	/**
	 * Values within [-range, range], bounds included, pass unchanged; others wrap into it, e.g.
	 * wrap(190, 180) = -170 and wrap(-190, 180) = 170.
	 */
	public static double wrap(final double value, final double range) {
		if (value > range || value < -range) {
			return ((value + range) % (range * 2) + range * 2) % (range * 2) - range;
		}
		else {
			return value;
		}
	}
}
