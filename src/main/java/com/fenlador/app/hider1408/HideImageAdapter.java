/*
 * Binds the hide screen's rows: label, icon, and a checkbox whose state comes from
 * Helper.hide_is_checked. Checking a row marks it hidden and removes that package from
 * Helper.packges, the list ImageAdapter shows. Unchecking marks it shown and adds it back, sorted
 * by label. Both paths keep the adapter's own package in that list and only show a toast for it.
 * The check path shows an interstitial one second later through Helper.hideActivity; the uncheck
 * path shows it at once if it is loaded. After each close, the listener loads the next ad.
 */
package com.fenlador.app.hider1408;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HideImageAdapter extends RecyclerView.Adapter<HideRecyclerViewHolders> {
    private List<ApplicationInfo> appsList = null;
    private Context mContext;
    private PackageManager hidepackageManager;
    ApplicationInfo hideappinfo;

    private RecyclerView hidemRecyclerView;
    private boolean clicked = true;
    private InterstitialAd mInterstitialAd;

    /**
     * The check-mark array is created only while Helper.LoadingPosition is true, so later adapters
     * reuse earlier marks and rows stay checked across visits; a new array is all zeros, meaning
     * every row starts unchecked.
     */
    HideImageAdapter(Context context, List<ApplicationInfo> hideappsList) {
        this.mContext = context;

        MobileAds.initialize(mContext, mContext.getString(R.string.admob_interstitial));
        mInterstitialAd = new InterstitialAd(mContext);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(mContext.getString(R.string.admob_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdReloadListener());

        this.appsList = hideappsList;
        hidepackageManager = mContext.getPackageManager();
        hideappinfo = mContext.getApplicationInfo();
        if (Helper.LoadingPosition) {
            Helper.LoadingPosition = false;
            Helper.hide_is_checked = new int[appsList.size()];

        }//initialized only once to avoid repitition
    }

    /**
     * Reloads after each close so the next check or uncheck has an ad ready.
     */
    class AdReloadListener extends AdListener {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            AdRequest adRequest = new AdRequest.Builder().build();
            // Load ads into Interstitial Ads
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public HideRecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fenlador_hide_list_row, null);
        HideRecyclerViewHolders rcv = new HideRecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(@NonNull final HideRecyclerViewHolders hideRecyclerViewHolders, final int position) {

        hideRecyclerViewHolders.hideappName.setText(appsList.get(position).loadLabel(hidepackageManager));
        Glide.with(mContext).load(appsList.get(position).loadIcon(hidepackageManager)).into(hideRecyclerViewHolders.hideappIcon);

        // Any value other than 0 or 1 leaves the recycled checkbox as it was.
        if (Helper.hide_is_checked[position] == 0) {
            hideRecyclerViewHolders.hideappCheckBox.setChecked(false);
        } else if (Helper.hide_is_checked[position] == 1) {
            hideRecyclerViewHolders.hideappCheckBox.setChecked(true);
        }

        // The click arrives after the checkbox has toggled, so isChecked() gives the new state;
        // position is the value captured at bind time.
        hideRecyclerViewHolders.hideappCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                if (hideRecyclerViewHolders.hideappCheckBox.isChecked()) {
                    ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
                    // Each check starts its own timer thread, which runs once, after 1 second, and
                    // then ends.
                    scheduledExecutor.schedule(new AdScheduleRunnable(), 1, TimeUnit.SECONDS);
                    scheduledExecutor.shutdown();


                    // The mark is set even for this app's own package, so its row stays checked.
                    Helper.hide_is_checked[position] = 1; //1 btw hidden app(true)
                    ApplicationInfo hideinfo = appsList.get(position);
                    if (hideinfo.packageName.equals(mContext.getApplicationInfo().packageName)) {
                        Toast.makeText(mContext, hideinfo.loadLabel(hidepackageManager) + " cannot hidden", Toast.LENGTH_LONG).show();
                    } else {
                        // Matches by package name. Example: for packges [A, B, C], hiding B
                        // removes index 1 and leaves [A, C], then the list is re-sorted.
                        for (int i = 0; i < Helper.packges.size(); i++) {
                            if (hideinfo.packageName.equals(Helper.packges.get(i).packageName)) {
                                Helper.packges.remove(i);
                                Collections.sort(Helper.packges, new HiddenAppsComparator());
                            }
                        }
                        Toast.makeText(mContext, hideinfo.loadLabel(hidepackageManager) + " is hidden", Toast.LENGTH_LONG).show();

                    }
                    // Rebinds the row so the checkbox is redrawn from hide_is_checked.
                    notifyItemChanged(position);
                } else {

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    Helper.hide_is_checked[position] = 0; //0 btw shown app
                    ApplicationInfo hideinfo = appsList.get(position);
                    if (hideinfo.packageName.equals(mContext.getApplicationInfo().packageName)) {
                        Toast.makeText(mContext, hideinfo.loadLabel(hidepackageManager) + " cannot hidden", Toast.LENGTH_LONG).show();
                    } else {
                        // Adds the package and re-sorts by label, so ImageAdapter shows it in
                        // label order.
                        Helper.packges.add(hideinfo);
                        Collections.sort(Helper.packges, new ShownAppsComparator());
                        Toast.makeText(mContext, hideinfo.loadLabel(hidepackageManager) + " is now visible", Toast.LENGTH_LONG).show();
                    }
                    notifyItemChanged(position);
                }
            }

            // Same case-sensitive label ordering as HideActivity's comparator.
            class ShownAppsComparator implements Comparator<ApplicationInfo> {
                @Override
                public int compare(ApplicationInfo o1, ApplicationInfo o2) {
                    return o1.loadLabel(hidepackageManager).toString().compareTo(o2.loadLabel(hidepackageManager).toString());
                }
            }

            class HiddenAppsComparator implements Comparator<ApplicationInfo> {
                @Override
                public int compare(ApplicationInfo obj1, ApplicationInfo obj2) {
                    return obj1.loadLabel(hidepackageManager).toString().compareTo(obj2.loadLabel(hidepackageManager).toString());
                }
            }

            // Runs on the timer thread and needs Helper.hideActivity to be set, which HideActivity
            // does in onCreate.
            class AdScheduleRunnable implements Runnable {
                @Override
                public void run() {
                    Log.i("hello", "world");
                    Helper.hideActivity.runOnUiThread(new ShowAdRunnable());
                }

                class ShowAdRunnable implements Runnable {
                    @Override
                    public void run() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // One row per app in the list passed to the constructor.
        return this.appsList.size();
    }

}
