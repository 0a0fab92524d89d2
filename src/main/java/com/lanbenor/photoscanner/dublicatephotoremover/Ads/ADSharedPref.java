/*
 * Stores ad settings as strings in the private preferences file named by PREF_NAME.
 */
package com.lanbenor.photoscanner.dublicatephotoremover.Ads;

import android.content.Context;

/**
 * The ad settings fetched by the splash, kept in the app's SharedPreferences.
 */
public class ADSharedPref {
    public static final String PREF_NAME = "ad_pref";

    /**
     * apply returns at once; the new value can be read immediately and is written to disk later.
     */
    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
