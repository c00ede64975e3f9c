// Stand-in for Google's Mobile Ads SDK (play-services-ads), which is not served here: an ad
// service, not rebuilt. A banner view that layouts can hold; it keeps the last request and shows
// nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /** The request of the last loadAd, or null before the first. */
    public AdRequest getRequest() {
        return request;
    }
}
