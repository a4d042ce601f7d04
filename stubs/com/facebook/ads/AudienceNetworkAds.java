/*
 * Stand-in for the Audience Network SDK, which no registry here serves and which is an ad service:
 * it only lets the screens run. No ad is ever served.
 */
package com.facebook.ads;

import android.content.Context;

/** The SDK's start; the stand-in has nothing to start. */
public class AudienceNetworkAds {
    /**
     * Empty here; the SDK's initialize starts Audience Network with the given context.
     */
    public static void initialize(Context context) {
    }
}
