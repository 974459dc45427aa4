/*
 * Keeps the registration id from the push service's broadcast in a static field shared across the
 * process, read back through getRegistrationId.
 */
package com.ralnevan.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevan.android.utils.MLog;

/**
 * Receives the push service's answer to a registration and keeps the registration id.
 */
public class C2DMBaseReceiver extends BroadcastReceiver {

    private static final String TAG = "C2DMBaseReceiver";

    /**
     * volatile, so an id written on the receiver's thread is seen by readers on other threads; it
     * holds an empty string until the first registration arrives.
     */
    private static volatile String sRegistrationId = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        String registrationId = intent.getStringExtra("registration_id");
        // A broadcast without a registration_id extra leaves the kept id unchanged.
        if (registrationId != null) {
            MLog.i(TAG, "registered with the push service");
            sRegistrationId = registrationId;
        }
    }

    public static String getRegistrationId() {
        return sRegistrationId;
    }
}
