package com.ralnevan.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's keys and values, kept in one SharedPreferences file.
 */
public class PreferencesUtils {

    private static final String PREFS_NAME = "ralnevan_sdk";

    private final SharedPreferences mPrefs;

    public PreferencesUtils(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setCommonString(String key, String value) {
        mPrefs.edit().putString(key, value).commit();
    }

    /** Null when the key was never set. */
    public String getCommonString(String key) {
        return mPrefs.getString(key, null);
    }
}
