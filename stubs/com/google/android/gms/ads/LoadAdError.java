package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: why an ad failed to load.
 */
public final class LoadAdError {

	private final int code;

	/**
	 * Only the code is kept; the SDK class also returns the message and domain.
	 */
	public LoadAdError(final int code, final String message, final String domain, final Object cause, final Object responseInfo) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
