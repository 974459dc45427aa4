/*
 * Shows a welcome dialog whose title, text and button label come from setContent, and whose button
 * only dismisses it. Call setContent before showing the dialog.
 */
package com.ralnevan.android.cn.nativelogin.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralnevan.android.cn.RalnevanResource;

/**
 * Welcomes a new one-click user.
 */
public class FirstWelcomeDialog extends Dialog {

	public FirstWelcomeDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setContent(String title, String content, String buttonText) {
		RalnevanResource r = RalnevanResource.getInstance();
		// The layout has to be set first, because the findViewById calls below search the view it
		// sets.
		setContentView(r.getLayoutForView("ralnevan_login_welcome_dialog"));
		((TextView) findViewById(r.getId("welcome_title"))).setText(title);
		((TextView) findViewById(r.getId("welcome_text"))).setText(content);
		Button button = (Button) findViewById(r.getId("welcome_btn"));
		button.setText(buttonText);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
