/*
 * Base Activity that wraps the Qihoo SDK's Matrix entry points for the alliance code. Static
 * helpers build intents for the SDK's ContainerActivity, each carrying a function_code, and start
 * them with Matrix.invokeActivity or Matrix.execute, passing a callback through.
 * procGotTokenInfoResult parses login responses and the switch results passed to it, and hands a
 * valid token to the onGotTokenInfo hook that subclasses override. init and destroy wrap
 * Matrix.init and Matrix.destroy.
 */
package com.sydelix.qihoopay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sydelix.alliance.utils.AllianceMLog;
import com.sydelix.qihoopay.beans.QihooTokenInfo;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class QihooSdkManager extends Activity {

    private static final String TAG = "QihooSdkManager";

    protected static final String RESPONSE_TYPE_CODE = "code";

    /**
     * Key of the authorization code inside the response's data object.
     */
    private static final String AUTH_CODE = "code";

    private static final String LOGIN_BG = "login_bg.jpg";

    public static void init(Activity activity) {
        Matrix.init(activity);
    }

    public static void destroy(Activity activity) {
        Matrix.destroy(activity);
    }

    /**
     * Extracts data.code from an SDK response, so {"errno_code":0,"data":{"code":"abc"}} gives
     * "abc". It returns null for empty input, invalid JSON or a non-zero errno_code. A missing
     * errno_code counts as -1, and a missing code inside data gives an empty string.
     */
    public static String parseAuthorizationCode(String data) {
        String authorizationCode = null;

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                int errCode = json.optInt("errno_code", -1);
                AllianceMLog.d(TAG, "errcode: " + errCode);
                if (0 == errCode) {
                    AllianceMLog.d(TAG, "json: " + json);
                    authorizationCode = json.optJSONObject("data").optString(AUTH_CODE);
                } else {
                    AllianceMLog.e(TAG, "err code: " + errCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AllianceMLog.e(TAG, e.toString());
            }
        }

        AllianceMLog.d(TAG, "parseAuthorizationCode: " + authorizationCode);

        return authorizationCode;
    }

    /**
     * Parses a response of the form {"errno":..,"data":..} and passes the token to onGotTokenInfo
     * when the data holds a valid one. errno 0 means success, which also applies when errno is
     * missing because optInt defaults to 0. -1 means cancel and any other value means failure.
     * Cancel and failure both finish the given activity.
     */
    public void procGotTokenInfoResult(final Activity activity, String data) {
        boolean isCallbackParseOk = false;

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonRes = new JSONObject(data);
                int errno = jsonRes.optInt("errno");
                String dataString = jsonRes.optString("data");

                AllianceMLog.d(TAG, "error code: " + errno + ", data: " + dataString);

                switch (errno) {
                case 0:
                    QihooTokenInfo tokenInfo = QihooTokenInfo.parseJson(dataString);
                    AllianceMLog.d(TAG, "token: " + tokenInfo);

                    // A token that cannot be parsed finishes the activity, while one that parses
                    // but fails isValid leaves it open. In neither case is onGotTokenInfo called.
                    if (tokenInfo == null) {
                        AllianceMLog.e(TAG, "token is null!");
                        activity.finish();
                    }

                    if (tokenInfo != null) {
                        if (tokenInfo.isValid()) {
                            isCallbackParseOk = true;

                            onGotTokenInfo(tokenInfo);
                        }
                    }

                    break;

                case -1:
                    AllianceMLog.e(TAG, "Login cancelled");
                    activity.finish();
                    // Returns early, so a cancel skips the "get token failed" log below.
                    return;

                default:
                    if (!TextUtils.isEmpty(dataString)) {
                        AllianceMLog.i(TAG, dataString);
                    }
                    activity.finish();
                    break;
                }
            } catch (JSONException e) {
                // Invalid JSON is only logged, and the activity is not finished here.
                AllianceMLog.e(TAG, e.toString());
            }
        }

        if (!isCallbackParseOk) {
            AllianceMLog.e(TAG, "get token failed!");
        }
    }

    /**
     * Hook called with each valid token. It does nothing here, and subclasses override it to keep
     * the token.
     */
    public void onGotTokenInfo(QihooTokenInfo tokeninfo) {

    }

    /**
     * Starts the SDK login screen, choosing landscape from the activity's requested orientation.
     * The response goes to procGotTokenInfoResult for that same activity.
     */
    public void doSdkLogin(final Activity activity, IDispatcherCallback mLoginCallback) {
        boolean isLandscape = (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Intent intent = getLoginIntent(activity, isLandscape, true);
        Matrix.invokeActivity(activity, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                Log.d(TAG, "mLoginCallback, data is " + data);
                procGotTokenInfoResult(activity, data);
            }
        });
    }

    /**
     * Starts the SDK account-switch screen. The caller's callback receives the raw response and
     * must parse it itself, as QihooLogoutActivity does.
     */
    protected static void doSdkSwitchAccount(Activity activity, boolean isLandScape, boolean isBgTransparent,
            IDispatcherCallback dispatcherCallback) {
        Intent intent = getSwitchAccountIntent(activity, isLandScape, isBgTransparent);
        Matrix.invokeActivity(activity, intent, dispatcherCallback);
    }

    /**
     * Starts the SDK quit screen and passes its raw response to the callback.
     */
    protected static void doSdkQuit(Activity activity, boolean isLandScape, IDispatcherCallback callback) {
        Intent intent = getQuitIntent(activity, isLandScape);
        Matrix.invokeActivity(activity, intent, callback);
    }

    /**
     * Runs the anti-addiction query through Matrix.execute instead of invokeActivity. The result
     * is only logged, and nothing is returned to the caller.
     */
    protected static void doSdkAntiAddictionQuery(Activity activity, String qihooUserId, String accessToken) {
        Intent intent = getAntiAddictionIntent(activity, qihooUserId, accessToken);
        Matrix.execute(activity, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                AllianceMLog.d(TAG, "anti-addiction query: " + data);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject resultJson = new JSONObject(data);
                        int errorCode = resultJson.getInt("error_code");
                        AllianceMLog.d(TAG, "err code = " + errorCode);
                        if (0 == errorCode) {
                            JSONArray retData = resultJson.getJSONObject("content").getJSONArray("ret");
                            AllianceMLog.d(TAG, "ret data = " + retData);
                            // Reads the status of the first ret entry. An empty ret array throws
                            // JSONException, which the catch below logs.
                            int status = retData.getJSONObject(0).getInt("status");
                            AllianceMLog.d(TAG, "status = " + status);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AllianceMLog.e(TAG, e.toString());
                    }
                }
            }
        });
    }

    /**
     * Each builder below wraps its extras in an intent for the SDK's ContainerActivity. They
     * differ in the function_code and in whether they send an orientation flag or user
     * credentials.
     */
    private static Intent getLoginIntent(Activity activity, boolean isLandScape, boolean isBgTransparent) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putInt("function_code", 257);

        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private static Intent getSwitchAccountIntent(Activity activity, boolean isLandScape, boolean isBgTransparent) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putInt("function_code", 258);

        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private static Intent getQuitIntent(Activity activity, boolean isLandScape) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putInt("function_code", 2050);

        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Sends the user id and access token instead of an orientation flag.
     */
    private static Intent getAntiAddictionIntent(Activity activity, String qihooUserId, String accessToken) {

        Bundle bundle = new Bundle();
        bundle.putString("access_token", accessToken);
        bundle.putString("qihoo_user_id", qihooUserId);
        bundle.putInt("function_code", 2052);

        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
}
