package com.ralnevan.android.cn.nativelogin.entity;

/**
 * The login's credentials: parsed, and as the server's JSON text.
 */
public class CredentialsInfo {

	private Credentials credentials;
	private String credentialsJson;

	public Credentials getCredentials() {
		return credentials;
	}

	public String getCredentialsJson() {
		return credentialsJson;
	}

	public void setCredentialsJson(String credentialsJson) {
		this.credentialsJson = credentialsJson;
	}
}
