package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad network's native ads manager, which can't be reached from here: it loads
 * and serves no ads, and so never calls its listener.
 */
public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    /**
     * All three arguments are ignored, unlike the real manager's.
     */
    public NativeAdsManager(Context context, String placementId, int adsCount) {
    }

    public void loadAds() {
    }

    public void setListener(Listener listener) {
    }
}
