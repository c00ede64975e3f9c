/*
 * Static state shared across screens: the visible app list, the hide screen's activity and per-row
 * check marks.
 */
package com.fenlador.app.hider1408;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;

public final class Helper {


    public static ArrayList<ApplicationInfo> packges;
    public static Activity hideActivity;
    /**
     * Indexed by row position in the hide list: 0 means shown, 1 means hidden; allocated once by
     * the first HideImageAdapter.
     */
    public static int[] hide_is_checked;
    public static Boolean LoadingPosition = true;
    public static Boolean loading = true;
}
