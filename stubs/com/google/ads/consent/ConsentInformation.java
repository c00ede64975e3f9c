// Stand-in for Google's consent library (consent-library), which is not served here: part of an
// ad service, not rebuilt. The status and the debug geography are kept in the app's
// SharedPreferences, so a choice outlives the activity; there is no location to look up.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new object each call, unlike the library's single instance; state is kept only in
     * preferences.
     */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void setDebugGeography(DebugGeography debugGeography) {
        prefs.edit().putString("debug_geography", debugGeography.name()).apply();
    }

    /** True unless the debug geography says not in the EEA: without a location it is unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return !DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA.name().equals(prefs.getString("debug_geography", null));
    }

    /** Answers at once with the status saved so far, UNKNOWN before any choice. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(ConsentStatus.valueOf(prefs.getString("status", ConsentStatus.UNKNOWN.name())));
    }

    void setConsentStatus(ConsentStatus consentStatus) {
        prefs.edit().putString("status", consentStatus.name()).apply();
    }
}
