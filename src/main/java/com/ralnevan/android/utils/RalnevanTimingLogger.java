package com.ralnevan.android.utils;

import android.os.SystemClock;

/**
 * Logs, at each split, the time since the last split (or since it was made).
 */
public class RalnevanTimingLogger {

    private final String mTag;
    private final String mLabel;
    private long mLast;

    public RalnevanTimingLogger(String tag, String label) {
        mTag = tag;
        mLabel = label;
        mLast = SystemClock.elapsedRealtime();
    }

    public void addSplit(String splitLabel) {
        long now = SystemClock.elapsedRealtime();
        MLog.d(mTag, mLabel + ": " + splitLabel + " " + (now - mLast) + " ms");
        mLast = now;
    }
}
