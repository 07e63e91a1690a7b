/*
 * When run, hands one satellite status to every receiver in manager.listeners, so the delivery can
 * be posted as a Runnable. Receivers are called in that collection's iteration order.
 */
package gnss;

import android.location.GnssStatus;

import at.mivania.android.gnss.gnss.GnssManager;

final public class SatelliteStatusRunnable implements Runnable {

	final public GnssManager manager;
	final public GnssStatus status;

	public SatelliteStatusRunnable(final GnssManager manager, final GnssStatus status) {
		this.manager = manager;
		this.status = status;
	}

	@Override
	public void run() {
		for (LocationReceiver listener : manager.listeners) listener.onSatelliteStatus(status);
	}
}
