/*
 * Named banner sizes in dp; the smart size pairs full width with automatic height.
 */
package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei Mobile Services ads SDK, which no registry serves: the banner sizes.
 */
public class BannerAdSize extends AdSize {

	public static final BannerAdSize BANNER_SIZE_SMART = new BannerAdSize(-1, -2);
	public static final BannerAdSize BANNER_SIZE_160_600 = new BannerAdSize(160, 600);
	public static final BannerAdSize BANNER_SIZE_300_250 = new BannerAdSize(300, 250);
	public static final BannerAdSize BANNER_SIZE_320_50 = new BannerAdSize(320, 50);
	public static final BannerAdSize BANNER_SIZE_320_100 = new BannerAdSize(320, 100);
	public static final BannerAdSize BANNER_SIZE_468_60 = new BannerAdSize(468, 60);
	public static final BannerAdSize BANNER_SIZE_728_90 = new BannerAdSize(728, 90);

	public BannerAdSize(final int width, final int height) {
		super(width, height);
	}
}
