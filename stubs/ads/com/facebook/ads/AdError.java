package com.facebook.ads;

/**
 * Stand-in for the ad network's error type; the stand-in NativeAdsManager never reports one.
 */
public class AdError {
}
