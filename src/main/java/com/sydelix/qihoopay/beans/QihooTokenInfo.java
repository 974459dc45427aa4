package com.sydelix.qihoopay.beans;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The partner's token, from the "data" object of its sign-in answer.
 */
public class QihooTokenInfo {

    private String accessToken;
    private long expiresIn;

    /**
     * Returns null for empty or unparseable data.
     */
    public static QihooTokenInfo parseJson(String data) {
        if (TextUtils.isEmpty(data))
            return null;
        try {
            JSONObject json = new JSONObject(data);
            QihooTokenInfo tokenInfo = new QihooTokenInfo();
            tokenInfo.accessToken = json.optString("access_token", null);
            tokenInfo.expiresIn = json.optLong("expires_in");
            return tokenInfo;
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(accessToken);
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Names the token by its length only, as it goes to the log.
     */
    @Override
    public String toString() {
        return "QihooTokenInfo{access_token: " + (accessToken == null ? "none" : accessToken.length() + " chars")
                + ", expires_in: " + expiresIn + "}";
    }
}
