/*
 * Drives the SDK's native login flow. It first fetches an announcement, which may lead to an app
 * update or a pop-up page. It then picks alliance login, token SSO auth, a status check, one-click
 * or id/password login, and acts on the sdk_chk_type the server returns. Every request goes
 * through VolleyManager, and the flow continues inside the response listeners, with JsonUtils
 * turning replies into entities. The steps share the singleton's mContext and announcementEntity,
 * the static timing logger and GlobalVAR fields. doCheckAnnouncementTask is expected to run first,
 * since it sets the context, the announcement and the logger that later steps read.
 */
package com.ralnevan.android.cn.nativelogin.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydelix.advertise.RalnevanAdvertise;
import com.sydelix.alliance.RalnevanAlliance;
import com.sydelix.alliance.RalnevanAllianceLoginCompleteListener;
import com.sydelix.alliance.RalnevanAllianceSwitchAccountListener;
import com.ralnevan.android.ActivityStorage;
import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.Platform;
import com.ralnevan.android.TrackingReceiver;
import com.ralnevan.android.cn.CNLoginController;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.MbgFacebook;
import com.ralnevan.android.cn.RalnevanResource;
import com.ralnevan.android.cn.autoupdate.SDKHelper;
import com.ralnevan.android.cn.datacollect.DataCollectCenter;
import com.ralnevan.android.cn.nativelogin.activity.ActivityWarehouse;
import com.ralnevan.android.cn.nativelogin.activity.FirstWelcomeDialog;
import com.ralnevan.android.cn.nativelogin.activity.RalnevanLoginActivity;
import com.ralnevan.android.cn.nativelogin.entity.AnnouncementEntity;
import com.ralnevan.android.cn.nativelogin.entity.CredentialsInfo;
import com.ralnevan.android.cn.nativelogin.entity.LoginResponseEntity;
import com.ralnevan.android.cn.nativelogin.entity.UpdateInfo;
import com.ralnevan.android.cn.nativelogin.model.LoginTaskRequest;
import com.ralnevan.android.cn.nativelogin.model.NativeLoginCallback;
import com.ralnevan.android.cn.nativelogin.model.RequestUtils;
import com.ralnevan.android.cn.nativelogin.model.Sso;
import com.ralnevan.android.cn.nativelogin.utils.JsonUtils;
import com.ralnevan.android.cn.nativelogin.weakaccount.WeakAccountActivity;
import com.ralnevan.android.cn.userfreeze.UserFreezeActivity;
import com.ralnevan.android.cn.utils.Utility;
import com.ralnevan.android.http.MbgStringRequest;
import com.ralnevan.android.http.VolleyManager;
import com.ralnevan.android.lang.SDKException;
import com.ralnevan.android.utils.CustomBase64;
import com.ralnevan.android.utils.HttpUtils;
import com.ralnevan.android.utils.MLog;
import com.ralnevan.android.utils.RalnevanConstant;
import com.ralnevan.android.utils.RalnevanTimingLogger;
import com.ralnevan.android.utils.PreferencesUtils;
import com.ralnevan.mobagexpromotion.RalnevanXPromotion;
import com.ralnevan.mobagexpromotion.exception.MXPInitFailedException;
import com.ralnevan.mobagexpromotion.exception.MXPScreenPixelsException;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NativeLoginCallback so the update helper, which receives this instance in
 * doAppUpdate, can hand control back through onDialogCancelBtnClick or onComeBackToContinueLogin.
 */
public class NativeLoginTask implements NativeLoginCallback {

	private static final String TAG = "NativeLoginTask";
	/**
	 * Set by doCheckAnnouncementTask; the login tasks fill it from the current activity when still
	 * null, and checkAlliance casts it to Activity, so it must hold an Activity by then.
	 */
	private Context mContext;
	/**
	 * Recreated on every announcement check; a split is added to it when a native login response
	 * or error arrives.
	 */
	public static RalnevanTimingLogger s_TimingLogger = null;
	
	private static NativeLoginTask instance;

	private NativeLoginTask() {
		
	}

	/**
	 * Lazily created on the first call; every caller shares this one instance and so the same
	 * announcement and context.
	 */
	public static NativeLoginTask getInstance() {
		if (instance == null) {
			instance = new NativeLoginTask();
		}
		return instance;
	}
	
	/**
	 * Last parsed announcement; cleared before each parse so a failed parse leaves null, which
	 * checkAnnouncement and checkAlliance answer with the server error dialog.
	 */
	private AnnouncementEntity announcementEntity;
	
	/**
	 * Synchronized on the singleton. The response handler parses the announcement, optionally runs
	 * the advertisement, records the naked flag, then either starts an update or continues with
	 * checkAnnouncement; any exception there, or a network error, shows the exit/retry dialog.
	 */
	public synchronized void doCheckAnnouncementTask(final Context context) {
		MLog.v(TAG, "into check announcement");
		
		mContext = context;
		RequestUtils requestUtis = new RequestUtils(context);
		String url = requestUtis.getCheckAnnouncementRequest();
		MLog.d(TAG, "announcemen url:" + url);
		
		s_TimingLogger = new RalnevanTimingLogger("ralnevan", "Login");
		MbgStringRequest request = new MbgStringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				MLog.d(TAG, "check announcement response: " + response);
				// Cookies are saved before parsing, so the session cookie is kept even when the
				// body turns out to be unusable.
				VolleyManager.getInstance(context).saveCookie();

				try {
					JsonUtils jsonUtils = new JsonUtils();
					announcementEntity = null;
					announcementEntity = jsonUtils
							.parseAnnouncementEntityFromJson(response);
					MLog.d(TAG, "parse announcement over");
					
					// Own try block so a malformed advertise field is only logged and does not
					// abort the announcement path.
					try {
						JSONObject json = new JSONObject(response);
						if(json.has("advertise")) {
							announcementEntity.setAdvertiseString(json.getString("advertise"));
							MLog.d(TAG, "advertise: " + announcementEntity.getAdvertiseString());
							
							// The advertisement is run only for the TW and CN regions; other
							// regions just store the string.
							if (GlobalVAR.REGION == Ralnevan.Region.TW || GlobalVAR.REGION == Ralnevan.Region.CN) {
								RalnevanAdvertise.getInstance().execute(
										Ralnevan.getCurrentActivity(),
										announcementEntity.getAdvertiseString());
								MLog.d(TAG, "advertise string:" + announcementEntity.getAdvertiseString());
							}

						}
					} catch (JSONException e) {
						MLog.e(TAG, "Failed to advertise.   --JSONException");
						e.printStackTrace();
					}
					
					/* 开始存储报表收集程序和个人相关数据 */
					DataCollectCenter dc = DataCollectCenter.getInstance();
					dc.getApiPerformance();
					
					GlobalVAR.nakedFlag = announcementEntity.getNaked_flag();
					
					// Update runs only when update is exactly "true" and force_flag is not 9.
					// Example: update "true", force_flag 1 gives a non-cancelable update;
					// force_flag 0 gives a cancelable one; force_flag 9 skips the update and goes
					// to checkAnnouncement.
					if (!(announcementEntity.getUpdate() == null)
							&& !"".equals(announcementEntity.getUpdate())
							&& ("true".equals(announcementEntity.getUpdate()))
							&& announcementEntity.getForce_flag() != 9) {
						
						Boolean isCanCancel;
						if (announcementEntity.getForce_flag() == 1) {
							isCanCancel = false;
						} else {
							isCanCancel = true;
						}
						doAppUpdate(announcementEntity.getUpdate_infor(),
								context, isCanCancel);
					} else {
						checkAnnouncement();
					}

				} catch (Exception e) {
					MLog.e(TAG, "Failed to do check announcement.   --Exception");
					e.printStackTrace();
					showServerErrorDialog();
				}
			}
			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				MLog.e(TAG, "Failed to do check announcement.  --VolleyError");
				System.out.println(error);
				showServerErrorDialog();
			}

		});
		VolleyManager.getInstance(context).onRunHttp(request);

	}

	/**
	 * Stores the md5 under the download URL as the preference key, then hands the update info to
	 * SDKHelper with this instance as callback; GlobalVAR.gameActivity and affcode must already be
	 * set.
	 */
	private void doAppUpdate(UpdateInfo info, final Context context,
			Boolean isCanCancel) {

		/* begin App update */
		PreferencesUtils pUtils = new PreferencesUtils(context);
		pUtils.setCommonString(info.getDl_url(), info.getMd5());

		GlobalVAR.sdkHelper = new SDKHelper(this, GlobalVAR.gameActivity,
				GlobalVAR.affcode, info);
		GlobalVAR.sdkHelper.doUpdate(isCanCancel);
		MLog.v(TAG, "app update doing...");
	}

	/**
	 * A "pop_up_announce" type with a non-empty view_url opens that page in WeakAccountActivity
	 * and stops here; otherwise login continues at checkAlliance.
	 */
	private void checkAnnouncement() {
		if (announcementEntity == null) {
			
			showServerErrorDialog();
			return;
		}

		if (!(announcementEntity.getSdk_chk_type() == null)
				&& announcementEntity.getSdk_chk_type().equals(
						"pop_up_announce")
				&& !(announcementEntity.getView_url() == null)
				&& !"".equals(announcementEntity.getView_url())) {
			GlobalVAR.nakedFlag = announcementEntity.getNaked_flag();
			WeakAccountActivity.actionWeakAccount(ActivityStorage.getInstance()
					.getCurrent().getApplicationContext(),
					announcementEntity.getView_url());
			return;
		}
		checkAlliance();
		
	}

	/**
	 * Closes all tracked activities and makes mContext the current activity before choosing the
	 * login path; alliance_type "alliance" hands login to the alliance SDK, anything else goes to
	 * the token check.
	 */
	public void checkAlliance() {
		// close all Activitys
		ActivityWarehouse.closeAllActivities();
		Ralnevan.setCurrentActivity((Activity) mContext);

		if (announcementEntity == null) {
			
			showServerErrorDialog();
			return;
		}
		GlobalVAR.nakedFlag = announcementEntity.getNaked_flag();
		Log.d(TAG, "naked flag: " + GlobalVAR.nakedFlag + ", type: " + announcementEntity.getSdk_chk_type());
		if (!(announcementEntity.getAlliance_type() == null)
				&& "alliance".equals(announcementEntity.getAlliance_type())) {
			
			MLog.v(TAG, "alliance login doing...");
			
			
			RalnevanAlliance.getInstance().executeLogin(Ralnevan.getCurrentActivity(), announcementEntity.getStrong_channel(),announcementEntity.getRedirect_url(),
			
				new RalnevanAllianceLoginCompleteListener() {
		
					@Override
					public void onLoginComplete(boolean isFinish,HashMap<String, String> params) {
						// Nothing happens when the alliance login did not finish; on success the
						// returned params drive a LoginTask.
						if(isFinish){
							LoginTask loginTask = new LoginTask(params);
							loginTask.exe();
							
							
							// The switch-account listener is registered only after a finished
							// alliance login and forwards the result to Platform.
							RalnevanAlliance.getInstance().setRalnevanAllianceSwitchAccountListener(new RalnevanAllianceSwitchAccountListener() {
								@Override
								public void onSwitchAccount(boolean isSuccess) {
										Platform.getInstance().onSwitchAccount(isSuccess);
								}
						    });
						}
			    	}
					
			});
			
		} else {
			doCheckOrAuthTask();
		}
	}
	

	/**
	 * Decision table: empty or null token with an old token present goes to SSO auth, without one
	 * to the status check; the value "deleted" opens the login screen; any other token goes to SSO
	 * auth. Example: token "" and old token "abc" call doSdkSsoAuthTask.
	 */
	public void doCheckOrAuthTask() {
		String token = Utility.getToken();
		MLog.d(TAG, "get token: " + (token == null || "".equals(token) ? "none" : "present"));
		if (token == null || "".equals(token)) {
			String oldToken = Utility.getOldToken();
			if (oldToken != null && !"".equals(oldToken)) {
				doSdkSsoAuthTask();
			} else {
				doSdkCheckStatus();
			}
		} else if (!"deleted".equals(token)) {
			doSdkSsoAuthTask();
		} else {
			Activity activity = Ralnevan.getCurrentActivity();
			Intent i = new Intent(activity, RalnevanLoginActivity.class);
			activity.startActivity(i);
		}
	}

	/**
	 * Silent check with both flags false, so no dialog is dismissed and an unrecognised reply
	 * opens the login screen in parseSdkType.
	 */
	private void doSdkCheckStatus() {
		MLog.v(TAG, "into sdk check status");

		if (mContext == null) {
			mContext = Ralnevan.getCurrentActivity();
		}
		final Context context = mContext;
		RequestUtils requestUtis = new RequestUtils(context);
		String url = requestUtis.getSdkCheckStatusRequest();
		MLog.d(TAG, "sdkCheckStatus request: " + url);

		doNativeLoginTask(context, url, false, false);
	}
	

	/**
	 * Same silent handling as the status check, but the URL carries the stored token through
	 * RequestUtils.
	 */
	private void doSdkSsoAuthTask() {

		MLog.v(TAG, "into sdk sso auth");

		if (mContext == null) {
			mContext = Ralnevan.getCurrentActivity();
		}
		final Context context = mContext;
		RequestUtils requestUtis = new RequestUtils(context);
		String url = requestUtis.getSdkSsoAuthRequest();
		MLog.d(TAG, "sdkSsoAuth request sent");

		doNativeLoginTask(context, url, false, false);

	}

	/**
	 * The progress dialog is shown only if the current activity is a RalnevanLoginActivity; a
	 * failed cast is caught so the request is still sent.
	 */
	public void doOneClickTask() {

		MLog.v(TAG, "into one click");

		// 显示加载对话框
		try {
			RalnevanLoginActivity activity = (RalnevanLoginActivity) Ralnevan
					.getCurrentActivity();
			activity.showProgressDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mContext == null) {
			mContext = Ralnevan.getCurrentActivity();
		}
		final Context context = mContext;
		RequestUtils requestUtis = new RequestUtils(context);
		String url = requestUtis.getOneclickRequest();
		MLog.d(TAG, "oneclick request: " + url);

		doNativeLoginTask(context, url, false, true);

	}

	/**
	 * The name and password reach the request only through RequestUtils; the flags mark this as an
	 * id/password login.
	 */
	public void doApiLoginTask(String name, String pwd) {
		MLog.d(TAG, "into api login; n = " + name);

		// 显示加载对话框
		try {
			RalnevanLoginActivity activity = (RalnevanLoginActivity) Ralnevan
					.getCurrentActivity();
			activity.showProgressDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mContext == null) {
			mContext = Ralnevan.getCurrentActivity();
		}
		final Context context = mContext;
		RequestUtils requestUtis = new RequestUtils(context, name, pwd);
		String url = requestUtis.getApiLoginRequest();
		MLog.d(TAG, "apilogin request sent");

		doNativeLoginTask(context, url, true, false);

	}

	/**
	 * The two flags record which screen started the request; they decide whether the progress
	 * dialog is dismissed, whether the current activity is finished on success, and which failure
	 * message is shown.
	 */
	private void doNativeLoginTask(final Context context, String url,
			final boolean isLoginWithIdAndPwd, final boolean isOneClick) {
		MbgStringRequest request = new MbgStringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						MLog.d(TAG, "native login response received");
						VolleyManager.getInstance(context).saveCookie();

						// 取消对话框显示
						if (isLoginWithIdAndPwd || isOneClick) {
							try {
								RalnevanLoginActivity activity = (RalnevanLoginActivity) Ralnevan
										.getCurrentActivity();
								activity.dismissDialogIfExist();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						JsonUtils utils = new JsonUtils();
						try {
							LoginResponseEntity ssoEntity = utils
									.parseLoginResponseFromJson(response);

							// The raw credentialsInfo JSON is kept next to the parsed object,
							// creating an empty CredentialsInfo if the parser gave none, because
							// doResponseTask passes that raw string on to CNLoginController.
							JSONObject json = new JSONObject(response);
							if (json.has("credentialsInfo")) {
								if (ssoEntity.getCredentialsInfo() == null) {
									ssoEntity.setCredentialsInfo(new CredentialsInfo());
								}
								ssoEntity
										.getCredentialsInfo()
										.setCredentialsJson(
												json.getString("credentialsInfo"));
								MLog.d(TAG, "CredentialsJson received");
							}

							parseSdkType(ssoEntity, isLoginWithIdAndPwd,
									isOneClick);
							// mark end time with a label
							s_TimingLogger.addSplit(RalnevanConstant.LOGIN_CONSUMING_TIME);
						} catch (JSONException e) {
							// Parse errors and any exception thrown later in parseSdkType all end
							// in the same login error handling.
							MLog.e(TAG, e.toString());
							e.printStackTrace();
							onNativeLoginError(isLoginWithIdAndPwd, isOneClick);
						} catch (IllegalStateException e) {
							MLog.e(TAG, e.toString());
							e.printStackTrace();
							onNativeLoginError(isLoginWithIdAndPwd, isOneClick);
						} catch (Exception e) {
							MLog.e(TAG, e.toString());
							e.printStackTrace();
							onNativeLoginError(isLoginWithIdAndPwd, isOneClick);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println(error);
						onNativeLoginError(isLoginWithIdAndPwd, isOneClick);
					}

				});
		VolleyManager.getInstance(context).onRunHttp(request);
	}

	/**
	 * Dismisses the progress dialog only for interactive logins, shows the generic error toast on
	 * the current activity and records the timing split.
	 */
	private void onNativeLoginError(boolean isLoginWithIdAndPwd,
			boolean isOneClick) {
		MLog.e(TAG, "Failed to do native login task");
		// 取消对话框显示
		if (isLoginWithIdAndPwd || isOneClick) {
			try {
				RalnevanLoginActivity activity = (RalnevanLoginActivity) Ralnevan
						.getCurrentActivity();
				activity.dismissDialogIfExist();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		RalnevanResource R = RalnevanResource.getInstance();
		Toast.makeText(Ralnevan.getCurrentActivity(),
				R.getString("mbga_CNWebViewClient_error"), Toast.LENGTH_LONG)
				.show();
		// mark end time with a label
		s_TimingLogger.addSplit(RalnevanConstant.LOGIN_CONSUMING_TIME);
	}

	/**
	 * Dispatches on sdk_chk_type: "strong_login_complete", "weak_to_strong" and "black_list" each
	 * have a branch; null or any other value falls to the failure branch.
	 */
	private void parseSdkType(LoginResponseEntity entity,
			boolean isLoginWithIdAndPwd, boolean isOneClick) {
		MLog.d(TAG, "sdk-chk-type: " + entity.getSdk_chk_type());
		if (!(entity.getSdk_chk_type() == null)
				&& entity.getSdk_chk_type().equals(
						"strong_login_complete")) {

			MLog.v(TAG, "login completed");

			// Only interactive logins finish the current activity before the credentials are
			// stored.
			if (isLoginWithIdAndPwd || isOneClick) {
				Ralnevan.getCurrentActivity().finish();
			}

			doResponseTask(entity);

			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// The welcome dialog appears only after one-click login and only when title, content
			// and button text are all non-empty; it is posted to the UI thread of the current
			// activity.
			if (isOneClick) {
				if (!(entity.getWelcome_info() == null)
						&& !(entity.getWelcome_info().getTitle() == null)
						&& !"".equals(entity.getWelcome_info().getTitle())
						&& !(entity.getWelcome_info().getContent() == null)
						&& !"".equals(entity.getWelcome_info().getContent())
						&& !(entity.getWelcome_info().getButton_text() == null)
						&& !"".equals(entity.getWelcome_info().getButton_text())) {

					final String title = entity.getWelcome_info().getTitle();
					final String content = entity.getWelcome_info()
							.getContent();
					final String btn_text = entity.getWelcome_info()
							.getButton_text();
					
					Ralnevan.getCurrentActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showFirstWelcomeBar(title, content, btn_text);
					}});
					
				}
			}

		} else if (!(entity.getSdk_chk_type() == null)
				&& entity.getSdk_chk_type().equals(
						"weak_to_strong")) {
			MLog.v(TAG, "weak to strong");
			// Continues the login in a web page at the wts_url from the reply.
			doThirdPartLoginWithWebview(entity.getWts_url());
		} else if (!(entity.getSdk_chk_type() == null)
				&& entity.getSdk_chk_type().equals("black_list")) {
			// Opens the freeze screen, then finishes both the game activity and the current one.
			MLog.v(TAG, "black list");
			Activity activity = Ralnevan.getCurrentActivity();
			Intent i = new Intent(activity, UserFreezeActivity.class);
			activity.startActivity(i);
			GlobalVAR.gameActivity.finish();
			activity.finish();
			
		} else {
			// Failure branch: interactive logins get a specific toast and stay on their screen,
			// while silent checks open the login screen.
			RalnevanResource R = RalnevanResource.getInstance();
			if (isOneClick) {
				Toast.makeText(Ralnevan.getCurrentActivity(),
						R.getString("mbga_failed_one_click"),
						Toast.LENGTH_LONG).show();
			} else if (isLoginWithIdAndPwd) {
				Toast.makeText(Ralnevan.getCurrentActivity(),
						R.getString("mbga_failed_api_login"),
						Toast.LENGTH_LONG).show();
			} else {
				Activity activity = Ralnevan.getCurrentActivity();
				Intent i = new Intent(activity, RalnevanLoginActivity.class);
				activity.startActivity(i);
			}
		}
	}

	/**
	 * Replies obtained by other login screens are treated as id/password logins, so the current
	 * activity is finished on success and the api-login failure toast is used.
	 */
	public void doThirdPartResponseTask(LoginResponseEntity entity,
			Activity activity) {
		//close all Activitys
		ActivityWarehouse.closeAllActivities();
		
		parseSdkType(entity, true, false);
	}

	/**
	 * Applies a completed login: stores token and user data, sets up X-Promotion, handles the TW
	 * referrer, sends collected client info, shows the welcome toast and passes credentials to
	 * CNLoginController.
	 */
	private void doResponseTask(LoginResponseEntity entity) {
		MLog.v(TAG, "updating credentials info...");
		MLog.d(TAG, "name:"+entity.getUser_name());
		MLog.d(TAG, "id:"+entity.getUser_id());
		
		// The literal text "null" counts as no token, so the stored token is left as it is.
		if (!(entity.getToken() == null)
				&& !"null".equals(entity.getToken())) {
			MLog.v(TAG, "write token");
			Sso sso = new Sso(entity.getToken(), entity.getUser_id() , entity.getUser_name());
			Utility.writeToken(sso);
		}
		
		// The Facebook token is kept only when isfacebook is 1.
		if (entity.getIsfacebook() == 1) {
			MbgFacebook.setToken(entity.getFacebook_token());
		}

		String appInfo = entity.getApp_info();

		String userId = entity.getUser_id();
		if(userId != null) {
			setUserId(userId);
		}
		
		// Set even when the id is null, unlike the Platform user id above.
		GlobalVAR.userid = userId;
		
		/** 初始化 Ralnevan X-Promotion */
		RalnevanXPromotion.getInstance().setEnabled(true);
		RalnevanXPromotion.getInstance().setGameId(GlobalVAR.gameId);
		RalnevanXPromotion.getInstance().setAffcode(GlobalVAR.affcode);
		RalnevanXPromotion.getInstance().setUserId(userId);
		// Initialisation failures are only logged; login completes without X-Promotion.
		try {
			RalnevanXPromotion.getInstance().initalization(
					Ralnevan.getCurrentActivity());
		} catch (MXPScreenPixelsException e) {
			MLog.e(TAG, "获取屏幕信息失败！");
			e.printStackTrace();
		} catch (MXPInitFailedException e) {
			MLog.e(TAG, "初始化失败！将无法使用Mobage X-Promotion");
			e.printStackTrace();
		}
		
		// TW only, while the stored referrer flag is not "1". With a known referrer and a
		// registered listener the listener gets it now; with no referrer yet but a listener, a
		// "_send_rc" LoginTaskRequest is created; with no listener nothing is sent.
		if(GlobalVAR.REGION == Ralnevan.Region.TW){
			PreferencesUtils pUtils = new PreferencesUtils(Ralnevan.getCurrentActivity());
			if(pUtils.getCommonString("ralnevan_install_referrer_flag") == null || !pUtils.getCommonString("ralnevan_install_referrer_flag").equals("1")) {
				MLog.d(TAG, "Has not sent Install referrer when logging");
				String referrerString = TrackingReceiver.getInstallReferrer(Ralnevan.getCurrentActivity());
				if(referrerString != null &&
					    TrackingReceiver.getInstallReferrerBeforeLoginCompleteListenner() != null) {
					//referrer has been got
					MLog.d(TAG, "send referrer when login complete");
					TrackingReceiver.getInstallReferrerBeforeLoginCompleteListenner()
						.onInstall(TrackingReceiver.getInstallReferrer(Ralnevan.getCurrentActivity()));
				} else if(referrerString == null &&
					    TrackingReceiver.getInstallReferrerBeforeLoginCompleteListenner() != null) {
					MLog.d(TAG, "send referrer after logging");
					new LoginTaskRequest(Ralnevan.getCurrentActivity(), "_send_rc",
							false);
				}
			}
		}
		
		//发送客户端信息
		DataCollectCenter dc = DataCollectCenter.getInstance();
		dc.getCommonInfo();
		String extractInfo = dc.extractInfo();
		
		// Stays empty if encoding throws, and that empty string is still sent.
		String encodeInfo = "";
		if(extractInfo != null && !"".equals(extractInfo)) 
		{
			try {
				encodeInfo = CustomBase64.encode(extractInfo);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The collected info is cleared only after a reply that parses as JSON, so a non-JSON
			// reply leaves it in place.
			dc.sendDataInfo(encodeInfo, new HttpUtils.ResponseListener() {
				
				@Override
				public void onSuccess(String response)
				{
					String decodeString = null;
					try {
						JSONObject rspJsonObject = new JSONObject(response);
						decodeString = rspJsonObject.optString("ex", "");
						DataCollectCenter.getInstance().clearInfo();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					MLog.d(TAG, "decode startup message is: "+decodeString);
					
					MLog.d(TAG, "send startup info successfully ");
				}
				
				@Override
				public void onSuccess(InputStream inputStream) {
					
				}
				
				@Override
				public void onFail(String reponse) {
					MLog.d(TAG, "send startup info Fail ");
				}
			});
		} 
		
		// The welcome toast is skipped for shortcut launches.
		if (!GlobalVAR.isShortCut) {
			Utility.toastWelcome(ActivityStorage.getInstance()
					.getCurrent(), entity.getUser_name(), entity.isModified());
		}

		CookieSyncManager.getInstance().sync();
		// Defaults to 3600; missing credentials throw and keep it, and a non-positive value is
		// replaced. Example: a reply with expiresIn 0 passes 3600.
		int expiresIn = 3600;
		try{
			expiresIn = entity.getCredentialsInfo().getCredentials().getExpiresIn();
			if(expiresIn <= 0){
				expiresIn = 3600;
			}
		}catch(Exception e){
		}
		
		// Passes the raw credentials JSON, or null when the reply had none.
		try {
			((CNLoginController) CNLoginController.getInstance()).updatingCredentialsInfo(entity.getCredentialsInfo() == null ? null : entity.getCredentialsInfo().getCredentialsJson(), appInfo, expiresIn);
		} catch (SDKException e) {
			e.printStackTrace();
		}
		
	}

	private void setUserId(String userId) {
		Platform.getInstance().setUserId(userId);
	}

	/**
	 * Non-cancelable dialog: Exit ends the process with System.exit(0); Retry restarts the whole
	 * flow from the announcement check on the current activity. A BadTokenException, raised when
	 * the dialog's window can no longer be shown, is ignored.
	 */
	public void showServerErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ActivityStorage
				.getInstance().getCurrent());
		builder.setCancelable(false)
				.setNegativeButton(
						RalnevanResource.getInstance().getString(
								"mbga_SdkChkAndAuthTask_Dialog_exit"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								System.exit(0);
							}
						})
				.setPositiveButton(
						RalnevanResource.getInstance().getString(
								"mbga_SdkChkAndAuthTask_Dialog_retry"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
								doCheckAnnouncementTask(Ralnevan
										.getCurrentActivity());
							}
						});
		AlertDialog error = builder.create();
		error.setMessage(RalnevanResource.getInstance().getString(
				"mbga_SdkChkAndAuthTask_Server_error"));
		try {
		error.show();
		}catch(WindowManager.BadTokenException e) {
			
		}
	}

	/**
	 * Resumes after the update dialog is cancelled, starting again from the pop-up announcement
	 * check.
	 */
	@Override
	public void onDialogCancelBtnClick() {
		checkAnnouncement();
	}

	/**
	 * Resumes at the alliance step, skipping the pop-up announcement check.
	 */
	@Override
	public void onComeBackToContinueLogin() {
		checkAlliance();
	}

	/**
	 * Shown over the game activity rather than the login screen, with the window offsets reset to
	 * zero.
	 */
	private void showFirstWelcomeBar(String title, String content,String button_text) {
		RalnevanResource R = RalnevanResource.getInstance();
		FirstWelcomeDialog dialog = new FirstWelcomeDialog(GlobalVAR.gameActivity,
				R.getStyle("ralnevan_login_dialog"));
		dialog.setContent(title, content, button_text);

		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		params.x = 0;
		params.y = 0;
		win.setAttributes(params);
		
		dialog.show();
	}

	/**
	 * Opens the page from the application context, then finishes the login activity only if it is
	 * the current one.
	 */
	public void doThirdPartLoginWithWebview(String url) {
		
		WeakAccountActivity.actionWeakAccount(ActivityStorage.getInstance()
				.getCurrent().getApplicationContext(), url);
		
		try {
			if(Ralnevan.getCurrentActivity() instanceof RalnevanLoginActivity) {
				Ralnevan.getCurrentActivity().finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
