package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: a mediated ad request.
 */
public interface MediationAdRequest {
}
