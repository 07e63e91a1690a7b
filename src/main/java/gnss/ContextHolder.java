/*
 * A singleton that returns GnssApp.instance, so it yields null until the application's onCreate
 * has run.
 */
package gnss;

import android.content.Context;

import at.mivania.android.gnss.GnssApp;

/**
 * Hands out the application context.
 */
final public class ContextHolder {

	private static final ContextHolder INSTANCE = new ContextHolder();

	public static ContextHolder getInstance() {
		return INSTANCE;
	}

	public Context getContext() {
		return GnssApp.instance;
	}
}
