package com.ralnevan.android;

import android.app.Activity;

/**
 * Holds the activity the SDK shows its screens and dialogs over.
 */
public class ActivityStorage {

    private static final ActivityStorage sInstance = new ActivityStorage();

    private Activity mCurrent;

    public static ActivityStorage getInstance() {
        return sInstance;
    }

    public Activity getCurrent() {
        return mCurrent;
    }

    public void setCurrent(Activity activity) {
        mCurrent = activity;
    }
}
