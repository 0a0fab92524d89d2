package com.lanbenor.photoscanner.dublicatephotoremover.Ads;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad network's interstitials, which can't be had here: nothing loads and no ad
 * shows. showInter hands straight on to its callback.
 */
public class AdInterGD {
    private static AdInterGD instance;

    public static AdInterGD getInstance() {
        if (instance == null) {
            instance = new AdInterGD();
        }
        return instance;
    }

    public void loadInterOne(Context context) {
    }

    public void loadInterTwo(Context context) {
    }

    public void showInter(Activity activity, MyCallback callback) {
        callback.callbackCall();
    }

    public interface MyCallback {
        void callbackCall();
    }
}
