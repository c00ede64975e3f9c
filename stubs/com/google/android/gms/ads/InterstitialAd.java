// Stand-in for Google's Mobile Ads SDK (play-services-ads), which is not served here: an ad
// service, not rebuilt. A load fills when the ad unit id is one ("ca-app-pub-..."), and fails with a
// warning, as the service would, when it is not; as there is nothing to show, show() closes the ad
// at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private AdListener adListener;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Decides at once. With the real SDK, isLoaded stays false until the load completes.
     */
    public void loadAd(AdRequest request) {
        loaded = adUnitId != null && adUnitId.startsWith("ca-app-pub-");
        if (!loaded) {
            Log.w("Ads", "Failed to load ad: invalid ad unit id " + adUnitId);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** A loaded ad is shown once: it is then no longer loaded, and its listener hears it close. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
