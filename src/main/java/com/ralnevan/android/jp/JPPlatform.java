package com.ralnevan.android.jp;

import android.app.Activity;

import com.ralnevan.android.cn.CNPlatform;

/**
 * The platform of the JP region: nothing differs from CN here.
 */
public class JPPlatform extends CNPlatform {

    public JPPlatform(Activity activity) {
        super(activity);
    }
}
