package com.ralnevan.android.cn.nativelogin.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnevan.android.http.MbgStringRequest;
import com.ralnevan.android.http.VolleyManager;
import com.ralnevan.android.utils.MLog;

/**
 * Sends API_SERVER/action with the login's common parameters as soon as it is built.
 */
public class LoginTaskRequest {

	private static final String TAG = "LoginTaskRequest";

	/** The flag's meaning lies in callers this project does not hold; the only caller passes false. */
	public LoginTaskRequest(final Context context, final String action, boolean flag) {
		String url = new RequestUtils(context).getRequest(action);
		VolleyManager.getInstance(context).onRunHttp(new MbgStringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				MLog.d(TAG, action + " answered: " + response);
				VolleyManager.getInstance(context).saveCookie();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MLog.e(TAG, action + " failed: " + error);
			}
		}));
	}
}
