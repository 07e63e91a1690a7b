/*
 * Publishes the running application in a static field, set in onCreate, for code that has no
 * Context at hand.
 */
package at.mivania.android.gnss;

import android.app.Application;

final public class GnssApp extends Application {

	public static GnssApp instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Until this runs, GnssApp.instance is null, and AppSettings and ContextHolder read it
		// from here.
		instance = this;
	}
}
