package at.mivania.util.image;

import gnss.ad;
import gnss.gd;

public final class TakePictureHandler implements ad {

	@Override
	public void b(final gd owner) {
		throw null;
	}
}
