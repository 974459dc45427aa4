package com.ralnevan.android.cn.dynamicmenubar;

import android.graphics.Bitmap;

/**
 * One entry of the menu handed in: open type 0 opens its page, 1 a slide dialog; status 2 shows
 * the notice image until it is tapped.
 */
public class MenuResource {
	private final String id;
	private final String url;
	private final int openType;
	private int btnStatus;
	private final Bitmap normalImage;
	private final Bitmap noticeImage;

	public MenuResource(String id, String url, int openType, int btnStatus, Bitmap normalImage,
			Bitmap noticeImage) {
		this.id = id;
		this.url = url;
		this.openType = openType;
		this.btnStatus = btnStatus;
		this.normalImage = normalImage;
		this.noticeImage = noticeImage;
	}

	public String getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public int getOpenType() {
		return openType;
	}

	public int getBtnStatus() {
		return btnStatus;
	}

	public void setBtnStatus(int btnStatus) {
		this.btnStatus = btnStatus;
	}

	public Bitmap getNormalImage() {
		return normalImage;
	}

	public Bitmap getNoticeImage() {
		return noticeImage;
	}
}
