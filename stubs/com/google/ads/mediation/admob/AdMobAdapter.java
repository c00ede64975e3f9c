// Stand-in for the AdMob mediation adapter of Google's Mobile Ads SDK, which is not served here:
// the app uses the class only as the key of a request's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
