package com.ralnevan.android.cn.nativelogin.entity;

/**
 * How long the credentials hold, in seconds.
 */
public class Credentials {

	private int expiresIn;

	public int getExpiresIn() {
		return expiresIn;
	}
}
