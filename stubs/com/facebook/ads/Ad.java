/*
 * Stand-in for the Audience Network SDK, which no registry here serves and which is an ad service:
 * it only lets the screens run. No ad is ever served.
 */
package com.facebook.ads;

/** An ad, as the listener callbacks name it. */
public interface Ad {
}
