/*
 * Stand-in for Google's push client library (GCMRegistrar), which no registry here serves: it
 * checks the device and asks the push service for a registration the way that client does, by
 * starting the service's registration intent with the sender ids.
 */
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class GCMRegistrar {

    static final String PUSH_SERVICE_PACKAGE = "com.google.android.gsf";
    static final String ACTION_REGISTER = "com.google.android.c2dm.intent.REGISTER";

    private GCMRegistrar() {
    }

    /** Throws when the device has no push service to register with. */
    public static void checkDevice(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PUSH_SERVICE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new UnsupportedOperationException("Device does not have package " + PUSH_SERVICE_PACKAGE);
        }
    }

    /** Asks the push service to register this application for the given senders. */
    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(ACTION_REGISTER);
        intent.setPackage(PUSH_SERVICE_PACKAGE);
        intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
        intent.putExtra("sender", TextUtils.join(",", senderIds));
        context.startService(intent);
    }
}
