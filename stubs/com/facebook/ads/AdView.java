// Stand-in for Facebook's Audience Network SDK, whose served build fails the JVM's bytecode check
// under Robolectric: an ad service, not rebuilt. A banner view that shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing, unlike the real banner, which requests an ad.
     */
    public void loadAd() {
    }
}
