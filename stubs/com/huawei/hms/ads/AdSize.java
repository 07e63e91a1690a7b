package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei Mobile Services ads SDK, which no registry serves: an ad's size in dp; -1 is the full width, -2 an automatic height.
 */
public class AdSize {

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
}
