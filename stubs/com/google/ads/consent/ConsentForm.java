// Stand-in for Google's consent library (consent-library), which is not served here: part of an
// ad service, not rebuilt. The form is a plain AlertDialog with a button for each option that the
// builder enabled; a choice is saved as the consent status.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.net.URL;

public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    /**
     * Reports the form as loaded at once and never calls onConsentFormError, unlike the real
     * library, which loads the form's web page first and reports an error when that fails.
     */
    public void load() {
        builder.listener.onConsentFormLoaded();
    }

    public void show() {
        // A native AlertDialog with the privacy URL in its message, where the real library shows
        // its form as a web page.
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
                .setMessage("May we use your data to show you personalized ads? Privacy policy: " + builder.privacyUrl)
                .setCancelable(false);
        if (builder.personalized) {
            dialog.setPositiveButton("Personalized", new Choice(ConsentStatus.PERSONALIZED, false));
        }
        if (builder.nonPersonalized) {
            dialog.setNegativeButton("Non-personalized", new Choice(ConsentStatus.NON_PERSONALIZED, false));
        }
        if (builder.adFree) {
            dialog.setNeutralButton("Ad-free", new Choice(ConsentStatus.UNKNOWN, true));
        }
        dialog.show();
        builder.listener.onConsentFormOpened();
    }

    private class Choice implements DialogInterface.OnClickListener {
        private final ConsentStatus status;
        private final boolean adFree;

        Choice(ConsentStatus status, boolean adFree) {
            this.status = status;
            this.adFree = adFree;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            ConsentInformation.getInstance(builder.context).setConsentStatus(status);
            builder.listener.onConsentFormClosed(status, adFree);
        }
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;
        private boolean adFree;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public Builder withAdFreeOption() {
            adFree = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
