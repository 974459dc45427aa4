package com.sydelix.alliance;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.sydelix.alliance.utils.AllianceMLog;
import com.sydelix.alliance.utils.RalnevanResource;
import com.sydelix.alliance.utils.Utils;

import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.HashMap;

/**
 * The main utility class of RalnevanAlliance.
 */
public class RalnevanAlliance {

	/**
	 * Created lazily by getInstance and shared by every caller, so the channel, activities and
	 * listeners below are shared too.
	 */
	private static RalnevanAlliance mAllianceBase = null;
	private Activity mActivity;
	/**
	 * Stays NONNAKED until executeLogin runs. Logout, quit and the lifecycle hooks read this
	 * value, so before login they call no channel; onCreate reads the aff code instead.
	 */
	private String mChannelName = RalnevanAllianceConstants.NONNAKED;
	private HashMap<String, String> channelUtilityMap = null;
	private Activity gameActivity;
	private static final String TAG = "RalnevanAlliance";

	/**
	 * Set by execute just before it starts the intent. Each call replaces the values from the
	 * previous call.
	 */
	public static String USER_AGENT;
	public static String COOKIE_DOMAIN;

    /**
     * Passed to startActivityForResult in execute; the result comes back to that activity's
     * onActivityResult with this code.
     */
    public static final int ALLIANCE_REQUEST_CODE = 1;
    public static final int ALLIANCE_COIN_HIST_REFRESH_CODE = 9;

	private RalnevanAllianceQuitCompleteListener ralnevanAllianceQuitCompleteListener;

	/**
	 * Get RalnevanAllianceQuitCompleteListener
	 * 
	 * @return RalnevanAllianceQuitCompleteListener
	 */
	public RalnevanAllianceQuitCompleteListener getRalnevanAllianceQuitCompleteListener() {
		// Holds whatever quitAlliance last stored, which may be null if quitAlliance was never
		// called.
		return ralnevanAllianceQuitCompleteListener;
	}

	/**
	 * Private, so getInstance is the only way to get an instance; the channel-to-class map is
	 * built here once.
	 */
	private RalnevanAlliance() {
		AllianceMLog.w(TAG, "RalnevanAlliance_CN_Common " + RalnevanAllianceConstants.ALLIANCE_VERSION);
		initUtilityMap();
	}

	/**
	 * Get the common singleton instance
	 * 
	 * @return RalnevanAlliance object
	 */
	public static RalnevanAlliance getInstance() {
		// Checked without locking. The first call creates the instance and builds the utility map.
		if (mAllianceBase == null) {
			mAllianceBase = new RalnevanAlliance();
		}
		return mAllianceBase;
	}

	/**
	 * Cache the current activity at some point while launching
	 * 
	 * @param activity
	 */
	public void setCurrentActivity(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * Get the current activity at some point, before launching webview
	 * 
	 * @return Activity
	 */
	public Activity getCurrentActivity() {
		return this.mActivity;
	}

	/**
	 * Cache the game activity
	 * 
	 * @param activity
	 */
	public void setGameActivity(Activity activity) {
		this.gameActivity = activity;
	}

	/**
	 * Get the game activity
	 * 
	 * @return Activity
	 */
	public Activity getGameActivity() {
		return this.gameActivity;
	}

	/**
	 * First, initial three parameters of mActivity, USER_AGENT, COOKIE_DOMAIN, then open url
	 * 
	 * @param activity
	 * @param url
	 * @param userAgent
	 * @param cookieDomain
	 */
	public void execute(Activity activity, String url, String userAgent, String cookieDomain) {
		AllianceMLog.d(TAG, "execute!");
		try {
			setCurrentActivity(activity);
			// first initialize RalnevanResource with current activity
			RalnevanResource resource = RalnevanResource.getInstance();
			resource.initialize(activity);


			// Stored before the launch so they are already set when the started activity runs.
			USER_AGENT = userAgent;
			COOKIE_DOMAIN = cookieDomain;

			// The url must be an intent URI. A malformed URI or a target with no handler is only
			// logged, so nothing starts and no activity result arrives.
			Intent mintent = Intent.parseUri(url, 0);
			if (mintent != null) {
				AllianceMLog.d(TAG, "mintent=" + mintent);
				activity.startActivityForResult(mintent, ALLIANCE_REQUEST_CODE);
			}
		} catch (URISyntaxException e) {
			AllianceMLog.e(TAG, e.toString());
		} catch (ActivityNotFoundException e) {
			AllianceMLog.e(TAG, e.toString());
		}
	}

	/**
	 * Log in through the given channel's utility class. Supported channels:
	 * 360 : qihu
	 * 九游 : nine_one
	 * 豌豆荚 : wdj
	 * Downjoy : downjoy
	 * 拇指玩 : mzw
	 * 七匣 : ifox
	 * menhu
	 * 泡椒 : paojiao
	 * 联想 : lenovo
	 * 华为 : huawei
	 * 应用宝 : tencentmyapp
	 * 木蚂蚁 : mumayi
	 * 阿里手机游戏：aligame
	 * UC : uc
	 * OPPO : oppo
	 * AppChina : appchina
	 * 搜狗 : sogou
	 * fgwan
	 * 小米 : xiaomi
	 * 安智 : anzhi
	 * 新浪 : sina
	 * 多酷 : duoku
	 * 三七玩 : sanqiwan
	 * PPS : pps
	 * 一玩桌游 : ewanport
	 * 百度 : baiduduoku91
	 * 陌陌 : momo
	 * 
	 * @param activity
	 * @param strongChannel
	 * @param redirectUrl
	 * @param listener
	 */
	public void executeLogin(Activity activity, String strongChannel, String redirectUrl,
			RalnevanAllianceLoginCompleteListener listener) {
		// Recorded before the check, so logout, quit and lifecycle calls use it even when login is
		// rejected. Matching is exact and case-sensitive, and a null channel throws here.
		mChannelName = strongChannel;
		// This list must cover the same names as the keys of channelUtilityMap. A name accepted
		// here but missing from the map gives Class.forName a null and fails inside allianceLogin.
		if (strongChannel.equals(RalnevanAllianceConstants.QIHOO)
				|| strongChannel.equals(RalnevanAllianceConstants.NINE_ONE)
				|| strongChannel.equals(RalnevanAllianceConstants.WDJ)
				|| strongChannel.equals(RalnevanAllianceConstants.UC)
				|| strongChannel.equals(RalnevanAllianceConstants.DOWNJOY)
				|| strongChannel.equals(RalnevanAllianceConstants.APPCHINA)
				|| strongChannel.equals(RalnevanAllianceConstants.OPPO)
				|| strongChannel.equals(RalnevanAllianceConstants.SOGOU)
				|| strongChannel.equals(RalnevanAllianceConstants.FGWAN)
				|| strongChannel.equals(RalnevanAllianceConstants.XIAOMI)
				|| strongChannel.equals(RalnevanAllianceConstants.ANZHI)
				|| strongChannel.equals(RalnevanAllianceConstants.SINA)
				|| strongChannel.equals(RalnevanAllianceConstants.DUOKU)
				|| strongChannel.equals(RalnevanAllianceConstants.MZW)
				|| strongChannel.equals(RalnevanAllianceConstants.MENHU)
				|| strongChannel.equals(RalnevanAllianceConstants.SANQIWAN)
				|| strongChannel.equals(RalnevanAllianceConstants.IFOX)
				|| strongChannel.equals(RalnevanAllianceConstants.PAOJIAO)
				|| strongChannel.equals(RalnevanAllianceConstants.LENOVO)
				|| strongChannel.equals(RalnevanAllianceConstants.HUAWEI)
				|| strongChannel.equals(RalnevanAllianceConstants.TENCENTMYAPP)
				|| strongChannel.equals(RalnevanAllianceConstants.MUMAYI)
				|| strongChannel.equals(RalnevanAllianceConstants.ALIGAME)
				|| strongChannel.equals(RalnevanAllianceConstants.PPS)
				|| strongChannel.equals(RalnevanAllianceConstants.BAIDU)
				|| strongChannel.equals(RalnevanAllianceConstants.EWANPORT)
				|| strongChannel.equals(RalnevanAllianceConstants.MOMO)) {
			allianceLogin(activity, strongChannel, redirectUrl, listener);
		} else {
			AllianceMLog.e(TAG, "Fatal Error: not found " + strongChannel
					+ " login function! Please check and try again");
			// Finishes the activity cached by setCurrentActivity or execute, not the activity
			// passed in.
			getCurrentActivity().finish();
		}
	}

	/**
	 * Logout for:
	 * 百度 : baiduduoku91
	 * 360 : qihu
	 * Downjoy : downjoy
	 * 安智 : anzhi
	 * 豌豆荚 : wdj
	 * 
	 * @param activity
	 * @param listener
	 * @return true if success, false if fail or not supported
	 */
	public boolean executeLogout(Activity activity, RalnevanAllianceLogoutCompleteListener listener) {
		// Any channel other than the five below returns false without touching the listener.
		boolean bChannelImplementedLogout = false;

		// run logout only for baiduduoku91, qihu, downjoy, anzhi and wdj
		if (!mChannelName.equals(RalnevanAllianceConstants.NONNAKED)) {
			if (mChannelName.equals(RalnevanAllianceConstants.WDJ)) {
				bChannelImplementedLogout = allianceLogout(activity, mChannelName, listener);
			} else if (mChannelName.equals(RalnevanAllianceConstants.DOWNJOY)) {
				bChannelImplementedLogout = allianceLogout(activity, mChannelName, listener);
			} else if (mChannelName.equals(RalnevanAllianceConstants.BAIDU)) {
				bChannelImplementedLogout = allianceLogout(activity, mChannelName, listener);
			} else if (mChannelName.equals(RalnevanAllianceConstants.QIHOO)) {
				bChannelImplementedLogout = allianceLogout(activity, mChannelName, listener);
			} else if (mChannelName.equals(RalnevanAllianceConstants.ANZHI)) {
				bChannelImplementedLogout = allianceLogout(activity, mChannelName, listener);
			} else {
				AllianceMLog.e(TAG, "Logout Error: the affcode was not right! Please check and try again");
			}
		}

		return bChannelImplementedLogout;
	}

	/**
	 * 调用渠道登录
	 * 
	 * @param activity
	 * @param strongChannel
	 * @param redirectUrl
	 * @param listener
	 */
	private void allianceLogin(Activity activity, String strongChannel, String redirectUrl,
			RalnevanAllianceLoginCompleteListener listener) {
		try {
			String utility_class_name = channelUtilityMap.get(strongChannel);
			AllianceMLog.d(TAG, "login class name: " + utility_class_name);

			// Loaded by name, so only the chosen channel's utility class has to be present at
			// runtime. The class needs a public static no-arg getInstance and a public
			// initial(Activity, String, RalnevanAllianceLoginCompleteListener).
			Class<?> utility_clazz = Class.forName(utility_class_name);
			Method getInstance_method = utility_clazz.getMethod(RalnevanAllianceConstants.METHOD_GETINSTANCE);
			// get utility_class instance
			Object obj = getInstance_method.invoke(utility_clazz);

			Method initial_method = utility_clazz.getMethod(RalnevanAllianceConstants.METHOD_INITIAL, Activity.class,
					String.class, RalnevanAllianceLoginCompleteListener.class);
			initial_method.invoke(obj, activity, redirectUrl, listener);
			AllianceMLog.i(TAG, strongChannel + " executeLogin");

		} catch (Exception e) {
			// A missing class, a missing method, or an exception thrown inside initial is logged
			// and reported to the listener as a failed login.
			AllianceMLog.e(TAG, strongChannel + " executeLogin " + e.toString());
			e.printStackTrace();
			listener.onLoginComplete(false, null);
		}

	}

	/**
	 * A true result means logout(Activity, RalnevanAllianceLogoutCompleteListener) was invoked
	 * without throwing. It says nothing about whether the logout itself completed.
	 */
	private boolean allianceLogout(Activity activity, String strongChannel,
			RalnevanAllianceLogoutCompleteListener listener) {
		boolean bIsRunSuccess = true;
		String utility_class_name = channelUtilityMap.get(strongChannel);
		AllianceMLog.d(TAG, "logout class name: " + utility_class_name);

		try {
			Class<?> utility_clazz = Class.forName(utility_class_name);
			Method getInstance_method = utility_clazz.getMethod(RalnevanAllianceConstants.METHOD_GETINSTANCE);
			// create instance
			Object obj = getInstance_method.invoke(utility_clazz);

			Method logout_method = utility_clazz.getMethod(RalnevanAllianceConstants.METHOD_LOGOUT, Activity.class,
					RalnevanAllianceLogoutCompleteListener.class);
			logout_method.invoke(obj, activity, listener);
			AllianceMLog.i(TAG, strongChannel + " executeLogout");

		} catch (Exception e) {
			AllianceMLog.e(TAG, strongChannel + " executeLogout " + e.toString());
			e.printStackTrace();
			// Reflection failures and exceptions thrown by the utility (wrapped in
			// InvocationTargetException) both end up here as false.
			bIsRunSuccess = false;
		}
		return bIsRunSuccess;
	}

	/**
	 * The method works according to every channel
	 * 
	 * @param methodName
	 * @param activity
	 * @param bWithActivity
	 *            true if need activity, false else
	 * @param strongChannel
	 * @return true if success, false if fail
	 */
	private boolean allianceOnMethod(String methodName, Activity activity, boolean bWithActivity, String strongChannel) {
		// bWithActivity picks the signature to look up: methodName(Activity) or methodName(). If
		// it does not match the utility's real signature, NoSuchMethodException is logged and
		// false is returned.
		boolean bChanndIsImplementedMethod = true;
		String utility_class_name = null;

		try {
			utility_class_name = channelUtilityMap.get(strongChannel);
			AllianceMLog.d(TAG, strongChannel + " " + methodName + "; with activity: " + bWithActivity
					+ "; class name: " + utility_class_name);

			// A channel with no map entry reaches here as null and also ends in the catch.
			Class<?> utility_clazz = Class.forName(utility_class_name);
			Method getInstance_method = utility_clazz.getMethod(RalnevanAllianceConstants.METHOD_GETINSTANCE);
			// create instance
			Object obj = getInstance_method.invoke(utility_clazz);

			if (bWithActivity) {
				Method method = utility_clazz.getMethod(methodName, Activity.class);
				method.invoke(obj, activity);
			} else {
				Method method = utility_clazz.getMethod(methodName);
				method.invoke(obj);
			}
		} catch (Exception e) {
			AllianceMLog.e(TAG, strongChannel + " " + methodName + " " + e.toString());
			e.printStackTrace();
			bChanndIsImplementedMethod = false;
		}

		return bChanndIsImplementedMethod;

	}

	/**
	 * Run this function to connect with target channel's "onCreate" method
	 * Now baiduduoku91 and tencentmyapp need
	 * 
	 * @param activity
	 */
	public void onCreate(Activity activity) {
		// Uses the aff-code channel rather than mChannelName, which is still NONNAKED until
		// executeLogin runs.
		String channelNameFromXml = Utils.getChannelFromAffCode(activity);
		AllianceMLog.d(TAG, "get channel name: " + channelNameFromXml);
		AllianceMLog.d(TAG, "Channel version: " + Utils.getChannelVersion(activity));

		// The name from the aff code must equal the constant exactly for the hook to run.
		if (channelNameFromXml.equals(RalnevanAllianceConstants.BAIDU)
				|| channelNameFromXml.equals(RalnevanAllianceConstants.TENCENTMYAPP)) {
			allianceOnMethod(RalnevanAllianceConstants.METHOD_ONCREATE, activity, true, channelNameFromXml);
		}

	}

	/**
	 * Run this function to connect with target channel's "onResume" method
	 * Now downjoy, oppo, uc, nine_one, qihu, wdj, sogou, ewanport, tencentmyapp (with activity)
	 * and anzhi, menhu, aligame, huawei, baiduduoku91, momo (without activity) need
	 * 
	 * @param activity
	 */
	public void onResume(Activity activity) {

		// Each channel must sit in the branch that matches its utility's onResume signature; a
		// channel in the wrong branch fails with a logged error. Channels not listed are skipped
		// silently.
		if (!mChannelName.equals(RalnevanAllianceConstants.NONNAKED)) {
			if (mChannelName.equals(RalnevanAllianceConstants.DOWNJOY)
					|| mChannelName.equals(RalnevanAllianceConstants.OPPO) || mChannelName.equals(RalnevanAllianceConstants.UC)
					|| mChannelName.equals(RalnevanAllianceConstants.NINE_ONE)
					|| mChannelName.equals(RalnevanAllianceConstants.QIHOO)
					|| mChannelName.equals(RalnevanAllianceConstants.WDJ)
					|| mChannelName.equals(RalnevanAllianceConstants.SOGOU)
					|| mChannelName.equals(RalnevanAllianceConstants.EWANPORT)
					|| mChannelName.equals(RalnevanAllianceConstants.TENCENTMYAPP)) {
				allianceOnMethod(RalnevanAllianceConstants.METHOD_ONRESUME, activity, true, mChannelName);
			} else if (mChannelName.equals(RalnevanAllianceConstants.ANZHI)
					|| mChannelName.equals(RalnevanAllianceConstants.MENHU)
					|| mChannelName.equals(RalnevanAllianceConstants.ALIGAME)
					|| mChannelName.equals(RalnevanAllianceConstants.HUAWEI)
					|| mChannelName.equals(RalnevanAllianceConstants.BAIDU)
					|| mChannelName.equals(RalnevanAllianceConstants.MOMO)) {
				allianceOnMethod(RalnevanAllianceConstants.METHOD_ONRESUME, activity, false, mChannelName);
			}
		}

	}

	/**
	 * Run this function to connect with target channel's "onPause" method
	 * Now oppo, wdj (with activity) and nine_one, anzhi, downjoy, menhu, tencentmyapp, sogou,
	 * aligame, huawei, ewanport, baiduduoku91 (without activity) need
	 * 
	 * @param activity
	 */
	public void onPause(Activity activity) {
		// Same rule as onResume: the branch chosen decides whether onPause(Activity) or onPause()
		// is looked up.
		if (mChannelName.equals(RalnevanAllianceConstants.OPPO) || mChannelName.equals(RalnevanAllianceConstants.WDJ)) {
			allianceOnMethod(RalnevanAllianceConstants.METHOD_ONPAUSE, activity, true, mChannelName);
		} else if (mChannelName.equals(RalnevanAllianceConstants.NINE_ONE)
				|| mChannelName.equals(RalnevanAllianceConstants.ANZHI)
				|| mChannelName.equals(RalnevanAllianceConstants.DOWNJOY)
				|| mChannelName.equals(RalnevanAllianceConstants.MENHU)
				|| mChannelName.equals(RalnevanAllianceConstants.TENCENTMYAPP)
				|| mChannelName.equals(RalnevanAllianceConstants.SOGOU)
				|| mChannelName.equals(RalnevanAllianceConstants.ALIGAME)
				|| mChannelName.equals(RalnevanAllianceConstants.HUAWEI)
				|| mChannelName.equals(RalnevanAllianceConstants.EWANPORT)
				|| mChannelName.equals(RalnevanAllianceConstants.BAIDU)) {
			allianceOnMethod(RalnevanAllianceConstants.METHOD_ONPAUSE, activity, false, mChannelName);
		}

	}

	/**
	 * Run this function to connect with target channel's "onStop" method
	 * Now baiduduoku91, momo needs
	 * @param activity
	 */
	public void onStop(Activity activity) {
		// Only the no-argument onStop() is ever called.
		if (mChannelName.equals(RalnevanAllianceConstants.BAIDU)
				|| mChannelName.equals(RalnevanAllianceConstants.MOMO)) {
			allianceOnMethod(RalnevanAllianceConstants.METHOD_ONSTOP, activity, false, mChannelName);
		}
	}

	/**
	 * Run this function to connect with target channel's "onDestroy" method
	 * Now uc, duoku, mzw, anzhi, lenovo, qihu, tencentmyapp, sogou, ewanport (with activity)
	 * and downjoy, nine_one, paojiao, aligame, huawei, sanqiwan, baiduduoku91, menhu (without activity) need
	 * 
	 * @param activity
	 */
	public void onDestroy(Activity activity) {
		// The branch chosen decides whether onDestroy(Activity) or onDestroy() is looked up.
		// Unlisted channels are skipped.
		if (mChannelName.equals(RalnevanAllianceConstants.UC) || mChannelName.equals(RalnevanAllianceConstants.DUOKU)
				|| mChannelName.equals(RalnevanAllianceConstants.MZW)
				|| mChannelName.equals(RalnevanAllianceConstants.ANZHI)
				|| mChannelName.equals(RalnevanAllianceConstants.LENOVO)
				|| mChannelName.equals(RalnevanAllianceConstants.QIHOO)
				|| mChannelName.equals(RalnevanAllianceConstants.TENCENTMYAPP)
				|| mChannelName.equals(RalnevanAllianceConstants.SOGOU)
				|| mChannelName.equals(RalnevanAllianceConstants.EWANPORT)) {
			allianceOnMethod(RalnevanAllianceConstants.METHOD_ONDESTROY, activity, true, mChannelName);
		} else if (mChannelName.equals(RalnevanAllianceConstants.DOWNJOY)
				|| mChannelName.equals(RalnevanAllianceConstants.NINE_ONE)
				|| mChannelName.equals(RalnevanAllianceConstants.PAOJIAO)
				|| mChannelName.equals(RalnevanAllianceConstants.ALIGAME)
				|| mChannelName.equals(RalnevanAllianceConstants.HUAWEI)
				|| mChannelName.equals(RalnevanAllianceConstants.SANQIWAN)
				|| mChannelName.equals(RalnevanAllianceConstants.BAIDU)
				|| mChannelName.equals(RalnevanAllianceConstants.MENHU)) {
			allianceOnMethod(RalnevanAllianceConstants.METHOD_ONDESTROY, activity, false, mChannelName);
		}

	}

	/**
	 * Quit alliance
	 * Now only qihoo and uc need
	 * 
	 * @param activity
	 * @param ralnevanAllianceQuitCompleteListener
	 * @return true if success, false if failed
	 */
	public boolean quitAlliance(Activity activity,
			RalnevanAllianceQuitCompleteListener ralnevanAllianceQuitCompleteListener) {

		boolean bChanndIsImplementedMethod = false;
		// Stored for every channel, including ones with no quit, and replaces any earlier
		// listener.
		this.ralnevanAllianceQuitCompleteListener = ralnevanAllianceQuitCompleteListener;
		if (mChannelName.equals(RalnevanAllianceConstants.QIHOO) || mChannelName.equals(RalnevanAllianceConstants.UC)) {
			// true only means quit(Activity) ran without throwing. All other channels get false.
			return allianceOnMethod(RalnevanAllianceConstants.METHOD_QUIT, activity, true, mChannelName);
		}
		return bChanndIsImplementedMethod;
	}

	/**
	 * The null check makes repeat calls no-ops. Keys are the channel names that executeLogin
	 * accepts; values are class names for Class.forName.
	 */
	private void initUtilityMap() {
		if (channelUtilityMap == null) {
			channelUtilityMap = new HashMap<String, String>();
            channelUtilityMap.put(RalnevanAllianceConstants.ANZHI, RalnevanAllianceConstants.ANZHI_UTILITYPATH);
            channelUtilityMap.put(RalnevanAllianceConstants.APPCHINA, RalnevanAllianceConstants.APPCHINA_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.DOWNJOY, RalnevanAllianceConstants.DOWNJOY_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.DUOKU, RalnevanAllianceConstants.DUOKU_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.FGWAN, RalnevanAllianceConstants.FGWAN_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.HUAWEI, RalnevanAllianceConstants.HUAWEI_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.IFOX, RalnevanAllianceConstants.IFOX_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.LENOVO, RalnevanAllianceConstants.LENOVO_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.MENHU, RalnevanAllianceConstants.MENHU_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.MUMAYI, RalnevanAllianceConstants.MUMAYI_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.MZW, RalnevanAllianceConstants.MZW_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.NINE_ONE, RalnevanAllianceConstants.NINEONE_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.OPPO, RalnevanAllianceConstants.OPPO_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.PAOJIAO, RalnevanAllianceConstants.PAOJIAO_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.QIHOO, RalnevanAllianceConstants.QIHOO_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.SANQIWAN, RalnevanAllianceConstants.SANQIWAN_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.SINA, RalnevanAllianceConstants.SINA_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.SOGOU, RalnevanAllianceConstants.SOGOU_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.TENCENTMYAPP, RalnevanAllianceConstants.TENCENT_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.UC, RalnevanAllianceConstants.UC_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.WDJ, RalnevanAllianceConstants.WDJ_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.XIAOMI, RalnevanAllianceConstants.XIAOMI_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.ALIGAME, RalnevanAllianceConstants.ALIGAME_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.PPS, RalnevanAllianceConstants.PPS_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.EWANPORT, RalnevanAllianceConstants.EWANPORT_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.BAIDU, RalnevanAllianceConstants.BAIDU_UTILITYPATH);
			channelUtilityMap.put(RalnevanAllianceConstants.MOMO, RalnevanAllianceConstants.MOMO_UTILITYPATH);
		}
	}
	/**
	 * Null until setRalnevanAllianceSwitchAccountListener is called; this class only stores it and
	 * hands it back.
	 */
	private RalnevanAllianceSwitchAccountListener ralnevanAllianceSwitchAccountListener;

	/**
	 * Get RalnevanAllianceSwitchAccountListener.
	 * 
	 * @return RalnevanAllianceSwitchAccountListener, or null if never set
	 */
	public RalnevanAllianceSwitchAccountListener getRalnevanAllianceSwitchAccountListener() {
		return ralnevanAllianceSwitchAccountListener;
	}

	/**
	 * Set the switch account listener.
	 * 
	 * @param ralnevanAllianceSwitchAccountListener
	 *            RalnevanAllianceSwitchAccountListener to be set
	 */
	public void setRalnevanAllianceSwitchAccountListener(
			RalnevanAllianceSwitchAccountListener ralnevanAllianceSwitchAccountListener) {
		this.ralnevanAllianceSwitchAccountListener = ralnevanAllianceSwitchAccountListener;
	}
}
