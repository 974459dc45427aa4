package com.ralnevan.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevan.android.utils.PreferencesUtils;

/**
 * Keeps the install referrer that the market sends after install.
 */
public class TrackingReceiver extends BroadcastReceiver {

    static final String KEY_REFERRER = "ralnevan_install_referrer";

    /** Hears the referrer when it is to be sent at login. */
    public interface InstallReferrerListener {
        void onInstall(String referrer);
    }

    private static InstallReferrerListener sBeforeLoginCompleteListener = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            new PreferencesUtils(context).setCommonString(KEY_REFERRER, referrer);
        }
    }

    /** The kept referrer, null when none came. */
    public static String getInstallReferrer(Context context) {
        return new PreferencesUtils(context).getCommonString(KEY_REFERRER);
    }

    /** Nothing in this project sets it, so it is null. */
    public static InstallReferrerListener getInstallReferrerBeforeLoginCompleteListenner() {
        return sBeforeLoginCompleteListener;
    }
}
