/*
 * Gathers facts about the device, the app, the user and the announcement answer into one JSON
 * object, held by a single shared instance. put, extractInfo and clearInfo share the instance
 * lock, so threads can add facts without interleaving writes. Facts build up until clearInfo.
 * sendDataInfo does not read the collected object: it posts whatever string it is given to
 * API_SERVER plus PATH.
 */
package com.ralnevan.android.cn.datacollect;

import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralnevan.android.Platform;
import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.http.VolleyManager;
import com.ralnevan.android.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects facts on the device, the app and the login, and posts them to the platform's server.
 */
public class DataCollectCenter {

    public static final String PATH = "/_sdk_data_collect";

    private static final DataCollectCenter sInstance = new DataCollectCenter();

    /**
     * Replaced rather than emptied by clearInfo, and only touched under the instance lock.
     */
    private JSONObject mInfo = new JSONObject();

    public static DataCollectCenter getInstance() {
        return sInstance;
    }

    private synchronized void put(String key, Object value) {
        try {
            // A null value, such as GlobalVAR.userid before any login, removes the key instead of
            // storing it. A JSONException, e.g. from a NaN number, is printed and that fact is
            // dropped.
            mInfo.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Records when the server answered the announcement check. */
    public void getApiPerformance() {
        // Milliseconds since the epoch; a later call overwrites the earlier time.
        put("announce_answered_at", System.currentTimeMillis());
    }

    /** Records the device, the app and the user. */
    public void getCommonInfo() {
        Platform platform = Platform.getInstance();
        put("model", Build.MODEL);
        put("os_version", Build.VERSION.RELEASE);
        put("device_id", platform.getDeviceId());
        put("carrier", platform.getCarrier());
        put("app_version", platform.getAppVersion());
        put("sdk_version", platform.getSdkVersion());
        put("gid", GlobalVAR.gameId);
        put("affcode", GlobalVAR.affcode);
        put("user_id", GlobalVAR.userid);
        // Keys already present are overwritten, so calling again refreshes the facts rather than
        // duplicating them.
        put("screen_width", GlobalVAR.screenWidth);
    }

    /** The facts collected so far as JSON; "" when there are none. */
    public synchronized String extractInfo() {
        // An empty object gives "" instead of "{}", so a caller can test for nothing collected.
        return mInfo.length() == 0 ? "" : mInfo.toString();
    }

    public synchronized void clearInfo() {
        // A fresh object replaces the old one instead of removing keys one by one.
        mInfo = new JSONObject();
    }

    /** Posts the encoded facts as the form field "info". */
    public void sendDataInfo(final String info, final HttpUtils.ResponseListener listener) {
        // The URL is built when the request is made. Success passes the body to the listener, and
        // failure passes the error's string form.
        StringRequest request = new StringRequest(Request.Method.POST, GlobalVAR.API_SERVER + PATH,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onFail(String.valueOf(error));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("info", info);
                return params;
            }
        };
        // Caching is off, so every post reaches the server.
        request.setShouldCache(false);
        // Queued through VolleyManager, using the current activity as its context.
        VolleyManager.getInstance(Ralnevan.getCurrentActivity()).onRunHttp(request);
    }
}
