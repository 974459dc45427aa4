/*
 * Shows the login screen and passes its two buttons to NativeLoginTask: one sends the typed name
 * and password, the other asks for a one-click login. While it is alive, the activity is listed in
 * ActivityWarehouse so the login can close it. It also becomes Ralnevan's current activity on each
 * resume. showProgressDialog and dismissDialogIfExist keep at most one progress dialog open.
 */
package com.ralnevan.android.cn.nativelogin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.RalnevanResource;
import com.ralnevan.android.cn.nativelogin.http.NativeLoginTask;

/**
 * The login screen: name and password, or one-click.
 */
public class RalnevanLoginActivity extends Activity {

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityWarehouse.add(this);
		// The layout is looked up by name in the app's own package, while the views inside it are
		// found through RalnevanResource.
		setContentView(getResources().getIdentifier("ralnevan_login_main", "layout", getPackageName()));
		RalnevanResource r = RalnevanResource.getInstance();
		final EditText name = (EditText) findViewById(r.getId("ralnevan_login_name"));
		final EditText pwd = (EditText) findViewById(r.getId("ralnevan_login_pwd"));
		findViewById(r.getId("ralnevan_login_goto_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NativeLoginTask.getInstance().doApiLoginTask(name.getText().toString(), pwd.getText().toString());
			}
		});
		findViewById(r.getId("ralnevan_login_auto_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NativeLoginTask.getInstance().doOneClickTask();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Ralnevan.setCurrentActivity(this);
	}

	@Override
	protected void onDestroy() {
		dismissDialogIfExist();
		ActivityWarehouse.remove(this);
		super.onDestroy();
	}

	public void showProgressDialog() {
		// Any earlier dialog is closed first, so only one is on screen; the final false makes the
		// new one not cancellable.
		dismissDialogIfExist();
		progressDialog = ProgressDialog.show(this, null,
				RalnevanResource.getInstance().getString("mbga_CNWebViewClient_progress"), true, false);
	}

	public void dismissDialogIfExist() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so the next call starts from nothing.
		progressDialog = null;
	}
}
