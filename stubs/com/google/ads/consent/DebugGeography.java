// Stand-in for Google's consent library (consent-library), which is not served here: part of an
// ad service, not rebuilt.
package com.google.ads.consent;

public enum DebugGeography {
    DEBUG_GEOGRAPHY_EEA, DEBUG_GEOGRAPHY_NOT_EEA
}
