/*
 * Posts a notification when a scheduled alarm broadcast arrives. onReceive reads the title, text,
 * id, icon and activity class name that the scheduler stored as extras. It builds a tap intent
 * that launches that activity and posts an auto-cancelling notification with default sound,
 * vibration and lights.
 */
package android.nativenotification.plugin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent unityintent) {
	 	Bundle extras = unityintent.getExtras();
	 	String title = extras.getString("Title");
	 	String content = extras.getString("Content");
	 	int type = extras.getInt("Type", 0);
	 	int icon = extras.getInt("Icon", 0);
		String className = extras.getString("Class");

	 	Class<?> unityClass;
	 	try {
			// The class name comes from the scheduling activity; if it cannot be loaded, the stack
			// trace is printed and no notification is posted.
			unityClass = Class.forName(className);
	        PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(context, unityClass), 0);
			Notification notification = new NotificationCompat.Builder(context)
				.setContentTitle(title)
				.setContentText(content)
				.setSmallIcon(icon)
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL)
				.setContentIntent(pi)
				.build();
			NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Type is the notification id, so a later alarm of the same type replaces the earlier
			// notification instead of adding another.
			notificationManager.notify(type, notification);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
   }
}
