package com.ralnevan.android.cn.utils;

import android.app.Activity;
import android.widget.Toast;

import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.RalnevanResource;
import com.ralnevan.android.cn.nativelogin.model.Sso;
import com.ralnevan.android.utils.PreferencesUtils;

/**
 * The login's stored token and its welcome toast.
 */
public class Utility {

    public static final String KEY_TOKEN = "ralnevan_token";
    /** The last token written; it stays when the token is wiped. */
    public static final String KEY_OLD_TOKEN = "ralnevan_old_token";
    public static final String KEY_USER_ID = "ralnevan_user_id";
    public static final String KEY_USER_NAME = "ralnevan_user_name";

    private static PreferencesUtils prefs() {
        return new PreferencesUtils(Ralnevan.getCurrentActivity().getApplicationContext());
    }

    public static String getToken() {
        return prefs().getCommonString(KEY_TOKEN);
    }

    public static String getOldToken() {
        return prefs().getCommonString(KEY_OLD_TOKEN);
    }

    public static void writeToken(Sso sso) {
        PreferencesUtils prefs = prefs();
        prefs.setCommonString(KEY_TOKEN, sso.getToken());
        prefs.setCommonString(KEY_OLD_TOKEN, sso.getToken());
        prefs.setCommonString(KEY_USER_ID, sso.getUserId());
        prefs.setCommonString(KEY_USER_NAME, sso.getUserName());
    }

    /** Welcomes the user back; a user who never changed the given nickname is told how to. */
    public static void toastWelcome(Activity activity, String userName, boolean isModified) {
        RalnevanResource r = RalnevanResource.getInstance();
        String text = String.format(r.getString("mbga_welcome_back"), userName);
        if (!isModified) {
            text += "\n" + r.getString("mbga_WeakAccount_modifyNick");
        }
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
