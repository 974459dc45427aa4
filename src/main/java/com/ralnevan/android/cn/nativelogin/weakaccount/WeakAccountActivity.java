/*
 * Shows a platform page in a WebView that fills this activity; start it with actionWeakAccount.
 * Back finishes it and tells NativeLoginTask to continue the login. While alive, it is listed in
 * ActivityWarehouse and becomes Ralnevan's current activity on each resume.
 */
package com.ralnevan.android.cn.nativelogin.weakaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.nativelogin.activity.ActivityWarehouse;
import com.ralnevan.android.cn.nativelogin.http.NativeLoginTask;

/**
 * Shows a page of the platform (an announcement, or binding a weak account); leaving it goes on
 * with the login.
 */
public class WeakAccountActivity extends Activity {

	private static final String EXTRA_URL = "url";

	public static void actionWeakAccount(Context context, String url) {
		Intent intent = new Intent(context, WeakAccountActivity.class);
		intent.putExtra(EXTRA_URL, url);
		// NEW_TASK lets a context that is not an activity start it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityWarehouse.add(this);
		WebView webView = new WebView(this);
		// A plain WebViewClient keeps links inside this WebView instead of handing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Ralnevan.setCurrentActivity(this);
	}

	@Override
	public void onBackPressed() {
		finish();
		NativeLoginTask.getInstance().onComeBackToContinueLogin();
	}

	@Override
	protected void onDestroy() {
		ActivityWarehouse.remove(this);
		super.onDestroy();
	}
}
