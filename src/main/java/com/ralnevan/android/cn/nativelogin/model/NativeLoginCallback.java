package com.ralnevan.android.cn.nativelogin.model;

/**
 * How the login's screens hand the flow back to the login.
 */
public interface NativeLoginCallback {

	/** The update dialog was cancelled. */
	void onDialogCancelBtnClick();

	/** The user left a page the login opened. */
	void onComeBackToContinueLogin();
}
