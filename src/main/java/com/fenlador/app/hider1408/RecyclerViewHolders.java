package com.fenlador.app.hider1408;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the grid cell's views once so binding does not repeat findViewById.
 */
public class RecyclerViewHolders extends RecyclerView.ViewHolder {
    public TextView appName;
    public ImageView appIcon;

    public RecyclerViewHolders(View view){
        super(view);
        // Either field is null when the cell layout lacks that id, and binding would then throw.
        this.appName = view.findViewById(R.id.appName);
        this.appIcon = view.findViewById(R.id.appIcon);
    }
}
