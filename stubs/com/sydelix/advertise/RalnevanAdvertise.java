// Stand-in for the platform's advertising service, which can't be had here: it keeps and logs the
// advertisement the announcement carried instead of showing it.
package com.sydelix.advertise;

import android.app.Activity;
import android.util.Log;

public class RalnevanAdvertise {

    private static final RalnevanAdvertise sInstance = new RalnevanAdvertise();

    private String mAdvertise;

    public static RalnevanAdvertise getInstance() {
        return sInstance;
    }

    public void execute(Activity activity, String advertise) {
        mAdvertise = advertise;
        Log.d("RalnevanAdvertise", "advertisement for " + activity + ": " + advertise);
    }
}
