package com.ralnevan.android.cn.nativelogin.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Welcomes a new one-click user.
 */
public class FirstWelcomeDialog extends Dialog {

	public FirstWelcomeDialog(Context context, int theme) {
		super(context, theme);
	}

	private int id(String name, String type) {
		return getContext().getResources().getIdentifier(name, type, getContext().getPackageName());
	}

	public void setContent(String title, String content, String buttonText) {
		setContentView(id("ralnevan_login_welcome_dialog", "layout"));
		((TextView) findViewById(id("welcome_title", "id"))).setText(title);
		((TextView) findViewById(id("welcome_text", "id"))).setText(content);
		Button button = (Button) findViewById(id("welcome_btn", "id"));
		button.setText(buttonText);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
