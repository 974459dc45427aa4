/*
 * Stand-in for the game engine's player activity (the engine is not rebuilt here). It does the
 * engine's part and no more: it starts the SDK, adds the floating menu bar, hands its resume and
 * pause to the platform, and creates the plug-ins the way the engine's scripts do.
 */
package com.ralnevan.example;

import android.app.Activity;
import android.nativedialog.plugin.ComfirmDialog;
import android.nativenotification.plugin.localnotification;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.pp.pwdkeyboard.PPKeyboard;

import com.ralnevan.android.Platform;
import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.dynamicmenubar.DynamicMenuBar;

public class GameActivity extends Activity {

    static final String APP_ID = "12000123";

    ComfirmDialog exitDialog;
    localnotification notifications;
    PPKeyboard keyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        try {
            Ralnevan.initialize(this, APP_ID, Ralnevan.Region.CN, Ralnevan.ServerMode.SANDBOX,
                    "example-consumer-key", "example-consumer-secret");
        } catch (Exception e) {
            throw new IllegalStateException("the SDK did not start", e);
        }
        root.addView(new DynamicMenuBar(this));

        exitDialog = new ComfirmDialog(this);
        notifications = new localnotification(this);
        keyboard = new PPKeyboard(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Ralnevan.setCurrentActivity(this);
        Platform.getInstance().resume();
    }

    @Override
    protected void onPause() {
        Platform.getInstance().pause();
        super.onPause();
    }
}
