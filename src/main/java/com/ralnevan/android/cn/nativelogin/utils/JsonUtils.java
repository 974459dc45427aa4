package com.ralnevan.android.cn.nativelogin.utils;

import com.google.gson.Gson;
import com.ralnevan.android.cn.nativelogin.entity.AnnouncementEntity;
import com.ralnevan.android.cn.nativelogin.entity.LoginResponseEntity;

/**
 * Maps the server's answers to the login's entities: JSON keys are the entities' field names.
 */
public class JsonUtils {

	private final Gson gson = new Gson();

	public AnnouncementEntity parseAnnouncementEntityFromJson(String json) {
		return gson.fromJson(json, AnnouncementEntity.class);
	}

	public LoginResponseEntity parseLoginResponseFromJson(String json) {
		return gson.fromJson(json, LoginResponseEntity.class);
	}
}
