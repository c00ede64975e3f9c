/*
 * Holds one hide-list row's label, icon and checkbox, looked up once so each bind reuses them.
 */
package com.fenlador.app.hider1408;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class HideRecyclerViewHolders extends RecyclerView.ViewHolder {
    public TextView hideappName;
    public ImageView hideappIcon;
    public CheckBox hideappCheckBox;

    public HideRecyclerViewHolders(View view){
        super(view);
        this.hideappName = view.findViewById(R.id.hideAppName);
        this.hideappIcon = view.findViewById(R.id.hideAppIcon);
        this.hideappCheckBox = view.findViewById(R.id.hideCheck);
    }
}
