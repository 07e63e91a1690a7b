/*
 * Unlike the SDK class, it defines no preset sizes such as BANNER.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: an ad's size in dp.
 */
public final class AdSize {

	public static final int FULL_WIDTH = -1, AUTO_HEIGHT = -2;

	private final int width, height;

	public AdSize(final int width, final int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean isFullWidth() {
		return width == FULL_WIDTH;
	}

	public boolean isAutoHeight() {
		return height == AUTO_HEIGHT;
	}
}
