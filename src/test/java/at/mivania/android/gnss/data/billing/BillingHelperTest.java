/*
 * Checks under Robolectric that BillingHelper shares one BillingManager and queries billing again
 * only when the stored "bm.qu.tm" time is more than 15 minutes old. It also checks that the helper
 * recreates its activity once after the "rmm" session value appears. BillingManager.instance is
 * static, so the first test clears it before and after running.
 */
package at.mivania.android.gnss.data.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.activity.ComponentActivity;

import gnss.BillingManager;
import gnss.PreferenceStore;
import gnss.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {

	public static class RecreateCounter extends ComponentActivity {
		public int recreated = 0;

		@Override
		public void recreate() {
			recreated++;
		}
	}

	@Test
	public void oneManagerQueriedAgainOnlyAfter15Minutes() {
		BillingManager.instance = null;
		final ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
		final BillingHelper helper = new BillingHelper(activity);
		helper.onResume();
		final BillingManager manager = BillingManager.instance;
		BillingHelper.setupBilling(activity);
		// setupBilling must keep the manager that onResume created, not replace it.
		assertSame(manager, BillingManager.instance);
		assertFalse(manager.contributionAvailable.get());
		final SharedPreferences preferences = ((PreferenceStore) manager.store).preferences;
		// At 14 minutes the stored time is still inside the 15-minute limit, so onResume must not
		// query and must leave the time unchanged.
		final long fourteenMinutesAgo = System.currentTimeMillis() - 14 * 60_000;
		preferences.edit().putLong("bm.qu.tm", fourteenMinutesAgo).commit();
		helper.onResume();
		assertEquals(fourteenMinutesAgo, preferences.getLong("bm.qu.tm", 0));
		// One more minute back puts it just past 15 minutes, counting the milliseconds that have
		// passed, so onResume queries and stores a newer time.
		preferences.edit().putLong("bm.qu.tm", fourteenMinutesAgo - 60_000).commit();
		helper.onResume();
		assertTrue(preferences.getLong("bm.qu.tm", 0) > fourteenMinutesAgo);
		BillingManager.instance = null;
	}

	@Test
	public void recreatedOnceWhenRmmIsSet() {
		final ActivityController<RecreateCounter> controller = Robolectric.buildActivity(RecreateCounter.class).create();
		new BillingHelper(controller.get());
		// A start and stop cycle without "rmm" set must not recreate.
		controller.start().stop();
		assertEquals(0, controller.get().recreated);
		SessionState.getInstance().values.put("rmm", Boolean.TRUE);
		// Exactly one recreate is expected across the restarts that follow, so the helper acts on
		// "rmm" only once.
		controller.start().stop().start();
		assertEquals(1, controller.get().recreated);
	}
}
