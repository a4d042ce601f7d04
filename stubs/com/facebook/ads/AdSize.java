/*
 * Stand-in for the Audience Network SDK, which no registry here serves and which is an ad service:
 * it only lets the screens run. No ad is ever served.
 */
package com.facebook.ads;

/** The banner sizes that the screens ask for. */
public class AdSize {
    /**
     * Carries no dimensions here, unlike the SDK's size, which describes a 50 dp high banner.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
