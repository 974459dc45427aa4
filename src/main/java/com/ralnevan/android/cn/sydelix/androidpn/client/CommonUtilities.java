package com.ralnevan.android.cn.sydelix.androidpn.client;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gcm.GCMRegistrar;
import com.ralnevan.android.C2DMBaseReceiver;
import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.utils.MLog;

/**
 * Helper for registering the device with GCM.
 */
public final class CommonUtilities {
    /**
     * Tag used on log messages.
     */
    static final String TAG = "GCM-CommonUtilities";
    
    /**
     * Google API project id registered to use GCM.
     */
    static String SENDER_ID = null;
    /**
     * Register to GCM.
     * @param context
     */
    public static void initializeGCMRegister(Context context, Ralnevan.ServerMode serverMode) {
        // A failed device check is only printed, so the sender id is still chosen and registration
        // still attempted.
        try {
            GCMRegistrar.checkDevice(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // SENDER_ID is reassigned on every call, so it follows the most recent server mode.
        if(serverMode == Ralnevan.ServerMode.SANDBOX){
            SENDER_ID = "SANDBOX_SENDER_ID";
        }else if(serverMode == Ralnevan.ServerMode.PRODUCTION){
            SENDER_ID = "PRODUCTION_SENDER_ID";
        }else{
            SENDER_ID = "";
        }
        final String regId = C2DMBaseReceiver.getRegistrationId();
        MLog.i(TAG, regId);
        // Registration is requested only when no id is stored.
        if (TextUtils.isEmpty(regId)) {
            GCMRegistrar.register(context, new String[] {SENDER_ID});
        }
    }
}
