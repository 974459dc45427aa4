/*
 * Holds the answer to the announcement check as Gson fills it through JsonUtils. Each field's name
 * is the JSON key it reads, so renaming a field stops it being filled. Keys missing from the
 * answer leave null, or 0 for force_flag. Only advertiseString has a setter, so it can be set
 * after parsing.
 */
package com.ralnevan.android.cn.nativelogin.entity;

/**
 * The server's answer to the announcement check.
 */
public class AnnouncementEntity {

	private String naked_flag;
	private String update;
	private int force_flag;
	/**
	 * Filled from a nested JSON object under the same key.
	 */
	private UpdateInfo update_infor;
	private String sdk_chk_type;
	private String view_url;
	private String alliance_type;
	private String strong_channel;
	private String redirect_url;
	private String advertiseString;

	public String getNaked_flag() {
		return naked_flag;
	}

	public String getUpdate() {
		return update;
	}

	public int getForce_flag() {
		return force_flag;
	}

	public UpdateInfo getUpdate_infor() {
		return update_infor;
	}

	public String getSdk_chk_type() {
		return sdk_chk_type;
	}

	public String getView_url() {
		return view_url;
	}

	public String getAlliance_type() {
		return alliance_type;
	}

	public String getStrong_channel() {
		return strong_channel;
	}

	public String getRedirect_url() {
		return redirect_url;
	}

	public String getAdvertiseString() {
		return advertiseString;
	}

	public void setAdvertiseString(String advertiseString) {
		this.advertiseString = advertiseString;
	}
}
