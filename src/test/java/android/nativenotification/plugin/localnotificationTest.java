/*
 * Robolectric tests of the localnotification plugin against the shadowed AlarmManager and
 * NotificationManager. setUp builds a fresh activity and plugin for each test. Alarms are fired
 * through the shadow, the main looper is drained so the posted notification appears, and
 * assertPosted checks it. The tests clear the notification manager before each firing, so every
 * check sees a fresh post.
 */
package android.nativenotification.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import cn.ralnevan.g13001226.a360.R;

@RunWith(RobolectricTestRunner.class)
public class localnotificationTest {
    private Activity activity;
    private localnotification plugin;
    private ShadowAlarmManager alarms;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new localnotification(activity);
        alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        manager = activity.getSystemService(NotificationManager.class);
        notifications = shadowOf(manager);
    }

    /**
     * A posted notification must carry the app name as its title, the given text, and a content
     * intent that reopens this activity's class.
     */
    private void assertPosted(int id, String text) {
        Notification n = notifications.getNotification(id);
        assertEquals(activity.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(activity.getClass().getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmFiresAfterTheDelayAndPostsTheNotification() {
        long before = Calendar.getInstance().getTimeInMillis();
        // Same id twice: the first scheduled alarm is the 60-second one from the second call, not
        // the 30-second one, and the true flag makes it repeat daily.
        plugin.SetAlarmManager(7, "Energy low", 30, true);
        plugin.SetAlarmManager(7, "Energy full", 60, true);
        long after = Calendar.getInstance().getTimeInMillis();
        ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // The trigger must fall 60000 ms after some moment between the two clock reads; for
        // example, before=1000 and after=1005 allow 61000 to 61005.
        assertTrue(alarm.getTriggerAtMs() >= before + 60000 && alarm.getTriggerAtMs() <= after + 60000);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Firing twice shows that the repeating alarm still posts the latest text on a second day.
        for (int day = 0; day < 2; day++) {
            manager.cancelAll();
            alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
            shadowOf(Looper.getMainLooper()).idle();
            assertPosted(7, "Energy full");
        }
    }

    @Test
    public void scheduleSetsOneDailyAlarmPerHourAndIgnoresBadJson() {
        // Text that is not JSON schedules nothing.
        plugin.SetAlarmManagerSchedule(3, "Come back", "not json");
        assertEquals(0, alarms.getScheduledAlarms().size());

        plugin.SetAlarmManagerSchedule(3, "Come back", "{\"Schedule\":[9,21]}");
        List<Integer> hours = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // Each alarm sits on the hour, at 9:00 and 21:00 local time.
            assertEquals(0, at.get(Calendar.MINUTE));
            hours.add(at.get(Calendar.HOUR_OF_DAY));
        }
        assertTrue(hours.size() == 2 && hours.contains(9) && hours.contains(21));

        // The earliest alarm three times over: the first hour fires again a day later.
        for (int fired = 0; fired < 3; fired++) {
            manager.cancelAll();
            alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertPosted(3, "Come back");
    }

    @Test
    public void pushPostsAtOnce() {
        // Pushing posts straight away, with no alarm or looper step in between.
        plugin.PushNotification(5, "Gift ready");
        assertPosted(5, "Gift ready");
    }

    @Test
    public void clearRemovesNotificationsAndCancelsAlarmsWithCodesUpToThree() {
        plugin.PushNotification(5, "Gift ready");
        plugin.SetAlarmManager(2, "Soon", 60, false);
        plugin.SetAlarmManager(4, "Later", 60, false);

        // Clearing empties the notification tray and cancels the alarm with id 2 but leaves the
        // one with id 4, whose PendingIntent request code is 4.
        plugin.ClearNotification();
        assertEquals(0, notifications.size());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(4, shadowOf(alarms.getScheduledAlarms().get(0).operation).getRequestCode());
    }
}
