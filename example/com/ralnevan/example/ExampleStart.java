/*
 * The README's start: runs the engine's stand-in activity under Robolectric, as the engine would on
 * a device, against the platform-server stand-in on this machine (the settings' api_server), and
 * prints what a person would see, a line each.
 */
package com.ralnevan.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.pp.pwdkeyboard.IPwdKeyboard;

import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.RalnevanResource;
import com.ralnevan.server.PlatformServerStandIn;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs under Robolectric, so activities, the main looper, notifications, alarms and dialogs are
 * the library's shadows, and each step's effect can be read back from them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {

    /**
     * Prefixes every printed line with "[game]" so the output reads as what a player sees.
     */
    private static void say(String line) {
        System.out.println("[game] " + line);
    }

    @Test
    public void start() throws Exception {
        // Starts the local server on port 18080 before the activity is built, because the SDK's
        // start in onCreate reaches api_server from the settings; the finally block stops it
        // whatever fails below.
        PlatformServerStandIn server = new PlatformServerStandIn(18080);
        server.start();
        try {
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            Intent screen = null;
            // Polls up to 100 times at 100 ms, about ten seconds in all. Each round sleeps to let
            // the server answer, runs queued main-looper work, then checks whether the game
            // started another activity. The loop ends at the first started intent.
            for (int i = 0; i < 100 && screen == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                screen = shadowOf(game).getNextStartedActivity();
            }
            if (screen == null) {
                // Reaching here means no activity was started within the wait, so the server's
                // record of calls is printed to show what it did receive.
                say("No login screen opened; the server answered " + server.calls);
            } else {
                // Builds and sets up the activity named in the intent, passing the intent itself.
                // The lines below then read its views through Ralnevan.getCurrentActivity().
                Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class),
                        screen).setup();
                // View ids are looked up by name at run time through the SDK's resource helper,
                // not through a generated R class.
                RalnevanResource r = RalnevanResource.getInstance();
                TextView name = Ralnevan.getCurrentActivity().findViewById(r.getId("ralnevan_login_name"));
                TextView pwd = Ralnevan.getCurrentActivity().findViewById(r.getId("ralnevan_login_pwd"));
                say("Login screen opens: " + screen.getComponent().getShortClassName() + " asking for \""
                        + name.getHint() + "\" and \"" + pwd.getHint() + "\"");
            }

            // Pushes notification id 1, then reads it back from the shadow NotificationManager by
            // that same id.
            game.notifications.PushNotification(1, "Your energy is full again");
            Notification n = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getNotification(1);
            say("Notification: " + shadowOf(n).getContentTitle() + " - " + shadowOf(n).getContentText());

            // Passes 3600 and true as given, then peeks at the next scheduled alarm in the shadow
            // AlarmManager.
            game.notifications.SetAlarmManager(2, "Come back for your daily reward", 3600, true);
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE))
                    .peekNextScheduledAlarm();
            // Integer division turns the interval in ms into whole hours: 3600000 ms prints 1, and
            // 5400000 ms would also print 1.
            say("Alarm set for " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(alarm.getTriggerAtMs()))
                    + ", repeating every " + alarm.getIntervalMs() / 3600000 + " hours");

            game.exitDialog.ShowExitProgramDialog("Leave the game?", "Your progress is saved.", "Leave", "Stay");
            // Idles the main looper so a dialog posted to the UI thread is showing before
            // getLatestDialog reads it.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            say("Exit dialog: " + shadowOf(exit).getTitle() + " [" + exit.getButton(AlertDialog.BUTTON_NEGATIVE).getText()
                    + "] [" + exit.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
            // Dismisses the dialog so it does not stay over the keyboard step.
            exit.dismiss();

            // Registers a listener that ignores both callbacks; only whether the keypad shows is
            // printed.
            game.keyboard.setOnPwdKeyboardListener(new IPwdKeyboard() {
                public void onPwdChange(int oldCount, int newCount) {
                }

                public void onDismiss(String pwd, int count, int reason) {
                }
            });
            game.keyboard.pwdKeyboardShow();
            say("PIN keyboard shown: " + game.keyboard.isPwdKeyboardShowing());
        } finally {
            // Runs even when a step above throws, so the port is always released.
            server.stop();
        }
    }
}
