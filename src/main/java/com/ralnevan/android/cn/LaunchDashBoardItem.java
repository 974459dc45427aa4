/*
 * Opens a URL with an ACTION_VIEW intent, setting NEW_TASK so a context that is not an activity
 * can also start it.
 */
package com.ralnevan.android.cn;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a page of the platform.
 */
public class LaunchDashBoardItem {

    public static void launchDashboardURL(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
