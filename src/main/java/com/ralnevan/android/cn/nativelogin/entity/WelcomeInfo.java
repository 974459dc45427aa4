package com.ralnevan.android.cn.nativelogin.entity;

/**
 * The welcome dialog a new one-click user sees.
 */
public class WelcomeInfo {

	private String title;
	private String content;
	private String button_text;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getButton_text() {
		return button_text;
	}
}
