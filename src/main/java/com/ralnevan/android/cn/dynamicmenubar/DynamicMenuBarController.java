package com.ralnevan.android.cn.dynamicmenubar;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What the menu bar shares with the code that feeds it: the handler of the bar on screen, the
 * menu handed in (an ordered map, e.g. a LinkedHashMap, keyed by menu id) and the message flags.
 */
public class DynamicMenuBarController {
	public static WeakReference<Handler> handlerRef;
	public static Map<String, MenuResource> menuList;
	/** True while the user has a message not yet seen: the icon shows its badge. */
	public static boolean isMsgUpdate = false;
	/** Set by whoever asks the bar to splash; splashMenuBar clears it. */
	public static boolean showFlag = false;

	private static ExecutorService threadPool;

	public static synchronized ExecutorService getThreadPoolInstance() {
		if (threadPool == null) {
			threadPool = Executors.newCachedThreadPool();
		}
		return threadPool;
	}
}
