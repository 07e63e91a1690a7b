/*
 * Builds the about screen as an AboutView whose colours depend on the dark theme. A contribution
 * page is added when billing reports one available, and a licenses page shows the texts for
 * osmdroid and mapsforge. The index of the front tab is saved with the instance state and restored
 * on the next create.
 */
package at.mivania.android.gnss.gui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import at.mivania.android.gnss.R;

import gnss.AboutView;
import gnss.AppSettings;
import gnss.BaseActivity;
import gnss.BillingContributionProvider;
import gnss.BillingManager;
import gnss.ContributionProvider;
import gnss.LicenseListBuilder;
import gnss.TabRegister;
import gnss.UiUtil;

final public class AboutActivity extends BaseActivity {

	public TabRegister pager = null;

	public AboutActivity() {
		super("ma", true, false, true);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		applySettings(AppSettings.getInstance(), getScreenKey());
		super.onCreate(savedInstanceState);
		final boolean isDark = getThemeHelper().isDark();
		final int titleColor, backgroundColor;
		// Colours are ARGB ints with full opacity.
		if (isDark) {
			titleColor = 0xff0040ff;
			backgroundColor = 0xff000000;
		} else {
			titleColor = 0xff0080ff;
			backgroundColor = 0xff888888;
		}
		final AboutView layout = new AboutView(
				this,
				R.string.appName,
				R.raw.about,
				titleColor,
				backgroundColor,
				R.drawable.gnss_small,
				AppSettings.getInstance().getAboutExtras()
		);
		// Stored in the field so onSaveInstanceState can read the front tab.
		final TabRegister pager = this.pager = layout.getRegister();
		try {
			// If the provider is not a BillingContributionProvider or no BillingManager exists
			// yet, the exception is logged and the contribution page is left out.
			final BillingContributionProvider billing = (BillingContributionProvider) ContributionProvider.get();
			if (BillingManager.instance.contributionAvailable.get()) {
				BillingManager.instance.contributionShown.set(Boolean.TRUE);
				final View contribution = UiUtil.wrap(this, billing.createContent(this));
				// 4 dp converted to pixels and rounded, used on all four sides.
				final int padding = Math.round(UiUtil.dpToPx(this, 4));
				contribution.setPadding(padding, padding, padding, padding);
				pager.addPage(contribution, R.string.contribution, R.drawable.contribute);
			}
		} catch (final Exception e) {
			Log.e("bh", "ac", e);
		}
		try {
			// If either raw resource fails to read, the whole licenses page is skipped.
			final String osmdroid = UiUtil.readRawResource(this, R.raw.apache_2_0);
			final String mapsforge = UiUtil.readRawResource(this, R.raw.lgpl_3_0);
			final LicenseListBuilder builder = new LicenseListBuilder(this);
			builder.addLicense("osmdroid", osmdroid);
			builder.addLicense("mapsforge", mapsforge);
			pager.addPageWithTitle(builder.build(), "Licenses", R.drawable.license_small);
		} catch (final Exception ignore) {
		}
		setContentView(layout);
		try {
			// On a first launch savedInstanceState is null, and the caught exception skips the
			// restore. A stored value of -1 also means nothing is restored.
			final int frontIndex = savedInstanceState.getInt("frontIndex", -1);
			if (frontIndex >= 0) pager.bringToFront(frontIndex);
		} catch (final Exception ignore) {
		}
		setUpNavigationEnabled(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			// pager stays null if onCreate ended before assigning it.
			if (pager != null) outState.putInt("frontIndex", pager.getFrontIndex());
		} catch (Throwable t) {
			// no op
		}
	}

}
