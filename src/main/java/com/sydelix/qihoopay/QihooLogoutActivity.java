/*
 * Activity that runs the Qihoo SDK account switch as soon as it is created and reports the result
 * to the alliance layer. onCreate starts the switch and the SDK answers through logoutCallback. On
 * success the inherited procGotTokenInfoResult parses the token and calls onGotTokenInfo, which
 * stores the access token that the callback then sends to the login listener. The activity
 * finishes itself after every result.
 */
package com.sydelix.qihoopay;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.sydelix.alliance.RalnevanAlliance;
import com.sydelix.alliance.RalnevanAllianceSwitchAccountListener;
import com.sydelix.alliance.utils.AllianceMLog;
import com.sydelix.qihoopay.beans.QihooTokenInfo;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooLogoutActivity extends QihooSdkManager {

    private static final String TAG = "QihooLogoutActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        switchAccount();
    }

    private void switchAccount() {
        // This is true only when the requested orientation is exactly
        // SCREEN_ORIENTATION_LANDSCAPE. Any other value, sensor landscape included, gives false.
        boolean isLandscape = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        AllianceMLog.d(TAG, "QihooSdkManager.doSdkSwitchAccount");
        QihooSdkManager.doSdkSwitchAccount(this, isLandscape, true, logoutCallback);
    }

    private String mAccessToken;

    /**
     * procGotTokenInfoResult calls this only for a valid token. Otherwise mAccessToken keeps its
     * earlier value, which is null on first use.
     */
    @Override
    public void onGotTokenInfo(QihooTokenInfo tokenInfo) {
        mAccessToken = tokenInfo.getAccessToken();
    }

    private IDispatcherCallback logoutCallback = new IDispatcherCallback() {

        @Override
        public void onFinished(String data) {
            AllianceMLog.d(TAG, "callback, data is " + data);

            JSONObject jsonRes = null;
            try {
                // Invalid JSON leaves jsonRes null, so no listener is called and only the finish()
                // below runs.
                jsonRes = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jsonRes != null) {
                // optInt returns 0 when errno is missing, so such a response takes the success
                // branch.
                int errno = jsonRes.optInt("errno");
                String errmsg = jsonRes.optString("errmsg");
                AllianceMLog.d(TAG, "error code: " + errno + ", errmsg: " + errmsg);

                switch (errno) {
                case 0:
                    AllianceMLog.e(TAG, "Login successed");

                    RalnevanAlliance.getInstance().getCurrentActivity().finish();

                    // This must run before the params are built, because it sets mAccessToken
                    // through onGotTokenInfo.
                    procGotTokenInfoResult(QihooLogoutActivity.this, data);

                    HashMap<String, String> params = new HashMap<String, String>();

                    params.put("redirectUrl", QihooUtility.getInstance().getRedirectUrl());
                    params.put("access_token", mAccessToken);
                    params.put("https", "true");
                    params.put("from", "weak");
                    params.put("isSwitchingAccount", "true");

                    QihooUtility.getInstance().getLoginListener().onLoginComplete(true, params);

                    RalnevanAllianceSwitchAccountListener switchAccountListener = RalnevanAlliance.getInstance()
                            .getRalnevanAllianceSwitchAccountListener();
                    // The switch listener is optional. When none is registered, only the login
                    // listener hears of the switch.
                    if (switchAccountListener != null) {
                        AllianceMLog.d(TAG, "SwitchAccount(true)");
                        switchAccountListener.onSwitchAccount(true);
                    }
                    break;

                case -1:
                    AllianceMLog.e(TAG, "Login cancelled");
                    break;

                default:
                    AllianceMLog.e(TAG, "Login failed");
                    break;
                }
            }

            // Success, cancel, failure and unparsable data all reach this line, so this activity
            // never outlives one switch attempt.
            finish();
        }
    };
}
