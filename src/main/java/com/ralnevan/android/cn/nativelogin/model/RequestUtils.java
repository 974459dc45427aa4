/*
 * Builds GET URLs on GlobalVAR.API_SERVER for the login's calls. Each one starts from getRequest,
 * which adds the game, affcode, device, SDK version and consumer key, each URI-encoded. The
 * three-argument constructor serves getApiLoginRequest, which appends the name and password. With
 * the two-argument constructor those stay null.
 */
package com.ralnevan.android.cn.nativelogin.model;

import android.content.Context;
import android.net.Uri;

import com.ralnevan.android.Platform;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.utils.Utility;
import com.ralnevan.android.social.common.Session;
import com.ralnevan.android.utils.PreferencesUtils;

/**
 * Builds the login's requests to the platform's server.
 */
public class RequestUtils {

	private final Context mContext;
	private String mName;
	private String mPwd;

	public RequestUtils(Context context) {
		mContext = context;
	}

	public RequestUtils(Context context, String name, String pwd) {
		mContext = context;
		mName = name;
		mPwd = pwd;
	}

	/** API_SERVER/path with the game, channel, device, SDK version and consumer key. */
	public String getRequest(String path) {
		Platform platform = Platform.getInstance();
		// The path is not encoded, so it must already be URL-safe; e.g.
		// getRequest("_sdk_one_click") gives API_SERVER/_sdk_one_click?gid=...&consumer_key=....
		return GlobalVAR.API_SERVER + "/" + path + "?gid=" + Uri.encode(GlobalVAR.gameId)
				+ "&affcode=" + Uri.encode(GlobalVAR.affcode)
				+ "&device_id=" + Uri.encode(platform.getDeviceId())
				+ "&sdk_version=" + Uri.encode(platform.getSdkVersion())
				+ "&consumer_key=" + Uri.encode(Session.getInstance().getConsumerKey());
	}

	public String getCheckAnnouncementRequest() {
		return getRequest("_sdk_announce");
	}

	public String getSdkCheckStatusRequest() {
		return getRequest("_sdk_chk_status");
	}

	/** Sends the token, or the old token when the token is empty. */
	public String getSdkSsoAuthRequest() {
		PreferencesUtils prefs = new PreferencesUtils(mContext);
		String token = prefs.getCommonString(Utility.KEY_TOKEN);
		// writeToken sets the old token with the token, so when the token is empty the last token
		// written is still sent.
		if (token == null || "".equals(token)) {
			token = prefs.getCommonString(Utility.KEY_OLD_TOKEN);
		}
		return getRequest("_sdk_sso_auth") + "&token=" + Uri.encode(token);
	}

	public String getOneclickRequest() {
		return getRequest("_sdk_one_click");
	}

	public String getApiLoginRequest() {
		return getRequest("_sdk_api_login") + "&name=" + Uri.encode(mName) + "&pwd=" + Uri.encode(mPwd);
	}
}
