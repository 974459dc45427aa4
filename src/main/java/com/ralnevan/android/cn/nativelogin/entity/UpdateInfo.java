package com.ralnevan.android.cn.nativelogin.entity;

/**
 * Where the new package is and its MD5.
 */
public class UpdateInfo {

	private String dl_url;
	private String md5;

	public String getDl_url() {
		return dl_url;
	}

	public String getMd5() {
		return md5;
	}
}
