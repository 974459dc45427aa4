package com.ralnevan.android.notification;

/**
 * The platform's announcements waiting to be shown.
 */
public class AnnouncementQueue {

    public static void clear() {
        // The announcements' producer is not part of this project, so nothing is ever queued here.
    }
}
