package com.ralnevan.android.jp;

import android.app.Activity;

import com.ralnevan.android.cn.CNPlatform;

/**
 * The platform of the JP region: its pages are CN's, and it has no login of its own here.
 */
public class JPPlatform extends CNPlatform {

    public JPPlatform(Activity activity) {
        super(activity);
    }

    @Override
    public void restart() {
        // The login that CN restarts serves only CN and TW (see LoginController.getInstance).
    }
}
