/*
 * Carries one fix to GnssManager.deliverLocation when run, so the delivery can be posted to a
 * looper as a Runnable.
 */
package gnss;

import android.location.Location;

import at.mivania.android.gnss.gnss.GnssManager;

final public class LocationUpdateRunnable implements Runnable {

	final public GnssManager manager;
	final public Location location;

	public LocationUpdateRunnable(final GnssManager manager, final Location location) {
		this.manager = manager;
		this.location = location;
	}

	@Override
	public void run() {
		GnssManager.deliverLocation(manager, location);
	}
}
