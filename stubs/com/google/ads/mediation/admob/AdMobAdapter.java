// Stand-in for the Google Mobile Ads SDK's AdMobAdapter: no ad network here; the class is only
// used as the key of an extras bundle in an AdRequest.
package com.google.ads.mediation.admob;

/**
 * Empty here, unlike the SDK's working mediation adapter.
 */
public final class AdMobAdapter {
}
