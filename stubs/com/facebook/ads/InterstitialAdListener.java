/*
 * Stand-in for the Audience Network SDK, which no registry here serves and which is an ad service:
 * it only lets the screens run. No ad is ever served.
 */
package com.facebook.ads;

/** The callbacks the screens write for an interstitial ad. */
public interface InterstitialAdListener {
    /**
     * Declares all six methods directly, while the SDK's interface inherits the last four from
     * AdListener; implementers see the same set.
     */
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
