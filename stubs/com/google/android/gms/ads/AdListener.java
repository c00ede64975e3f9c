// Stand-in for Google's Mobile Ads SDK (play-services-ads), which is not served here: an ad
// service, not rebuilt. Only the members that the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
