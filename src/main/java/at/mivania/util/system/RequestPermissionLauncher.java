package at.mivania.util.system;

import gnss.ad;
import gnss.gd;

public final class RequestPermissionLauncher implements ad {

	@Override
	public void b(final gd owner) {
		throw null;
	}
}
