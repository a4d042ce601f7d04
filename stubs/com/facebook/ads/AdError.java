/*
 * Stand-in for the Audience Network SDK, which no registry here serves and which is an ad service:
 * it only lets the screens run. No ad is ever served.
 */
package com.facebook.ads;

/** Why an ad failed; the stand-in never reports one. */
public class AdError {
}
