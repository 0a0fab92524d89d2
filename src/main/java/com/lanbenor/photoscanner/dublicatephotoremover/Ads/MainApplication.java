/*
 * Application subclass whose only member is the callback type used to go on once the app-open ad
 * is done.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.Ads;

import android.app.Application;

/**
 * The app's Application, named in the manifest. The splash hands it to Ad_OpenManager.
 */
public class MainApplication extends Application {

    /**
     * Told when the app-open ad has been shown or skipped, so the caller can go on.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }
}
