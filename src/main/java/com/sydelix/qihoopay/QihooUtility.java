/*
 * Drives a partner game SDK's login, logout and quit for the alliance layer through one shared
 * instance. initial() stores the listener, redirect URL and activity, initializes the SDK through
 * the superclass and posts the SDK login two seconds later. mLoginCallback passes the raw result
 * to procGotTokenInfoResult, and the onGotTokenInfo override reports success with a login map, or
 * failure, to the listener. A successful login also saves the API server's cookie string in the
 * static cookieStr, which setCookie() later writes back into the WebView CookieManager. The server
 * address and cookie domain come from static fields of GlobalVAR read by reflection.
 */
package com.sydelix.qihoopay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.sydelix.alliance.IRalnevanAllianceInitial;
import com.sydelix.alliance.RalnevanAlliance;
import com.sydelix.alliance.RalnevanAllianceLoginCompleteListener;
import com.sydelix.alliance.RalnevanAllianceLogoutCompleteListener;
import com.sydelix.alliance.RalnevanAllianceQuitCompleteListener;
import com.sydelix.alliance.utils.AllianceMLog;
import com.sydelix.qihoopay.beans.QihooTokenInfo;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooUtility extends QihooSdkManager implements IRalnevanAllianceInitial{

    private static final String TAG = "QihooUtility";

    private static QihooUtility qihooUtility = null;
    /**
     * Stays null until onGotTokenInfo() gets a non-null token; setCookie() does nothing while it
     * is null.
     */
    public static String cookieStr = null;
    private RalnevanAllianceLoginCompleteListener mListener = null;
    private String mRedirectUrl = null;
    /**
     * Set to true on a valid token; nothing here sets it to false.
     */
    protected static boolean isAccessTokenValid = true;//标识 Access Token 是否有效
    private Activity mActivity;
    private RalnevanAllianceLogoutCompleteListener ralnevanAllianceLogoutCompleteListener;

    private QihooUtility() {
       
    }

    public static QihooUtility getInstance() {
        if (qihooUtility == null)
            qihooUtility = new QihooUtility();
        return qihooUtility;
        
    }
    
    public String getRedirectUrl(){
        return mRedirectUrl;
    }
    
    public RalnevanAllianceLoginCompleteListener getLoginListener(){
        return mListener;
    }
    
    @Override
    public void initial(Activity activity, String redirectUrl, final RalnevanAllianceLoginCompleteListener listener) {
        if(activity == null){
            AllianceMLog.e(TAG,"activity is null!");
            return;
        }
        RalnevanAlliance.getInstance().setCurrentActivity(activity);
        // A null listener returns after the current activity has already been set on
        // RalnevanAlliance. In that case no login is scheduled and no state here changes.
        if(listener == null){
            AllianceMLog.e(TAG,"listener is null!");
            return;
        }
        this.mListener = listener;
        this.mRedirectUrl = redirectUrl;
        mActivity = activity;
        // init() runs before the login is posted. The Handler uses the calling thread's Looper, so
        // the login runs on that thread after 2000 ms and reads mActivity as it is then, the
        // activity from the latest initial().
        init(activity);//调用初始化方法
        //延迟2s后开始登录
        new Handler().postDelayed(new Runnable(){

            @Override
            public void run() {
                AllianceMLog.d(TAG,"start to login!");
                doSdkLogin(mActivity, mLoginCallback);
            }
        }, 2000);
    }
    
    private String mAccessToken = "";
    public String getAccessToken(){
        return mAccessToken;
    }
    
    private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            AllianceMLog.d(TAG, "mLoginCallback, data is " + data);
            // mActivity here is whatever the latest initial() stored, not necessarily the activity
            // that started this login.
            procGotTokenInfoResult(mActivity, data);
        }
    };
    
    /**
     * 处理获取完用户Token信息的回调，其中包括token等相关信息。
     *
     * 判定获取用户Token信息成功与否，查看token是否有效，可以使用tokeninfo.isValid()的返回值判定
     */
    @Override
    public void onGotTokenInfo(QihooTokenInfo tokenInfo) {
        AllianceMLog.i(TAG, "on got token info");
        // A null or invalid token finishes the activity and tells the listener the login failed.
        if (tokenInfo == null || !tokenInfo.isValid()) {
            AllianceMLog.e(TAG, "get token failed!");
            mActivity.finish();
            mListener.onLoginComplete(false, null);
            return;
        }
        // mAccessToken and the valid flag are set before the null test below, so a null access
        // token still overwrites the stored one.
        isAccessTokenValid = true;
        mAccessToken = tokenInfo.getAccessToken();
        AllianceMLog.d(TAG, "access token received");
        if(tokenInfo.getAccessToken() != null){
            // The listener gets redirectUrl, access_token, https=true and from=weak before any
            // cookie is read. After a sync, the cookie string is taken from CookieManager for the
            // API_SERVER address.
            HashMap<String,String> loginData = new HashMap<String,String>();
            loginData.put("redirectUrl", mRedirectUrl);
            loginData.put("access_token", mAccessToken);
            loginData.put("https", "true");
            loginData.put("from", "weak");
            mListener.onLoginComplete(true, loginData);
            CookieSyncManager.getInstance().sync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieStr = cookieManager.getCookie(getGlobalVARMethod("API_SERVER"));
            AllianceMLog.d(TAG, "login cookieStr: " + cookieStr);
        }else{
            // A token info that passed isValid() but holds a null access token is treated like a
            // failed login.
            mActivity.finish();
            mListener.onLoginComplete(false, null);
        }
    }
    
    public void onResume(Activity activity){
        // Only updates the game activity on RalnevanAlliance; the mActivity used by the login
        // callbacks stays as it was.
        RalnevanAlliance.getInstance().setGameActivity(activity);
    }
    
    /**
     * Replays the login cookie string onto the API_SERVER address with COOKIE_DOMAIN as each
     * cookie's domain, then syncs so WebView requests carry the cookies.
     */
    public void setCookie(){
        AllianceMLog.d(TAG, "setCookie,cookieStr: " + cookieStr);
        if(cookieStr != null){
            String[] cookieArray = cookieStr.split(";");
            if(cookieArray != null){
                CookieManager cookieManager = CookieManager.getInstance();
                String baseUrl = getGlobalVARMethod("API_SERVER");
                String cookieDomain = getGlobalVARMethod("COOKIE_DOMAIN");
                AllianceMLog.d(TAG, "baseUrl: " + baseUrl);
                AllianceMLog.d(TAG, "cookieDomain: " + cookieDomain);
                for(String cookie:cookieArray){
                    // Each pair splits at its first "=", so a value may hold "=". With domain d,
                    // "a=1; b=2" gives "a=1;domain=d" and "b=2;domain=d". A pair with no "=" is
                    // skipped. Only the name is trimmed.
                    String[] cookieKeyValueArray = cookie.split("=", 2);
                    if(cookieKeyValueArray != null && cookieKeyValueArray.length == 2){
                        cookieManager.setCookie(baseUrl, cookieKeyValueArray[0].trim() + "=" + cookieKeyValueArray[1] + ";domain=" + cookieDomain);
                    }
                    
                }
                CookieSyncManager.getInstance().sync();
            }
        }
    }
    
    /**
     * Reads a static field of com.ralnevan.android.cn.GlobalVAR by name through reflection, private
     * fields included. It returns "" if the class or field is missing or the field is not static.
     * It also returns "" if the value is null, because the exception from toString() is caught
     * before result is set.
     */
    private String getGlobalVARMethod(String globalVar) {
        Field[] fields = null;
        Class<?> cls = null;
        String result = "";
        try {
            cls = Class.forName("com.ralnevan.android.cn.GlobalVAR");
            fields = cls.getDeclaredFields();
            for (Field f : fields) {
                f.setAccessible(true);
                if(globalVar != null && globalVar.equals(f.getName())){
                    boolean isStatic = Modifier.isStatic(f.getModifiers());
                    Object o = null;
                    if (isStatic) {
                        o = f.get(null);
                        result = o.toString();
                    }
                }
            }
        } catch (Exception e) {
            AllianceMLog.e(TAG, e.toString());
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Delegates to the superclass destroy() with the given activity.
     */
    public void onDestroy(Activity activity){
        AllianceMLog.d(TAG, "onDestroy");
        destroy(activity);
    }

    /**
     * Keeps the listener and opens QihooLogoutActivity, which runs the partner's account switch.
     */
    public void logout(Activity activity, RalnevanAllianceLogoutCompleteListener listener) {
        ralnevanAllianceLogoutCompleteListener = listener;
        activity.startActivity(new Intent(activity, QihooLogoutActivity.class));
    }

    /**
     * 调用360SDK的退出接口。
     */
    public void quit(Activity activity) {
        AllianceMLog.d(TAG, "quit");
        doSdkQuit(activity,true,mQuitCallback);
    }

    /**
     * Reads "which" from the JSON result. A value of 0 does nothing; any other value, including -1
     * when the key is missing, calls the quit listener registered on RalnevanAlliance if there is
     * one. Malformed JSON is logged and no listener runs.
     */
    private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            AllianceMLog.d(TAG, "mQuitCallback, data is " + data);
            try {
                JSONObject jsonObj = new JSONObject(data);
                int which = jsonObj.optInt("which", -1);
                switch (which) {
                case 0:
                    break;
                default:
                    RalnevanAllianceQuitCompleteListener ralnevanAllianceQuitCompleteListener = RalnevanAlliance.getInstance().getRalnevanAllianceQuitCompleteListener();
                    if(ralnevanAllianceQuitCompleteListener != null){
                        ralnevanAllianceQuitCompleteListener.onQuitComplete();
                    }
                    break;

                }
            } catch (JSONException e) {
                AllianceMLog.e(TAG, e.toString());
            }
        }
    };
}
