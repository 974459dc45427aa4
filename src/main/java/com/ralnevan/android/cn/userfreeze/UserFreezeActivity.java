/*
 * Builds a screen in code with a title, a message and a confirm button, all with texts from
 * RalnevanResource. It tells Platform that the user is frozen as soon as it is created. The button
 * only finishes the screen. While alive, the activity is listed in ActivityWarehouse and becomes
 * Ralnevan's current activity on each resume.
 */
package com.ralnevan.android.cn.userfreeze;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevan.android.Platform;
import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.RalnevanResource;
import com.ralnevan.android.cn.nativelogin.activity.ActivityWarehouse;

/**
 * Tells a black-listed user that the account is frozen, and tells the game.
 */
public class UserFreezeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWarehouse.add(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(RalnevanResource.getInstance().getString("mbga_GetMessageTask_freezeTitle"));
        TextView text = new TextView(this);
        text.setText(RalnevanResource.getInstance().getString("mbga_GetMessageTask_freezeText"));
        Button confirm = new Button(this);
        confirm.setText(RalnevanResource.getInstance().getString("mbga_GetMessageTask_freezeConfirm"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes this screen; the game was already told in onCreate.
                finish();
            }
        });
        layout.addView(title);
        layout.addView(text);
        layout.addView(confirm);
        setContentView(layout);
        // Runs in onCreate, so the game hears of the freeze each time this activity is created,
        // before the user taps confirm.
        Platform.getInstance().onUserFreeze();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Ralnevan.setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityWarehouse.remove(this);
        super.onDestroy();
    }
}
