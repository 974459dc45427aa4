/*
 * Builds a GET from the redirectUrl param, adds every other param as a query parameter, and sends
 * it on the shared Volley queue. On success it stores the answer's token, user id and user name,
 * then hands on to NativeLoginTask.doCheckOrAuthTask. A parse or storage failure, or a network
 * error, logs the failure and shows an error toast instead, and the login does not go on.
 */
package com.ralnevan.android.cn.nativelogin.http;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnevan.android.Platform;
import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.RalnevanResource;
import com.ralnevan.android.cn.nativelogin.entity.LoginResponseEntity;
import com.ralnevan.android.cn.nativelogin.model.Sso;
import com.ralnevan.android.cn.nativelogin.utils.JsonUtils;
import com.ralnevan.android.cn.utils.Utility;
import com.ralnevan.android.http.MbgStringRequest;
import com.ralnevan.android.http.VolleyManager;
import com.ralnevan.android.utils.MLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Exchanges a channel's login at the server's redirectUrl for the SDK's token, then goes on with
 * the login's token check, so the game's activity stays.
 */
public class LoginTask {

	private static final String TAG = "LoginTask";

	private final HashMap<String, String> params;

	/** params: redirectUrl, access_token, https, from and, on an account switch, isSwitchingAccount. */
	public LoginTask(HashMap<String, String> params) {
		this.params = params;
	}

	public void exe() {
		// redirectUrl's own query is kept and the rest are added after it, e.g. a redirectUrl
		// ending ?a=1 plus access_token t gives ...?a=1&access_token=t. The order follows the
		// HashMap, which is not fixed.
		Uri.Builder url = Uri.parse(params.get("redirectUrl")).buildUpon();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (!"redirectUrl".equals(param.getKey())) {
				url.appendQueryParameter(param.getKey(), param.getValue());
			}
		}
		// Taken once, so both callbacks use this activity even if another one resumes meanwhile.
		final Activity activity = Ralnevan.getCurrentActivity();
		VolleyManager.getInstance(activity).onRunHttp(new MbgStringRequest(url.build().toString(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Cookies are saved before parsing, so an answer that fails to parse still
						// leaves its cookies in CookieManager.
						VolleyManager.getInstance(activity).saveCookie();
						try {
							LoginResponseEntity entity = new JsonUtils().parseLoginResponseFromJson(response);
							Utility.writeToken(new Sso(entity.getToken(), entity.getUser_id(), entity.getUser_name()));
						} catch (Exception e) {
							onError(e.toString());
							return;
						}
						// Only the exact string true ends the switch; any other value, or no
						// entry, leaves the flag alone.
						if ("true".equals(params.get("isSwitchingAccount"))) {
							Platform.getInstance().setmIsSwitchingAccount(false);
						}
						NativeLoginTask.getInstance().doCheckOrAuthTask();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						onError(String.valueOf(error));
					}
				}));
	}

	private void onError(String error) {
		MLog.e(TAG, "channel login exchange failed: " + error);
		Toast.makeText(Ralnevan.getCurrentActivity(),
				RalnevanResource.getInstance().getString("mbga_CNWebViewClient_error"), Toast.LENGTH_LONG).show();
	}
}
