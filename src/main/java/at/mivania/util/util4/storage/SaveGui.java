package at.mivania.util.util4.storage;

import gnss.ad;
import gnss.gd;

public final class SaveGui implements ad {

	@Override
	public void b(final gd owner) {
		throw null;
	}

}
