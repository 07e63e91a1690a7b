/*
 * Checks AboutActivity as opened from the GnssActivity menu, along with its pager of pages.
 * Without a paid contribution the pager holds two pages, about and licences, and follows the night
 * theme. When BillingManager reports a contribution, a page with thank-you text appears, and the
 * front index survives recreation. BillingManager.instance is static, so both tests reset it.
 */
package at.mivania.android.gnss.gui;

import static at.mivania.android.gnss.AppStartTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.appcompat.app.ActionBar;
import android.content.Intent;

import at.mivania.android.gnss.R;
import at.mivania.android.gnss.data.billing.BillingHelper;

import gnss.BillingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	@Config(qualifiers = "night")
	public void opensFromMenuWithAboutAndLicencesButNoUnpaidContribution() {
		BillingManager.instance = null;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		final GnssActivity gnss = Robolectric.buildActivity(GnssActivity.class).setup().get();
		shadowOf(gnss).clickMenuItem(R.string.about);
		final Intent intent = shadowOf(gnss).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
		final AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		assertTrue(about.getThemeHelper().isDark());
		assertEquals(2, about.pager.pages.getChildCount());
		assertTrue(screen(about.pager).contains("the latest GPS fix") && screen(about.pager).contains("Version 1.0"));
		// Index 1 is the licences page, whose text must name the osmdroid, Apache and Lesser
		// General Public licences.
		about.pager.bringToFront(1);
		final String licences = screen(about.pager);
		assertTrue(licences, licences.contains("osmdroid") && licences.contains("Apache License") && licences.contains("Lesser General Public"));
		// The action bar must show the up arrow.
		assertTrue((about.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
	}

	@Test
	public void paidContributionShownAndFrontTabKeptAcrossRecreate() {
		BillingManager.instance = null;
		// Billing is set up on the application and the contribution flag forced true before the
		// activity is built, so the activity should show the contribution at once and mark it
		// shown.
		BillingHelper.setupBilling(RuntimeEnvironment.getApplication());
		BillingManager.instance.contributionAvailable.set(Boolean.TRUE);
		final ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
		assertTrue(BillingManager.instance.contributionShown.get());
		// With a contribution, the page at index 1 carries the thank-you text.
		controller.get().pager.bringToFront(1);
		assertTrue(screen(controller.get().pager).contains("Thank you"));
		controller.get().pager.bringToFront(2);
		// Recreation must restore index 2 instead of falling back to the first page.
		controller.recreate();
		assertEquals(2, controller.get().pager.getFrontIndex());
		BillingManager.instance = null;
	}
}
