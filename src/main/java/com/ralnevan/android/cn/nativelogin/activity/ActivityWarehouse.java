package com.ralnevan.android.cn.nativelogin.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The login's screens that are alive, so the login can close them all.
 */
public class ActivityWarehouse {

	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void add(Activity activity) {
		activities.add(activity);
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
	}

	public static void closeAllActivities() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
