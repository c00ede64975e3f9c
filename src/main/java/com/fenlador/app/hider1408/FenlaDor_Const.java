/*
 * Constants read by the screens: ad placement identifiers, two link strings, and a flag that
 * decides whether HideActivity adds the Facebook banner.
 */
package com.fenlador.app.hider1408;

public class FenlaDor_Const {
    public static String FB_BANNER_AD_PUB_ID = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String FB_INTRESTITIAL_AD_PUB_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String PRIVACY_POLICY = "http://app-publisher.example/2019/01/privacy-policy.html";
    public static String SHARE_APP = "https://play.google.com/store/apps/developer?id=Example+Developer";


    public static String facebook_Nativ = "YOUR_FB_NATIVE_PLACEMENT_ID";
    /**
     * When false, HideActivity skips creating the Facebook banner, but the interstitial still
     * loads.
     */
    public static boolean isActive_adMob = true;


}
