/*
 * Lists every launchable installed app in a one-column grid where checkboxes hide or show apps
 * through HideImageAdapter. On creation it registers itself in Helper so the adapter's timer tasks
 * can reach the UI thread, loads a Facebook banner when the flag allows, and loads an interstitial
 * ad. Pressing back runs the default handling, then after one second either shows the loaded
 * interstitial, whose close listener opens the main menu, or opens the main menu directly. App
 * labels are loaded through the packageManager field that LoadApps sets, which the comparator also
 * reads.
 */
package com.fenlador.app.hider1408;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HideActivity extends AppCompatActivity {
    RecyclerView hidemRecyclerView;
    List<ApplicationInfo> hideapplist = null;
    HideImageAdapter hidelistadaptor;

    private GridLayoutManager hidelLayout;
    PackageManager packageManager;

    private InterstitialAd mInterstitialAd;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fenlador_activity_hide);
        // Must run before the adapter is built, because AdScheduleRunnable posts to this activity.
        Helper.hideActivity = this;

        if (FenlaDor_Const.isActive_adMob) {
            RelativeLayout layout = findViewById(R.id.adViewContainer);
            adView = new AdView(this, FenlaDor_Const.FB_BANNER_AD_PUB_ID, AdSize.BANNER_320_50);
            layout.addView(adView);
            adView.loadAd();
        }
        MobileAds.initialize(this, getString(R.string.admob_interstitial));
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
        // The close listener takes over navigation once the ad is dismissed, so back-press
        // handling does not repeat it.
        mInterstitialAd.setAdListener(new InterstitialCloseListener());

        hidemRecyclerView = findViewById(R.id.hide_grid_list);
        hidemRecyclerView.setHasFixedSize(true);
        hideapplist = LoadApps();

        hidelistadaptor = new HideImageAdapter(HideActivity.this, hideapplist);
        // A span count of 1 lays the grid out as a single column.
        hidelLayout = new GridLayoutManager(HideActivity.this, 1);
        hidemRecyclerView.setLayoutManager(hidelLayout);
        hidemRecyclerView.setAdapter(hidelistadaptor);
    }

    /**
     * Keeps only packages with a launch intent. Both flag branches add the app, so system apps are
     * kept too, and a package whose lookup throws is skipped after printing the trace. The
     * comparator needs packageManager, which is assigned here first.
     */
    @SuppressLint("WrongConstant")
    public List<ApplicationInfo> LoadApps() {
        List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();

        packageManager = getPackageManager();

        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packages) {
            try {
                if (packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                    if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                        apps.add(packageInfo);
                    } else {
                        apps.add(packageInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Collections.sort(apps, new AppLabelComparator());
        return apps;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Each back press creates its own timer thread.
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // Starts a new single-thread timer that runs once, after 1 second, and then ends.
        scheduler.schedule(new AdDelayTask(), 1, TimeUnit.SECONDS);
        // shutdown lets the already scheduled delayed task still run once, then the thread ends.
        scheduler.shutdown();

    }

    /**
     * Runs on the timer thread, so it hands ad and navigation work to the UI thread.
     */
    class AdDelayTask implements Runnable {

        @Override
        public void run() {
            Log.i("hello", "world");
            HideActivity.this.runOnUiThread(new ShowAdOrFinishRunnable());

        }

        class ShowAdOrFinishRunnable implements Runnable {
            @Override
            public void run() {

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(HideActivity.this, FenlaDor_MainMenu.class));
                    finish();
                }
            }
        }

    }

    /**
     * Plain String.compareTo on labels is case-sensitive: "Zoom" sorts before "app", since
     * uppercase letters come first.
     */
    class AppLabelComparator implements Comparator<ApplicationInfo> {
        @Override
        public int compare(ApplicationInfo obj1, ApplicationInfo obj2) {
            return obj1.loadLabel(packageManager).toString().compareTo(obj2.loadLabel(packageManager).toString());
        }
    }
    /**
     * After the ad closes it opens the main menu, finishes this screen, and loads a fresh ad for
     * the next show.
     */
    class InterstitialCloseListener extends AdListener {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            startActivity(new Intent(HideActivity.this, FenlaDor_MainMenu.class));
           finish();
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }

    }

    /**
     * Reads "array_size" and then keys "array_0" up to "array_{size-1}"; a missing entry reads as
     * 8. For example, size 2 with only array_0=1 stored gives {1, 8}, and a missing size gives an
     * empty array.
     */
    public int[] getHiddenAppPakageNames() {
        SharedPreferences prefs = getSharedPreferences("HideAppPackages", MODE_PRIVATE);
        int size = prefs.getInt("array_size", 0);
        int[] array = new int[size];
        for (int i = 0; i < size; i++) {
            array[i] = prefs.getInt("array_" + i, 8);
        }
        return array;
    }
}
