/*
 * Exercises the Huawei ad path through several checks: when the provider may be used, how
 * HuaweiView builds and reveals a banner box, how HuaweiListener counts failures and loads, how
 * the HuaweiBanner mediation adapter maps Google ad sizes, and how the consent manager moves its
 * state. Ad events are counted in AdStatistics, and its counts map is compared as a string, so
 * both the keys and their order matter. The activity is built per test instance.
 */
package at.mivania.android.util.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import at.mivania.android.util.ad.provider.huawei.HuaweiAdProvider;
import at.mivania.android.util.ad.provider.huawei.HuaweiBanner;
import at.mivania.android.util.ad.provider.huawei.HuaweiListener;
import at.mivania.android.util.ad.provider.huawei.HuaweiView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

import gnss.AdEvent;
import gnss.AdStatistics;
import gnss.ConsentManager;
import gnss.ConsentManagers;
import gnss.ConsentState;
import gnss.Statics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	final Application app = RuntimeEnvironment.getApplication();
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void providerNeedsHmsOnAHuaweiDeviceAndSkipsSmallPhones() {
		// canBeUsed needs both the manufacturer and an installed package named com.huawei.hwid;
		// the manufacturer alone gives false.
		ShadowBuild.setManufacturer("HUAWEI");
		assertFalse(HuaweiAdProvider.canBeUsed(app));
		final PackageInfo hms = new PackageInfo();
		hms.packageName = "com.huawei.hwid";
		shadowOf(app.getPackageManager()).installPackage(hms);
		assertTrue(HuaweiAdProvider.canBeUsed(app));
		// On a GSM phone with the default screen size shouldUse gives false, while the large
		// qualifier makes it true for the same phone type.
		shadowOf(app.getSystemService(TelephonyManager.class)).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		assertFalse(HuaweiAdProvider.getInstance().shouldUse(app));
		RuntimeEnvironment.setQualifiers("large");
		assertTrue(HuaweiAdProvider.getInstance().shouldUse(app));
		// Changing the manufacturer makes canBeUsed false again, even though the package is still
		// installed.
		ShadowBuild.setManufacturer("Google");
		assertFalse(HuaweiAdProvider.canBeUsed(app));
	}

	@Test
	public void barShowsItsBoxOnceTheDelayedLoadArrivesWithTheConsentsFlag() {
		final FrameLayout adLayout = new FrameLayout(activity);
		activity.setContentView(adLayout);
		final AdStatistics counter = new AdStatistics();
		// The box added to adLayout holds the BannerView both as its first child and as its tag,
		// and stays GONE until an ad loads.
		final HuaweiView bar = new HuaweiView(activity, adLayout, "unit", counter, true, null, false);
		final ViewGroup box = (ViewGroup) adLayout.getChildAt(0);
		final BannerView banner = (BannerView) box.getChildAt(0);
		assertSame(banner, box.getTag());
		assertEquals(View.GONE, box.getVisibility());
		// The layout reserves a minimum height of 50 + 8 = 58 before any ad arrives.
		assertEquals(50 + 8, adLayout.getMinimumHeight());
		final List<String> worked = new ArrayList<>();
		// The request is delayed: nothing is counted until the main looper has run 10 ms. After
		// that, one request and one load are counted, the box shows and the callback runs once.
		bar.requestAd(() -> worked.add("run"));
		assertNull(counter.counts.get(AdEvent.REQUESTED));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertEquals("{REQUESTED=1, LOADED=1}", counter.counts.toString());
		assertEquals(View.VISIBLE, box.getVisibility());
		assertEquals(1, worked.size());
		// Without obtained consent the request asks for non-personalized ads (1); once consent is
		// set to OBTAINED, the next request sends 0.
		assertEquals(1, banner.adParam.nonPersonalizedAd);
		Statics.getConsentInformation(app).setConsentStatus(ConsentState.OBTAINED);
		bar.requestAd(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertEquals(0, banner.adParam.nonPersonalizedAd);
	}

	@Test
	public void failureCodesBecomeEventsAndALoadShowsABannerWithoutBox() {
		final AdStatistics counter = new AdStatistics();
		final BannerView banner = new BannerView(app);
		banner.setVisibility(View.GONE);
		final HuaweiListener listener = new HuaweiListener(banner, counter);
		// Each of the codes 1 to 4 must become a different error event. A load must make the
		// banner itself visible, because here no box surrounds it.
		for (int code = 1; code <= 4; code++) listener.onAdFailed(code);
		listener.onAdLoaded();
		assertEquals("{LOADED=1, ERROR_INVALID_REQUEST=1, ERROR_NETWORK=1, ERROR_NOFILL=1, ERROR_OTHER=1}", counter.counts.toString());
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void mediationBannerMapsSizesAndForwardsToTheHost() {
		final List<Object> got = new ArrayList<>();
		final CustomEventBannerListener host = new CustomEventBannerListener() {
			public void onAdLoaded(final View view) { got.add(view); }
			public void onAdFailedToLoad(final LoadAdError error) { got.add(error.getCode()); }
			public void onAdClicked() { }
			public void onAdClosed() { }
			public void onAdOpened() { }
		};
		// The host gets the banner right away on each request, so list indices follow call order.
		// A 320 by 50 size maps to BANNER_SIZE_320_50, while full width with auto height and the
		// unmatched 300 by 50 both fall back to BANNER_SIZE_SMART.
		final HuaweiBanner mediation = new HuaweiBanner();
		mediation.requestBannerAd(app, host, "unit", new AdSize(320, 50), null, null);
		final BannerView banner = (BannerView) got.get(0);
		assertSame(BannerAdSize.BANNER_SIZE_320_50, banner.bannerAdSize);
		// A failure code on the banner's listener must reach the host as a LoadAdError with the
		// same code.
		banner.adListener.onAdFailed(3);
		assertEquals(3, got.get(1));
		mediation.requestBannerAd(app, host, "unit", new AdSize(AdSize.FULL_WIDTH, AdSize.AUTO_HEIGHT), null, null);
		mediation.requestBannerAd(app, host, "unit", new AdSize(300, 50), null, null);
		assertSame(BannerAdSize.BANNER_SIZE_SMART, ((BannerView) got.get(2)).bannerAdSize);
		assertSame(BannerAdSize.BANNER_SIZE_SMART, ((BannerView) got.get(3)).bannerAdSize);
	}

	@Test
	public void consentUpdatedOnlyWhileItIsNotSettled() {
		// A new consent manager starts with consent required and personalized ads not allowed.
		final ConsentManager consent = ConsentManagers.get(activity);
		assertTrue(consent.isConsentRequired());
		assertFalse(consent.canShowPersonalizedAds());
		final ConsentState state = Statics.getConsentInformation(activity);
		state.setConsentStatus(ConsentState.NOT_REQUIRED);
		final List<ConsentManager> checked = new ArrayList<>();
		// With status NOT_REQUIRED, checkConsent calls back once, at once, and logs nothing under
		// the consent tag, after which personalized ads are allowed.
		consent.checkConsent(activity, 1, TimeUnit.SECONDS, checked::add);
		assertEquals(1, checked.size());
		assertTrue(ShadowLog.getLogsForTag("consent").isEmpty());
		assertTrue(consent.canShowPersonalizedAds());
		state.setConsentStatus(ConsentState.UNKNOWN);
		// From UNKNOWN, requestConsent logs one entry and moves the status to REQUIRED.
		consent.requestConsent(activity);
		assertEquals(1, ShadowLog.getLogsForTag("consent").size());
		assertEquals(ConsentState.REQUIRED, state.getConsentStatus());
	}
}
