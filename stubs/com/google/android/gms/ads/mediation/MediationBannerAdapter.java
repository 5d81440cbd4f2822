// Stand-in for the Google Mobile Ads SDK's MediationBannerAdapter (no registry serves the SDK): the
// adapter type that mediation listeners are called with.
package com.google.android.gms.ads.mediation;

/**
 * Empty here; the SDK's interface declares requestBannerAd.
 */
public interface MediationBannerAdapter {
}
