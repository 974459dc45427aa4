/*
 * Sends one GET with the game id and the user id, then logs the response code or the IOException.
 * It blocks until the server answers or a 10-second timeout passes, so it belongs on a worker
 * thread. It does not retry or read the body.
 */
package com.ralnevan.android.notification;

import android.net.Uri;

import com.ralnevan.android.Platform;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.utils.MLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tells the server that the user opened the menu's messages:
 * GET API_SERVER/_sdk_click_msg?gid=(game id)&u=(user id).
 */
public class OnClickMsgTask implements Runnable {

    private static final String TAG = "OnClickMsgTask";

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(GlobalVAR.API_SERVER + "/_sdk_click_msg?gid=" + Uri.encode(GlobalVAR.gameId)
                    + "&u=" + Uri.encode(Platform.getInstance().getUserId()));
            connection = (HttpURLConnection) url.openConnection();
            // 10000 ms, that is 10 seconds, for connecting and again for reading.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getResponseCode connects and sends the request.
            MLog.d(TAG, url + " -> " + connection.getResponseCode());
        } catch (IOException e) {
            MLog.e(TAG, "click message not sent", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
