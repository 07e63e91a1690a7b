/*
 * Every caller gets the same Umptest as the consent manager, whatever context it passes.
 */
package gnss;

import android.content.Context;

import at.mivania.android.util.ad.gdpr.Umptest;

final public class ConsentManagers {

	private static final Umptest INSTANCE = new Umptest();

	/**
	 * The app's one consent manager.
	 */
	public static ConsentManager get(final Context context) {
		return INSTANCE;
	}
}
