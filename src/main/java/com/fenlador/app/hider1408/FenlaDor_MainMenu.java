/*
 * Lists the installed apps that can be launched in a four-column grid with a banner ad, and shows
 * an interstitial when the user goes back. onCreate loads both ads, then LoadApps queries the
 * PackageManager, keeps packages that have a launch intent, sorts them by label and passes the
 * list to ImageAdapter. Pressing back schedules BackAdTask, which on the UI thread shows the
 * interstitial if it has loaded or else returns to FenlaDor_MainActivity. MenuAdListener returns
 * there after the ad closes.
 */
package com.fenlador.app.hider1408;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FenlaDor_MainMenu extends AppCompatActivity {

    /**
     * Filled once in onCreate; on the first load the same list is also stored in Helper.packges.
     */
    List<ApplicationInfo> applist = null;
    RecyclerView mRecyclerView;
    ImageAdapter listadaptor;
    /**
     * Assigned at the start of LoadApps and read by AppLabelComparator, so it must be set before
     * the sort runs.
     */
    PackageManager packageManager;
    private InterstitialAd mInterstitialAd ;
    private AdView mAdView ;
    private GridLayoutManager lLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fenlador_activity_main_menu);
        MobileAds.initialize(this ,getString(R.string.admob_interstitial));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        MobileAds.initialize(this ,getString(R.string.admob_interstitial));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialRequest);
        mInterstitialAd.setAdListener(new MenuAdListener());

        mRecyclerView = findViewById(R.id.grid_list);
        mRecyclerView.setHasFixedSize(true);
        // Four columns that scroll vertically, in normal order.
        lLayout = new GridLayoutManager(FenlaDor_MainMenu.this,4,GridLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(lLayout);
        applist = LoadApps();
        listadaptor = new ImageAdapter(this, applist);
        mRecyclerView.setAdapter(listadaptor);
    }

    class BackAdTask implements Runnable {

        @Override
        public void run() {
            Log.i("hello","world");
            runOnUiThread(new BackAdUiTask());
        }

        class BackAdUiTask implements Runnable {

            @Override
            public void run() {
                // Runs on the UI thread after the one-second delay; with no loaded ad, it opens
                // the main screen directly.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else {
                    Intent i = new Intent(FenlaDor_MainMenu.this, FenlaDor_MainActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }

    }

    /**
     * Apps with no launcher entry, for which getLaunchIntentForPackage returns null, are left out.
     * An exception for one package skips only that package.
     */
    @SuppressLint("WrongConstant")
    public List<ApplicationInfo> LoadApps() {
        packageManager = this.getPackageManager();

        List<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();

        List<ApplicationInfo> installedAppList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo appInfo : installedAppList) {
            try{
                if (packageManager.getLaunchIntentForPackage(appInfo.packageName) != null) {
                    applist.add(appInfo);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        Collections.sort(applist, new AppLabelComparator());

        // Helper.loading works as a one-time flag: only a call made while it is true publishes the
        // list, and the cast holds because the list was created as an ArrayList.
        if(Helper.loading){
            Helper.loading =false;
            Helper.packges =(ArrayList<ApplicationInfo>) applist;
        }
        return applist;
    }

    /**
     * Opens the main screen after the interstitial is dismissed, finishes the menu, then starts
     * loading another ad.
     */
    class MenuAdListener extends AdListener {

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            Intent i = new Intent(FenlaDor_MainMenu.this, FenlaDor_MainActivity.class);
            startActivity(i);
            finish();

            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // Runs once, 1 second after back is pressed, and the thread then ends;
        // super.onBackPressed has already started finishing this activity.
        scheduler.schedule(new BackAdTask(), 1, TimeUnit.SECONDS);
        scheduler.shutdown();
    }

    /**
     * Compares display labels with String.compareTo, which is case-sensitive: "Zoom" sorts before
     * "calendar" because uppercase letters have lower char values. Each comparison loads both
     * labels again.
     */
    class AppLabelComparator implements Comparator<ApplicationInfo> {

        @Override
        public int compare(ApplicationInfo lhs, ApplicationInfo rhs) {
            return (lhs.loadLabel(packageManager).toString()
                    .compareTo(rhs.loadLabel(packageManager).toString()));
        }

    }

}
