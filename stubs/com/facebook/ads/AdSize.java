// Stand-in for Facebook's Audience Network SDK, whose served build fails the JVM's bytecode check
// under Robolectric: an ad service, not rebuilt. Only the members that the app calls.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize();

    private AdSize() {
    }
}
