/*
 * Schedules and posts local notifications for the hosting activity. The constructor resolves the
 * app icon, the app name and a PendingIntent that reopens the activity. SetAlarmManager and
 * SetAlarmManagerSchedule register RTC_WAKEUP alarms whose broadcasts reach AlarmReceiver,
 * carrying the title, message, type, icon and class as extras. PushNotification posts a
 * notification at once, and ClearNotification removes posted notifications and cancels pending
 * alarms. The type serves as notification id and, for alarms, as request code, so calls with the
 * same type replace each other.
 */
package android.nativenotification.plugin;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class localnotification {
	private final Activity mActivity;
	private final int mIcon;
	private final String mAppName;
	private final Intent mNotificationIntent;
	private final PendingIntent mAppIntent;

	public localnotification(Activity currentActivity) {
		Log.i("Unity localnotification", "onCreate");
		mActivity = currentActivity;
		Resources res = mActivity.getResources();
		// getIdentifier returns 0 when no drawable named app_icon exists; app_name must exist,
		// since getString throws for the 0 id.
		mIcon = res.getIdentifier("app_icon", "drawable",	mActivity.getPackageName());
		mAppName =res.getString(res.getIdentifier("app_name","string", mActivity.getPackageName()));
        mNotificationIntent = new Intent(mActivity, mActivity.getClass());
        mNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with no flags; this intent backs every immediate notification from
        // PushNotification.
        mAppIntent = PendingIntent.getActivity(mActivity, 0, mNotificationIntent, 0);
	}

	public void SetAlarmManager(int type, String notificationMessage, int delay, boolean repeat) {
		Log.i("Unity set alarm", mAppName + " push " + type + " delay " + delay);
        AlarmManager am = (AlarmManager)mActivity.getSystemService(Context.ALARM_SERVICE);

		Calendar cal = Calendar.getInstance();
		// A negative delay lands in the past, so the alarm moves a day ahead: a delay of -60 fires
		// 23 hours 59 minutes from now.
		cal.add (Calendar.SECOND, delay);
		if (cal.getTimeInMillis() < System.currentTimeMillis()) {
			cal.add(Calendar.DAY_OF_YEAR, 1);
		}

		Intent receiveIntent = new Intent(mActivity, AlarmReceiver.class);
		receiveIntent.putExtra("Title", mAppName);
		receiveIntent.putExtra("Content", notificationMessage);
		receiveIntent.putExtra("Type", type);
		receiveIntent.putExtra("Icon", mIcon);
		receiveIntent.putExtra("Class", mActivity.getClass().getName());
        // Alarms match by request code and intent, not by extras, so scheduling the same type
        // again replaces its alarm, and FLAG_UPDATE_CURRENT refreshes the stored extras with the
        // new message.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, type, receiveIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if(repeat) {
        	// Repeats every 24 hours, starting from the first trigger time.
        	am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
        	am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }
	}

	public void SetAlarmManagerSchedule(int type, String notificationMessage, String jsonString) {
		Log.i("Unity set alarm", mAppName + " push " + type + " json " + jsonString);
        AlarmManager am = (AlarmManager)mActivity.getSystemService(Context.ALARM_SERVICE);

		try {
			// Expects an object such as {"Schedule":[9,21]}, where each entry is an hour of day.
			// This example gives daily alarms at 9:00 and 21:00 with request codes type and
			// type+1.
			JSONObject jObject = new JSONObject(jsonString);
			JSONArray schedule = jObject.getJSONArray("Schedule");
			for(int idx = 0; idx < schedule.length(); ++idx) {
				Log.i("Unity set alarm", mAppName + " idx " + idx + " delay " + schedule.getInt(idx));
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(System.currentTimeMillis());
				cal.set(Calendar.HOUR_OF_DAY, schedule.getInt(idx));
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				// An hour that has already passed today, such as 9 when it is 10:30, is scheduled
				// for tomorrow.
				if (cal.getTimeInMillis() < System.currentTimeMillis()) {
					cal.add(Calendar.DAY_OF_YEAR, 1);
				}

				Intent receiveIntent = new Intent(mActivity, AlarmReceiver.class);
				receiveIntent.putExtra("Title", mAppName);
				receiveIntent.putExtra("Content", notificationMessage);
				receiveIntent.putExtra("Type", type);
				receiveIntent.putExtra("Icon", mIcon);
				receiveIntent.putExtra("Class", mActivity.getClass().getName());
				PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, type+idx, receiveIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}

	public void PushNotification(int type, String notificationMessage) {
		Log.i("Unity localnotification", mAppName + " push " + type);
		
        NotificationManager notificationManager = (NotificationManager)mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(mActivity)
                .setContentTitle(mAppName)
                .setContentText(notificationMessage)
                .setSmallIcon(mIcon)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(mAppIntent)
                .build();

        notificationManager.notify(type, notification);
	}
	
	public void ClearNotification() {
        NotificationManager notificationManager = (NotificationManager)mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, whether posted immediately or delivered
        // by an alarm.
        notificationManager.cancelAll();
        
        AlarmManager am = (AlarmManager)mActivity.getSystemService(Context.ALARM_SERVICE);
        
        Intent receiveIntent = new Intent(mActivity, AlarmReceiver.class);
        for(int idx = 0; idx < 4; ++idx) {
	        // Extras are ignored when matching, so this rebuilds the alarms registered with
	        // request codes 0 to 3 and cancels them.
	        PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, idx, receiveIntent, 0);
	        am.cancel(pendingIntent);
        }
	}
}
