/*
 * Stores login credentials with an absolute expiry time in preferences, and re-authenticates on
 * resume once that time has passed. getInstance picks the controller by the region in
 * ServerConfig, so Ralnevan.initialize must have run first; CN and TW share one CNLoginController.
 * Preferences open from the current activity's application context, so an activity must be set
 * before keepCredentials or onResume.
 */
package com.ralnevan.android;

import com.ralnevan.android.cn.CNLoginController;
import com.ralnevan.android.cn.nativelogin.http.NativeLoginTask;
import com.ralnevan.android.lang.SDKException;
import com.ralnevan.android.utils.PreferencesUtils;
import com.sydelix.alliance.RalnevanAlliance;

/**
 * Keeps the login's credentials fresh while the game runs.
 */
public abstract class LoginController {

    static final String KEY_CREDENTIALS = "ralnevan_credentials";
    static final String KEY_APP_INFO = "ralnevan_app_info";
    static final String KEY_EXPIRES_AT = "ralnevan_credentials_expires_at";

    private static LoginController sInstance = null;

    /** The login controller of the started region: CN and TW have one. */
    public static LoginController getInstance() throws SDKException {
        Ralnevan.Region region = ServerConfig.getInstance().getRegion();
        // Any other region (JP or US) is refused with an SDKException before any instance is
        // created.
        if (region != Ralnevan.Region.CN && region != Ralnevan.Region.TW) {
            throw new SDKException("no login controller for region " + region);
        }
        // Created once and then shared, whichever of CN or TW asks first.
        if (sInstance == null) {
            sInstance = new CNLoginController();
        }
        return sInstance;
    }

    protected PreferencesUtils preferences() {
        return new PreferencesUtils(ActivityStorage.getInstance().getCurrent().getApplicationContext());
    }

    protected void keepCredentials(String credentialsJson, String appInfo, int expiresInSeconds) {
        PreferencesUtils prefs = preferences();
        prefs.setCommonString(KEY_CREDENTIALS, credentialsJson);
        prefs.setCommonString(KEY_APP_INFO, appInfo);
        // The 1000L makes the product a long, so a large seconds value cannot overflow int. For
        // example, 3600 s kept at time t stores t + 3600000.
        prefs.setCommonString(KEY_EXPIRES_AT,
                String.valueOf(System.currentTimeMillis() + expiresInSeconds * 1000L));
    }

    /** Re-authenticates when the kept credentials have expired. */
    public void onResume() {
        String expiresAt = preferences().getCommonString(KEY_EXPIRES_AT);
        // When no expiry is kept there is nothing to check. A kept value that is not a number
        // makes parseLong throw NumberFormatException.
        if (expiresAt != null && System.currentTimeMillis() >= Long.parseLong(expiresAt)) {
            NativeLoginTask.getInstance().doCheckOrAuthTask();
        }
    }

    /** Drops the switch-account listener that the login registered. */
    public void removeAllListenerByLoginListener() {
        // Passing null clears the alliance's switch-account listener.
        RalnevanAlliance.getInstance().setRalnevanAllianceSwitchAccountListener(null);
    }
}
