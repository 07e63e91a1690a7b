/*
 * A process-wide settings singleton whose one value is the About extras line, read through
 * GnssApp.instance.
 */
package gnss;

import android.content.Context;

import at.mivania.android.gnss.GnssApp;

final public class AppSettings {

	private static final AppSettings INSTANCE = new AppSettings();

	public static AppSettings getInstance() {
		return INSTANCE;
	}

	/**
	 * The line the About screen shows below its text: the app's version.
	 */
	public String getAboutExtras() {
		try {
			final Context context = GnssApp.instance;
			return "Version " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (final Exception e) {
			return "";
		}
	}
}
