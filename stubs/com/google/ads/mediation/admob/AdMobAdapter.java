// Stand-in for the Google Mobile Ads SDK's AdMob mediation adapter class (no registry serves the
// SDK): the app names it only as the key of its network extras.
package com.google.ads.mediation.admob;

/**
 * Empty here, whereas the SDK's AdMobAdapter is a full mediation adapter.
 */
public final class AdMobAdapter {
}
