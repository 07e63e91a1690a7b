/*
 * Keeps the activity's purchase state current. Constructing a helper registers it as a lifecycle
 * observer of the given activity. On resume it either creates the shared BillingManager through
 * setupBilling, which also queries purchases, or re-queries only when the stored last-query time
 * is old enough. On start it recreates the activity once when the session flag "rmm" is present.
 */
package at.mivania.android.gnss.data.billing;

import android.content.Context;
import android.util.Log;

import androidx.activity.ComponentActivity;

import at.mivania.android.gnss.GnssApp;

import gnss.AppSettings;
import gnss.BillingCallables;
import gnss.BillingManager;
import gnss.BillingRegistry;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import gnss.PreferenceStore;
import gnss.SessionState;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

final public class BillingHelper implements LifecycleObserver {

	final public ComponentActivity activity;

	public BillingHelper(final ComponentActivity activity) {
		this.activity = activity;
		activity.getLifecycle().addObserver(this);
	}

	public static void setupBilling(final Context context) {
		try {
			final GnssApp app = GnssApp.instance;
			final AppSettings wrapper = AppSettings.getInstance();
			final Callable<?>[] preconditions = { BillingCallables.DEFAULT };
			if (BillingManager.instance == null) {
				// The second null check inside the lock stops two threads that both passed the
				// outer check from each building a manager.
				synchronized (BillingRegistry.class) {
					if (BillingManager.instance == null) {
						BillingManager.instance = new BillingManager(context,
								"YOUR_LICENSE_PUBLIC_KEY",
								wrapper, preconditions);
					}
				}
			}
			// Runs on every setupBilling call, even when the manager already existed. Any failure
			// is logged and swallowed, so a failed construction leaves the instance null and the
			// next resume tries again.
			BillingManager.instance.queryPurchases();
		} catch (final Exception e) {
			Log.e("bh", "qp", e);
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onRestart() {
		if (SessionState.getInstance().values.containsKey("rmm")) {
			// The flag is removed before recreating, so the recreated activity's ON_START does not
			// recreate it again.
			SessionState.getInstance().values.remove("rmm");
			activity.recreate();
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public void onResume() {
		if (BillingManager.instance == null) {
			setupBilling(activity);
		} else {
			try {
				final BillingManager manager = BillingManager.instance;
				final TimeUnit unit = TimeUnit.MINUTES;
				try {
					// query purchases again once 15 minutes have passed since the last query
					final long nextQuery = ((PreferenceStore) manager.store).preferences.getLong("bm.qu.tm", 0L)
							+ TimeUnit.MILLISECONDS.convert(15L, unit);
					// Example: with a stored time of 1,000,000 ms, the next query is due at
					// 1,900,000 ms. A missing key reads as 0, so the query runs at once.
					if (System.currentTimeMillis() >= nextQuery) {
						manager.queryPurchases();
					}
				} catch (final Exception e) {
					Log.e("bm2", "qpp", e);
				}
			} catch (final Exception e) {
				Log.e("bh", "qpp", e);
			}
		}
	}

}
