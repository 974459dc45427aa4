// Stand-in for the cross-promotion ads library, which can't be had here: it
// keeps its settings and checks, at initialization, what the real one needs.
package com.ralnevan.mobagexpromotion;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.ralnevan.mobagexpromotion.exception.MXPInitFailedException;
import com.ralnevan.mobagexpromotion.exception.MXPScreenPixelsException;

public class RalnevanXPromotion {

    private static final RalnevanXPromotion sInstance = new RalnevanXPromotion();

    private boolean mEnabled;
    private String mGameId;
    private String mAffcode;
    private String mUserId;

    public static RalnevanXPromotion getInstance() {
        return sInstance;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setGameId(String gameId) {
        mGameId = gameId;
    }

    public void setAffcode(String affcode) {
        mAffcode = affcode;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    /** Fails without the activity's screen size, or when disabled or missing the game or user. */
    public void initalization(Activity activity) throws MXPScreenPixelsException, MXPInitFailedException {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        if (metrics.widthPixels <= 0 || metrics.heightPixels <= 0) {
            throw new MXPScreenPixelsException("no screen size");
        }
        if (!mEnabled || mGameId == null || mUserId == null) {
            throw new MXPInitFailedException("not enabled, or no game or user: " + mGameId + " " + mUserId);
        }
    }
}
