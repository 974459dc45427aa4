package com.ralnevan.android.cn.sydelix.androidpn.client;

/**
 * Push notifications waiting for the game to come to the front.
 */
public class NotifacationQueue {

    private static final NotifacationQueue sInstance = new NotifacationQueue();

    public static NotifacationQueue getInstance() {
        return sInstance;
    }

    public void scheduleView() {
        // The push notifications' producer is not part of this project, so nothing waits here.
    }
}
