package com.ralnevan.android.cn;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ralnevan.android.LoginController;
import com.ralnevan.android.lang.SDKException;

public class CNLoginController extends LoginController {

    /** Removes the cookies of the SDK's pages. */
    public static void eraseSdkCookie() {
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /** Keeps the credentials, the app info and when the credentials expire. */
    public void updatingCredentialsInfo(String credentialsJson, String appInfo, int expiresInSeconds)
            throws SDKException {
        if (credentialsJson == null || credentialsJson.length() == 0) {
            throw new SDKException("no credentials in the login answer");
        }
        keepCredentials(credentialsJson, appInfo, expiresInSeconds);
    }
}
