/*
 * Holds a login answer as Gson fills it through JsonUtils, with each field named after its JSON
 * key. Keys absent from the answer leave null, 0 or false. LoginTask takes the token, user id and
 * user name from it and stores them as the SDK's token.
 */
package com.ralnevan.android.cn.nativelogin.entity;

/**
 * The server's answer to a status check, SSO auth, one-click or name and password login.
 */
public class LoginResponseEntity {

	private String sdk_chk_type;
	/**
	 * Camel case unlike its neighbours, so its JSON key must be credentialsInfo; the setter lets
	 * it be replaced after parsing.
	 */
	private CredentialsInfo credentialsInfo;
	private WelcomeInfo welcome_info;
	private String wts_url;
	private String token;
	private String user_id;
	private String user_name;
	private int isfacebook;
	private String facebook_token;
	private String app_info;
	private boolean modified;

	public String getSdk_chk_type() {
		return sdk_chk_type;
	}

	public CredentialsInfo getCredentialsInfo() {
		return credentialsInfo;
	}

	public void setCredentialsInfo(CredentialsInfo credentialsInfo) {
		this.credentialsInfo = credentialsInfo;
	}

	public WelcomeInfo getWelcome_info() {
		return welcome_info;
	}

	public String getWts_url() {
		return wts_url;
	}

	public String getToken() {
		return token;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public int getIsfacebook() {
		return isfacebook;
	}

	public String getFacebook_token() {
		return facebook_token;
	}

	public String getApp_info() {
		return app_info;
	}

	public boolean isModified() {
		return modified;
	}
}
