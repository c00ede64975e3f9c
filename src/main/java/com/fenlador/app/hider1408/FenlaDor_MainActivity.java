/*
 * Shows a launcher-style home screen: a clock refreshed every second, shortcut icons that start
 * the dialer, image viewer, SMS composer and browser, and a banner plus an interstitial ad.
 * onCreate loads both ads and then asks the consent SDK for the user's status. ConsentInfoListener
 * and ConsentFormCallback then call showPersonalizedAds or showNonPersonalizedAds, which replace
 * mInterstitialAd and reload the banner. The menu button schedules ShowAdTask on a one-shot
 * background thread, which returns to the UI thread to show the interstitial if it has loaded, or
 * else opens FenlaDor_MainMenu directly. Each of the three ad listeners also opens that menu and
 * finishes this activity when the ad is closed, while RefreshTimeThread posts refreshTime to the
 * UI thread until onDestroy interrupts it.
 */
package com.fenlador.app.hider1408;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FenlaDor_MainActivity extends AppCompatActivity {

    RelativeLayout googleSearchBar;
    TextView time;
    /**
     * Replaced by showPersonalizedAds or showNonPersonalizedAds once consent is known, so the
     * listener and request extras in effect depend on which of them ran last.
     */
    private InterstitialAd mInterstitialAd ;
    private AdView mAdView ;

    /**
     * Reused on every tick: refreshTime resets it to the current moment instead of allocating a
     * new Time.
     */
    Time today ;
    ImageView Dialer, Gallery, Message, Browser;
    private Uri file;
    /**
     * Built by requestConsent and shown by showForm once loading finishes; it is null until
     * requestConsent runs.
     */
    private ConsentForm form;
    private ConsentForm consentForm;
    private RefreshTimeThread refreshTimeThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fenlador_app_hider_activity_main);
        // The interstitial starts loading here so it may be ready by the time the menu button is
        // tapped; ShowAdUiTask falls back to the menu when it is not.
        MobileAds.initialize(this ,getString(R.string.admob_interstitial));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new MainAdListener());
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The consent answer arrives asynchronously, and its listener may replace the interstitial
        // and reload the banner after these default requests have already been made.
        checkForConsent();

        googleSearchBar = findViewById(R.id.google_searchbar);
        time = findViewById(R.id.time);

        // Built with the device's current time zone, so the clock shows local time.
        today = new Time(Time.getCurrentTimezone());

        // Started only after time and today are assigned, because the first tick calls
        // refreshTime, which uses both.
        refreshTimeThread = new RefreshTimeThread();
        refreshTimeThread.start();

        Button menu = findViewById(R.id.btn_clickmenu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
                // Runs once, 1 second after the tap; the scheduler's thread ends after that run.
                scheduler.schedule(new ShowAdTask(), 1, TimeUnit.SECONDS);
                // Shutting down at once still lets the delayed task run, because
                // ScheduledThreadPoolExecutor keeps already scheduled delayed tasks after shutdown
                // by default and only refuses new ones.
                scheduler.shutdown();
            }
        });
        Dialer = findViewById(R.id.btn_calldialog);
        Dialer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL with no data opens the dialer with an empty number; it does not
                // place a call.
                Intent i = new Intent(Intent.ACTION_DIAL);
                startActivity(i);
            }
        });
        Gallery = findViewById(R.id.btn_camera);
        Gallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                // Points at the media store's internal-storage image collection, not the external
                // one.
                final Uri GalleryUri = Uri.parse("content://media/internal/images/media");
                Intent galleryIntent = new Intent(Intent.ACTION_VIEW, GalleryUri);
                startActivity(galleryIntent);
            }
        });
        Message = findViewById(R.id.btn_message);
        Message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The smsto: scheme with no number and an empty body opens a composer with no
                    // recipient; any failure, such as no app handling it, is caught and reported
                    // in a toast.
                    Uri sms_uri = Uri.parse("smsto:");
                    Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
                    sms_intent.putExtra("sms_body","");
                    FenlaDor_MainActivity.this.startActivity(sms_intent);
                }catch (Exception ex){
                    Toast.makeText(FenlaDor_MainActivity.this, "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            }
        });
        Browser = findViewById(R.id.btn_browser);
        Browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer try also covers the fallback, so if no app handles the web URL either,
                // the tap has no visible effect.
                try {
                    try {
                        // This scheme targets Chrome directly; when no activity handles it,
                        // startActivity throws ActivityNotFoundException and control moves to the
                        // inner catch.
                        String urlString = "googlechrome://navigate?url=";
                        Uri uri = Uri.parse(urlString);
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        FenlaDor_MainActivity.this.startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        // Chrome presumably not installed, fall back to a plain view intent
                        String urlString = "https://www.google.com";
                        Uri uri = Uri.parse(urlString);
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        FenlaDor_MainActivity.this.startActivity(viewIntent);
                    }
                } catch (Exception ex){

                }
            }
        });
        }

    @Override
    protected void onDestroy() {
        // The clock thread would otherwise keep running after this screen is gone.
        refreshTimeThread.interrupt();
        super.onDestroy();
    }

    /**
     * The View parameter matches the signature Android uses for layout onClick handlers; the
     * search intent carries no query text.
     */
    public void data (View v){
        Intent searchIntent = new Intent(Intent.ACTION_WEB_SEARCH) ;
        startActivity(searchIntent);
    }

    /**
     * Must run on the UI thread because it sets a TextView, which RefreshTimeTask ensures. The
     * pattern gives a space-padded 24-hour hour and two-digit minutes: 9:05 in the morning shows
     * as " 9:05" and 21:05 shows as "21:05".
     */
    public void refreshTime() {
        today.setToNow();
        time.setText(today.format("%k:%M"));
    }

    /**
     * setDebugGeography asks the consent SDK to treat the location as inside the EEA for
     * debugging. The update result is delivered later to ConsentInfoListener, and nothing here
     * waits for it.
     */
    private void checkForConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        ConsentInformation.getInstance(getApplicationContext())
                .setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        ConsentInformation.getInstance(getApplicationContext())
                .isRequestLocationInEeaOrUnknown();
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoListener());
    }

    /**
     * The form offers personalized, non-personalized and ad-free choices. Loading is asynchronous,
     * and ConsentFormCallback.onConsentFormLoaded shows the form once it is ready.
     */
    private void requestConsent() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://www.your.com/privacyurl");
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormCallback())
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        form.load();
    }

    /**
     * Replaces the interstitial created in onCreate, so any ad it had already loaded is dropped,
     * and a new one must load before the menu button can show an ad.
     */
    private void showPersonalizedAds() {
        MobileAds.initialize(this ,getString(R.string.admob_interstitial));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new PersonalizedAdListener());
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Works like showPersonalizedAds, and the NonPersonalizedAdListener it installs keeps the same
     * extras on later reloads.
     */
    private void showNonPersonalizedAds() {
        MobileAds.initialize(this ,getString(R.string.admob_interstitial));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        // Both the interstitial and the banner request carry the non-personalized extras.
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new NonPersonalizedAdListener());
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
    }

    /**
     * Setting the npa key to "1" is the AdMob network extra that asks for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Maps the stored status to an ad mode. For UNKNOWN, the form is requested only when the
     * request is in the EEA or the location is unknown; otherwise personalized ads are used. On
     * failure nothing is replaced, so the default requests from onCreate stay in effect.
     */
    class ConsentInfoListener implements ConsentInfoUpdateListener {

        @Override
        public void onConsentInfoUpdated(ConsentStatus consentStatus) {
            switch (consentStatus) {
                case PERSONALIZED:
                    showPersonalizedAds();
                    break ;
                case NON_PERSONALIZED:
                    showNonPersonalizedAds();
                    break ;
                case UNKNOWN:
                    ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
                    if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                        requestConsent();
                    } else {
                        showPersonalizedAds();
                    }
                    break ;
            }
        }

        @Override
        public void onFailedToUpdateConsentInfo(String s) {

        }
    }

    /**
     * Shows the form as soon as it loads and applies the user's choice when it closes; an UNKNOWN
     * status after closing falls back to non-personalized ads.
     */
    class ConsentFormCallback extends ConsentFormListener {

        @Override
        public void onConsentFormLoaded() {
            showForm();
        }

        @Override
        public void onConsentFormOpened() {

        }

        @SuppressLint("WrongConstant")
        @Override
        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
            // When the ad-free option was chosen, only a toast appears and no ad mode is applied.
            if (userPrefersAdFree) {
                Toast.makeText(getBaseContext() , " you cannot pay for free", Toast.LENGTH_LONG).show();
            }
            else {
                switch (consentStatus) {
                    case PERSONALIZED:
                        showPersonalizedAds();

                        break ;
                    case NON_PERSONALIZED:
                        showNonPersonalizedAds();

                        break ;
                    case UNKNOWN:
                        showNonPersonalizedAds();

                        break ;
                }
            }
        }

        @Override
        public void onConsentFormError(String s) {

        }
    }


    /**
     * Guards against being called before requestConsent has built the form.
     */
    private void showForm() {
        if (form != null) {
            form.show();
        }
    }

    /**
     * Installed by onCreate: after the interstitial is dismissed, it opens the menu, finishes this
     * activity and starts loading another ad with a plain request.
     */
    class MainAdListener extends AdListener {

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            Intent i = new Intent(FenlaDor_MainActivity.this, FenlaDor_MainMenu.class);
            startActivity(i);
            finish();

            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Follows the same flow as MainAdListener and is installed by showPersonalizedAds.
     */
    class PersonalizedAdListener extends AdListener {

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            Intent i = new Intent(FenlaDor_MainActivity.this, FenlaDor_MainMenu.class);
            startActivity(i);
            finish();

            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }

    }

    /**
     * Reloads with the npa extras so that later interstitials stay non-personalized.
     */
    class NonPersonalizedAdListener extends AdListener {

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            Intent i = new Intent(FenlaDor_MainActivity.this, FenlaDor_MainMenu.class);
            startActivity(i);
            finish();

            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    class AdLaunchTask implements Runnable {

        @Override
        public void run() {
            Log.i("hello","world");
            runOnUiThread(new AdLaunchUiTask());
        }

        class AdLaunchUiTask implements Runnable {

            @Override
            public void run() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else {
                    Intent i = new Intent(FenlaDor_MainActivity.this, FenlaDor_MainMenu.class);
                    startActivity(i);
                    finish();
                }
            }
        }

    }

    /**
     * run executes on the scheduler thread, so it posts ShowAdUiTask to the UI thread, where the
     * InterstitialAd is used.
     */
    class ShowAdTask implements Runnable {

        @Override
        public void run() {
            Log.i("hello","world");
            runOnUiThread(new ShowAdUiTask());
        }

        class ShowAdUiTask implements Runnable {

            @Override
            public void run() {
                // With no loaded ad the user goes straight to the menu; otherwise the menu opens
                // later from the listener's onAdClosed.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else {
                    Intent i = new Intent(FenlaDor_MainActivity.this, FenlaDor_MainMenu.class);
                    startActivity(i);
                    finish();
                }
            }
        }

    }

    /**
     * Posts a refresh about once a second. An interrupt from onDestroy ends the loop either at the
     * isInterrupted check or by cutting a sleep short.
     */
    class RefreshTimeThread extends Thread {

        @Override
        public void run() {
            try {
                while (!isInterrupted()) {
                    runOnUiThread(new RefreshTimeTask());
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                // Interrupted: the clock stops.
            }
        }

        class RefreshTimeTask implements Runnable {

            @Override
            public void run() {
                refreshTime();
            }

        }

    }

}
