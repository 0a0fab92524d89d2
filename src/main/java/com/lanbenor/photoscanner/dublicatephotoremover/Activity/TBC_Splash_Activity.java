/*
 * Runs the launch screen. When a network is up, a background task fetches the ad configuration
 * JSON for this package and stores its five ad values in Utils fields and ADSharedPref. It then
 * creates the open-ad manager, loads two interstitials and, after SPLASH_TIME_OUT, tries an open
 * ad before opening the main screen. Offline, it skips all ad setup and opens the main screen
 * sooner. In both paths the splash finishes once the main screen starts, and when the splash is
 * destroyed it clears the app cache directory.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbenor.photoscanner.dublicatephotoremover.Ads.ADSharedPref;
import com.lanbenor.photoscanner.dublicatephotoremover.Ads.AdInterGD;
import com.lanbenor.photoscanner.dublicatephotoremover.Ads.Ad_OpenManager;
import com.lanbenor.photoscanner.dublicatephotoremover.Ads.HttpHandler;
import com.lanbenor.photoscanner.dublicatephotoremover.Ads.MainApplication;
import com.lanbenor.photoscanner.dublicatephotoremover.Ads.Utils;
import com.lanbenor.photoscanner.dublicatephotoremover.R;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TBC_Splash_Activity extends AppCompatActivity {
    /**
     * Delay in ms, 6000, counted from the end of the config task, before the open-ad attempt; the
     * interstitial loads start just before this wait.
     */
    private static int SPLASH_TIME_OUT = 6000;
    private Ad_OpenManager appOpenAdManager;
    String[] permissionsList = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tbc_activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // When offline, the config fetch is skipped and the main screen opens after 1500 ms, in
        // place of the splash.
        if (isNetworkAvailable()) {
            new fetchData().execute();
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(TBC_Splash_Activity.this, TBC_Main_Activity.class);
                    TBC_Splash_Activity.this.startActivity(intent);
                    TBC_Splash_Activity.this.finish();
                }
            }, 1500);
        }
    }

    private boolean isNetworkAvailable() {
        // With no active network this returns null, which counts as offline.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Runs when the splash finishes after opening the main screen; any failure in trimming is
     * printed and ignored.
     */
    protected void onDestroy() {
        super.onDestroy();
        try {
            trimCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * deleteDir removes every entry and then the cache directory itself.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first: each child directory is emptied before its own delete. It stops at the first
     * child that cannot be deleted and returns false, leaving the rest in place, and a plain file
     * goes straight to delete. Example: for cache/a/b.txt it deletes b.txt, then a, then cache.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            for (String str : dir.list()) {
                if (!deleteDir(new File(dir, str))) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * A non-static inner task, so it reads this activity's package name and context while it runs.
     */
    public class fetchData extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0) {
            // This runs off the main thread. onPostExecute follows whatever happens here, and
            // opens the main screen also when nothing could be fetched.
            String res = new HttpHandler().makeServiceCall("https://ads-config.example/android/ad/pkg/" + TBC_Splash_Activity.this.getPackageName() + ".php");
            Log.d("CheckRespose", "Res: " + res);
            Log.e("TAG", "Response from url: " + res);
            if (res != null) {
                try {
                    // getString throws JSONException for any of the five keys that is missing.
                    // Since all reads come before the assignments below, a missing key leaves
                    // Utils and ADSharedPref untouched.
                    JSONObject jsonObj = new JSONObject(res);
                    String open = jsonObj.getString("open");
                    String nativeAd = jsonObj.getString("native");
                    String banner = jsonObj.getString("banner");
                    String full = jsonObj.getString("full");
                    String reward = jsonObj.getString("reward");
                    Log.d("nativeadslog", "Native : " + nativeAd);
                    Log.d("banneradslog", "Banner : " + banner);
                    Log.d("Fulladslog", "Full : " + full);
                    Log.d("openlog", "Open : " + open);
                    HashMap<String, String> appdata = new HashMap<>();
                    appdata.put("open", open);
                    appdata.put("native", nativeAd);
                    appdata.put("banner", banner);
                    appdata.put("full", full);
                    appdata.put("reward", reward);
                    Utils.nativeAd = nativeAd;
                    Utils.banner = banner;
                    Utils.full = full;
                    Utils.reward = reward;
                    Utils.open = open;
                    // The values are stored under the application context, so they are not tied to
                    // this activity.
                    ADSharedPref.setString(TBC_Splash_Activity.this.getApplicationContext(), "AD_OPEN", open);
                    ADSharedPref.setString(TBC_Splash_Activity.this.getApplicationContext(), "AD_BANNER", banner);
                    ADSharedPref.setString(TBC_Splash_Activity.this.getApplicationContext(), "AD_INTER", full);
                    // AD_INTER and AD_INTER1 both get the full value.
                    ADSharedPref.setString(TBC_Splash_Activity.this.getApplicationContext(), "AD_INTER1", full);
                    ADSharedPref.setString(TBC_Splash_Activity.this.getApplicationContext(), "AD_NATIVE", nativeAd);
                } catch (JSONException e) {
                    Log.e("JSON PARSE EROOR", "Json parsing error: " + e.getMessage());
                }
            }
            return null;
        }

        /**
         * Ad setup here runs even when the fetch stored nothing.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The cast requires the application class to be MainApplication; any other class
            // throws ClassCastException here.
            TBC_Splash_Activity.this.appOpenAdManager = new Ad_OpenManager((MainApplication) TBC_Splash_Activity.this.getApplicationContext());
            AdInterGD.getInstance().loadInterOne(getApplicationContext());
            AdInterGD.getInstance().loadInterTwo(getApplicationContext());

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The main screen starts only from onShowAdComplete, so the splash waits for
                    // the open-ad manager to call it.
                    TBC_Splash_Activity.this.appOpenAdManager.showAdIfAvailable(TBC_Splash_Activity.this, new MainApplication.OnShowAdCompleteListener() {
                        public void onShowAdComplete() {
                            Intent intent = new Intent(TBC_Splash_Activity.this, TBC_Main_Activity.class);
                            TBC_Splash_Activity.this.startActivity(intent);
                            TBC_Splash_Activity.this.finish();
                        }
                    });
                }
            }, TBC_Splash_Activity.SPLASH_TIME_OUT);
        }
    }
}
