/*
 * Carries a token and its user's id and name from a login answer to Utility.writeToken, which
 * stores all three.
 */
package com.ralnevan.android.cn.nativelogin.model;

/**
 * The SDK's token and the user it belongs to.
 */
public class Sso {

	private final String token;
	private final String userId;
	private final String userName;

	public Sso(String token, String userId, String userName) {
		this.token = token;
		this.userId = userId;
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
