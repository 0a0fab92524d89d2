package com.lanbenor.photoscanner.dublicatephotoremover.Ads;

import android.app.Activity;

/**
 * Stand-in for the ad network's app-open ad, which can't be had here: nothing loads and no ad
 * shows. showAdIfAvailable hands straight on to its listener.
 */
public class Ad_OpenManager {

    public Ad_OpenManager(MainApplication application) {
    }

    public void showAdIfAvailable(Activity activity, MainApplication.OnShowAdCompleteListener listener) {
        listener.onShowAdComplete();
    }
}
