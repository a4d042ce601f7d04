/*
 * Stand-in for the Audience Network SDK, which no registry here serves and which is an ad service:
 * it only lets the screens run. No ad is ever served.
 */
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad that never loads, so isAdLoaded() stays false and show() is never reached. */
public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * The listener is dropped, so none of its callbacks ever fire, unlike the SDK, which reports
     * loading, errors and display.
     */
    public void setAdListener(InterstitialAdListener listener) {
    }

    /**
     * Does nothing here, whereas the SDK fetches an ad and then calls onAdLoaded or onError.
     */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    /** Releases the ad; this stand-in holds nothing. */
    public void destroy() {
    }
}
