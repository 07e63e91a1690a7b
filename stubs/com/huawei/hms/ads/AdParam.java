package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei Mobile Services ads SDK, which no registry serves: the parameters of an ad request.
 */
public class AdParam {

	public final int nonPersonalizedAd;

	private AdParam(final int nonPersonalizedAd) {
		this.nonPersonalizedAd = nonPersonalizedAd;
	}

	public static class Builder {

		private int nonPersonalizedAd = 0;

		public Builder setNonPersonalizedAd(final int nonPersonalizedAd) {
			this.nonPersonalizedAd = nonPersonalizedAd;
			return this;
		}

		public AdParam build() {
			return new AdParam(nonPersonalizedAd);
		}
	}
}
