/*
 * Stand-in for the Audience Network SDK, which no registry here serves and which is an ad service:
 * it only lets the screens run. No ad is ever served.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: an empty view, since no ad is ever loaded into it. */
public class AdView extends View {
    /**
     * Ignores the placement id and size, which the SDK's view keeps to request a matching banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Empty here; the SDK's loadAd fetches a banner over the network.
     */
    public void loadAd() {
    }

    /** Releases the ad; this stand-in holds nothing. */
    public void destroy() {
    }
}
