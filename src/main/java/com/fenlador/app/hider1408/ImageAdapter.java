/*
 * Binds the main grid from Helper.packges, the shared list that HideImageAdapter edits. Tapping an
 * icon launches that package. Tapping this app's own icon opens HideActivity: if an interstitial
 * is loaded it is shown first and its close listener opens HideActivity, otherwise it opens at
 * once. Each ad close starts a reload.
 */
package com.fenlador.app.hider1408;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {
    private List<ApplicationInfo> appsList = null;
    private Context mContext;
    private PackageManager packageManager;
    private String[] appPakageNames;
    private String[] appNames;
    private String[] appClassNames;
    private int[] is_checked;
    private String[] permissionInfo;
    ApplicationInfo appinfo;
    Intent launchIntent;

    private RecyclerView mRecyclerView;
    private boolean clicked = true;
    private InterstitialAd mInterstitialAd;

    /**
     * The list is Helper.packges itself, so hides and unhides made on the hide screen change what
     * this grid shows. The arrays are sized to the list length at construction.
     */
    ImageAdapter(Context context, List<ApplicationInfo> apps) {
        this.mContext = context;
        MobileAds.initialize(mContext, mContext.getString(R.string.admob_interstitial));
        mInterstitialAd = new InterstitialAd(mContext);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(mContext.getString(R.string.admob_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new ReturnToHideListener());
        this.appsList = Helper.packges;
        packageManager = mContext.getPackageManager();
        is_checked = new int[appsList.size()];
        appClassNames = new String[appsList.size()];
        appPakageNames = new String[appsList.size()];
        permissionInfo = new String[appsList.size()];
        appNames = new String[appsList.size()];
        appinfo = mContext.getApplicationInfo();
    }

    /**
     * Opens the hide screen only after the ad closes, then loads a fresh ad.
     */
    class ReturnToHideListener extends AdListener {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            mContext.startActivity(new Intent(mContext, HideActivity.class));
            AdRequest adRequest = new AdRequest.Builder().build();
            // Load ads into Interstitial Ads
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fenlador_snippet_list_row, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, final int position) {
        holder.appName.setText(appsList.get(position).loadLabel(packageManager));
        Glide.with(mContext).load(appsList.get(position).loadIcon(packageManager))
                .into(holder.appIcon);

        holder.appIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // When the ad is not loaded, control falls through and starts HideActivity
                // directly.
                if (appsList.get(position).packageName.equals(appinfo.packageName)) {
                    launchIntent = new Intent(mContext, HideActivity.class);
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        Toast.makeText(mContext,
                                appsList.get(position).loadLabel(packageManager).toString(), Toast.LENGTH_LONG).show();
                        // The ad's close listener opens the hide screen.
                        return;
                    }
                } else {
                    // Other apps open through their launcher intent.
                    launchIntent = packageManager.getLaunchIntentForPackage(appsList.get(position).packageName);
                }
                mContext.startActivity(launchIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Size of the shared list as it is when asked.
        return this.appsList.size();
    }

    public String[] returnAppClassNames() {
        return this.appClassNames;
    }

    public String[] returnAppPakageNames() {
        return this.appPakageNames;
    }

    public String[] returnAppNames() {
        return this.appNames;
    }

    public String[] returnAppPermissionInfo() {
        return this.permissionInfo;
    }

}
