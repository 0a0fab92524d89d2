package com.lanbenor.photoscanner.dublicatephotoremover.Ads;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad network's native ads, which can't be had here: nothing loads, and the
 * placeholder stays empty.
 */
public class bbc_Native_Ads {
    private static bbc_Native_Ads instance;

    public static bbc_Native_Ads getInstance() {
        if (instance == null) {
            instance = new bbc_Native_Ads();
        }
        return instance;
    }

    public void showNativeBigFixOne(Activity activity, FrameLayout frameLayout) {
    }
}
