/*
 * A listener for location fixes and GNSS satellite status, implemented by GnssActivity's receiver.
 */
package gnss;

import android.location.GnssStatus;
import android.location.Location;

/**
 * Receives the fixes and satellite status that GnssManager hands on, on the main looper.
 */
public interface LocationReceiver {

	void onLocation(Location location);

	void onSatelliteStatus(GnssStatus status);
}
