package at.mivania.util.hardware.location;

import gnss.dd;
import gnss.fd;
import gnss.od;

public final class FusedLocationHelper implements fd {

	/**
	 * Runs on the resume event of the observed lifecycle.
	 */
	@od(dd.a.ON_RESUME)
	public void onResume() {
		throw null;
	}

	/**
	 * Runs on the pause event of the observed lifecycle.
	 */
	@od(dd.a.ON_PAUSE)
	public void onPause() {
		throw null;
	}
}
