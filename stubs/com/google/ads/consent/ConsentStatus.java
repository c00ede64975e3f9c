// Stand-in for Google's consent library (consent-library), which is not served here: part of an
// ad service, not rebuilt.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
