package com.huawei.hms.ads;

import android.content.Context;

/**
 * Stand-in for the Huawei Mobile Services ads SDK, which no registry serves: there is nothing to initialise.
 */
public class HwAds {

	public static void init(final Context context) {
	}
}
