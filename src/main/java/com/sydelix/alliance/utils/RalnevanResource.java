package com.sydelix.alliance.utils;

import android.app.Activity;

/**
 * Reads the alliance's resources by name, so this side builds without the SDK's classes.
 */
public class RalnevanResource {

    private static RalnevanResource instance = null;
    private String mAffcode;

    public static RalnevanResource getInstance() {
        if (instance == null)
            instance = new RalnevanResource();
        return instance;
    }

    public void initialize(Activity activity) {
        int id = activity.getResources().getIdentifier("affcode", "string", activity.getPackageName());
        mAffcode = id == 0 ? null : activity.getResources().getString(id);
    }

    /**
     * The "affcode" string resource as the last initialize read it; null when it is absent.
     */
    public String getAffcode() {
        return mAffcode;
    }
}
