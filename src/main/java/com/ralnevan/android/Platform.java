/*
 * Keeps SDK-wide state in one lazily created instance. initialize() records the activity and app
 * id, derives device id, carrier, app version and market code, creates the listener list and picks
 * a regional back end, so it must run before any listener or regional call. Portal, profile,
 * purchase, restart and billing calls forward to that back end, and each on* event method calls
 * every registered listener in list order. pause() and resume() stop and restart a built-in tick
 * that posts Ralnevan.tick() about 30 times a second. Static helpers flag one device's
 * long-pressed menu key and read name/value pairs from an XML asset.
 */
package com.ralnevan.android;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Xml;
import android.view.KeyEvent;

import com.ralnevan.android.cn.CNLoginController;
import com.ralnevan.android.cn.CNPlatform;
import com.ralnevan.android.cn.sydelix.androidpn.client.NotifacationQueue;
import com.ralnevan.android.jp.JPPlatform;
import com.ralnevan.android.lang.SDKException;
import com.ralnevan.android.notification.AnnouncementQueue;
import com.ralnevan.android.social.common.Service;
import com.ralnevan.android.social.common.Session;
import com.ralnevan.android.utils.MLog;
import com.ralnevan.android.utils.PreferencesUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Platform {

    private static final String TAG = "Platform";

    private Activity mActivity;
    private String mAppId;
    private Ralnevan.MarketCode mMarketCode = Ralnevan.MarketCode.RALNEVAN;
    private String mDeviceId;
    private String mCarrier;
    private int mAppVersion;
    private Regional mRegional;
    private String mUserId;
    private boolean mIsReady;
    private String mSdkVersion;
    /**
     * Stays false until the first resume() ends, so that first resume() only schedules the
     * notification view and never resumes login or restarts the tick; setHasCalledOnResume() can
     * reset it.
     */
    private boolean mHasCalledOnResume = false;
    /**
     * Set by onSwitchAccount() and cleared only through setmIsSwitchingAccount(false); while it is
     * true, resume() skips the login resume and the tick restart.
     */
    private boolean mIsSwitchingAccount = false;

    private String clientType;

    /**
     * Null until initialize() creates it, so adding, removing and the on* dispatch methods need
     * initialize() first; only removeAllPlatformListeners() checks for null.
     */
    List<Ralnevan.PlatformListener> listeners;
    
    private int mSplashLayoutId;
    private int mCloseButtonId;
    private int mCoinBlueId;
    private int mCoinWhiteId;
    private int mMarketId;
    
    void registerResources(int splashLayoutId, int closeButtonId, int coinBlueId, int coinWhiteId, int marketId) {
        this.mSplashLayoutId = splashLayoutId;
        this.mCloseButtonId = closeButtonId;
        this.mCoinBlueId = coinBlueId;
        this.mCoinWhiteId = coinWhiteId;
        this.mMarketId = marketId;
    }
    
    public int getSplashLayoutId() {
        return mSplashLayoutId;
    }
    
    public int getCloseButtonId() {
        return mCloseButtonId;
    }

    public int getCoinBlueId() {
        return mCoinBlueId;
    }

    public int getCoinWhiteId() {
        return mCoinWhiteId;
    }
    
    public void setmIsSwitchingAccount(boolean mIsSwitchingAccount) {
        this.mIsSwitchingAccount = mIsSwitchingAccount;
    }
    
    private static Platform sInstance = null;
    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops a thread that waited on the lock from creating a second one.
     */
    public static Platform getInstance() {
        if (sInstance == null) {
            synchronized (Platform.class) {
                if (sInstance == null) {
                    sInstance = new Platform();
                }
            }
        }
        return sInstance;
    }

    /**
     * Steps run in a fixed order: activity and app id first, then the calc* helpers read device,
     * carrier, version and market from the activity, then a new empty listener list replaces any
     * old one, so listeners added before a repeat call are dropped. The consumer key and secret go
     * to the shared Session last.
     */
    public void initialize(Activity activity, String appId, Ralnevan.Region region,
            Ralnevan.ServerMode serverMode, String consumerKey,
            String consumerSecret) throws
            PackageManager.NameNotFoundException, ClassNotFoundException, XmlPullParserException, IOException {
        mActivity = activity;
        mAppId = appId;

        // 开始初始化账号体系，appid存到账号体系
        if(region == Ralnevan.Region.CN || region == Ralnevan.Region.TW){
            // Only CN and TW store the app id, through a PreferencesUtils built on the application
            // context; JP and US leave it unstored.
            new PreferencesUtils(activity.getApplicationContext()).setCommonString("XMPP_APPID", appId);
        }

        calcDeviceId(activity);
        calcCarrier(activity);
        calcAppVersion(activity);
        calcMarketCode(activity);
        listeners = new ArrayList<Ralnevan.PlatformListener>();

        // US and any other region leave mRegional null. Only onBillingSupported() and destroy()
        // check for that, so the other calls through mRegional need JP, CN or TW.
        switch (region) {
        case JP:
            mRegional = new JPPlatform(activity);
            break;
        case CN:
            mRegional = new CNPlatform(activity);
            break;
        case TW:
            mRegional = new CNPlatform(activity);
            break;
        case US:
        default:
            break;
        }

        mIsReady = false;
        mSdkVersion = "1.3.9";
        clientType = "ppunity";
        MLog.i(TAG, "Client Type:\t " + clientType);
        MLog.i(TAG, "SDK Version:\t " + mSdkVersion);
        MLog.i(TAG, "Build Hash:\t\t gb25f639");
        MLog.i(TAG, "Server Mode:\t " + serverMode);
        MLog.i(TAG, "App ID:\t\t\t " + appId);

        Session.getInstance().setConsumer(consumerKey, consumerSecret);
    }

    public String getSdkVersion() {
        return mSdkVersion;
    }

    public String getClientType() {
        return clientType;
    }

    public void setReady(boolean ready) {
        mIsReady = ready;
    }

    public boolean isReady() {
        return mIsReady;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getCanonicalizedBundleIdentifier() {
        return ActivityStorage.getInstance().getCurrent().getComponentName().getPackageName();
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * Prefers the telephony device id. Only a null one falls back to the Wi-Fi MAC address, and
     * when both are null an error is logged and a fixed string is stored. A non-null but empty
     * telephony id is kept as it is.
     */
    public void calcDeviceId(Activity activity) {
        boolean detected = false;

        TelephonyManager tMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String telephonyId = tMgr.getDeviceId();
        if (telephonyId != null) {
            mDeviceId = telephonyId;
            detected = true;
        }

        if (!detected) {
            WifiManager wMgr = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            String wifiId = wMgr.getConnectionInfo().getMacAddress();
            if (wifiId != null) {
                mDeviceId = wifiId;
            } else {
                MLog.e(TAG, "device has no Telephony or Wifi id");
                mDeviceId = "DEAD-BEEF";
            }
        }
    }

    public String getCarrier() {
        return mCarrier;
    }

    public void calcCarrier(Activity activity) {

        TelephonyManager tMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String carrier = tMgr.getNetworkOperatorName();
        if (carrier != null && carrier.length() > 0) {
            mCarrier = carrier;
        } else {
            mCarrier = "unknown";
        }
    }

    public int getAppVersion() {
        return mAppVersion;
    }

    /**
     * If the package lookup throws NameNotFoundException, the error is logged and mAppVersion
     * keeps its previous value, 0 on the first run, which the final log line then shows.
     */
    public void calcAppVersion(Activity activity) {
        String packagePathName = activity.getPackageName();
        MLog.d(TAG, "calcAppVersion:Application's package name=" + packagePathName);
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(
                    packagePathName, PackageManager.GET_META_DATA);
            mAppVersion = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            MLog.e(TAG, "AppVersion error:" + packagePathName, e);
        }
        MLog.d(TAG, "calcAppVersion:Application version=" + mAppVersion);
    }

    /**
     * Region back end chosen in initialize(): JPPlatform for JP, CNPlatform for both CN and TW.
     * Platform passes calls to it unchanged, adding only the market code to purchases.
     */
    public interface Regional {
        public void launchPortalApp(Service.OnDialogComplete listener) throws SDKException;

        public void openUserProfile(String profileId, Service.OnDialogComplete listener) throws SDKException;

        public void stop();

        public void restart();

        public void purchaseItem(
                Ralnevan.MarketCode marketCode, String productId, String productName, String price,
                String description, Service.OnDialogComplete listener);
                
        public void onBillingSupported(boolean billingSupported);
    }

    public void addPlatformListener(Ralnevan.PlatformListener listener) {
        listeners.add(listener);
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes what the on* methods
     * iterate.
     */
    public List<Ralnevan.PlatformListener> getPlatformListeners() {
        return listeners;
    }

    public void removePlatformListener(Ralnevan.PlatformListener listener) {
        // List.remove(Object) drops only the first equal entry, so a listener added twice stays
        // registered once after one removal.
        listeners.remove(listener);
    }

    public void removeAllPlatformListeners() {
        if(listeners != null){
            listeners.clear();
        }
    }

    /**
     * Listeners run in registration order on the calling thread. A listener that adds or removes
     * one during the loop makes the ArrayList iterator throw ConcurrentModificationException, and
     * the other on* methods below behave the same way.
     */
    public void onSplashComplete() {
        for( Ralnevan.PlatformListener l : listeners ) {
            l.onSplashComplete();
        }
    }
    
    public void onSwitchAccount(boolean success) {
        // Flagged before any listener runs, so a resume() during or after the callbacks skips the
        // login resume and the tick restart until setmIsSwitchingAccount(false). The SDK cookie is
        // erased only on success, but listeners are told of failures too.
        mIsSwitchingAccount = true;
        
        if (success) {
            CNLoginController.eraseSdkCookie();
        }

        for( Ralnevan.PlatformListener l : listeners ) {
            l.onSwitchAccount(success);
        }
    }

    public void onDashboardClose() {
        for( Ralnevan.PlatformListener l : listeners ) {
            l.onDashboardClose();
        }
    }

    public void onUserFreeze() {
        for (Ralnevan.PlatformListener l : listeners) {
            l.onUserFreeze();
        }
    }
    
    public void onLoginRequired() {
        for (Ralnevan.PlatformListener l : listeners) {
            l.onLoginRequired();
        }
    }

    public void onLogoutComplete() {
        for (Ralnevan.PlatformListener l : listeners) {
            l.onLogoutComplete();
        }
    }

    public void onQuitComplete() {
        for (Ralnevan.PlatformListener l : listeners) {
            l.onQuitComplete();
        }
    }

    /**
     * An SDKException from ServerConfig is printed and counted as not JP. isCN(), isTW() and
     * isUS() below follow the same rule, so all four can return false at once.
     */
    public boolean isJP() {
        boolean ret = false;
        try {
            ret = ServerConfig.getInstance().getRegion() == Ralnevan.Region.JP;
        } catch (SDKException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public boolean isCN() {
        boolean ret = false;
        try {
            ret = ServerConfig.getInstance().getRegion() == Ralnevan.Region.CN;
        } catch (SDKException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public boolean isTW() {
        boolean ret = false;
        try {
            ret = ServerConfig.getInstance().getRegion() == Ralnevan.Region.TW;
        } catch (SDKException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public boolean isUS() {
        boolean ret = false;
        try {
            ret = ServerConfig.getInstance().getRegion() == Ralnevan.Region.US;
        } catch (SDKException e) {
            e.printStackTrace();
        }
        
        return ret;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void startGame() {
        MLog.d(TAG, "startGame() start");

        if ((getUserId() == null) || (getUserId().length() == 0)) {
            MLog.e(TAG, "startGame() invalid user_id");
        } else {
            MLog.d(TAG, "startGame() done");
        }
    }

    public void launchPortalApp(Service.OnDialogComplete listener) throws SDKException {
        mRegional.launchPortalApp(listener);
    }

    public void openUserProfile(String profileId, Service.OnDialogComplete listener) throws SDKException {
        mRegional.openUserProfile(profileId, listener);
    }

    public Ralnevan.MarketCode getMarketCode() {
        return mMarketCode;
    }

    public void calcMarketCode(Activity activity) {
        // Always the Google market, whatever the activity. This replaces the RALNEVAN default during
        // initialize().
        mMarketCode = Ralnevan.MarketCode.GOOGLE_ANDROID_MARKET;
    }

    public void purchaseItem(
            String productId, String productName, String price,
            String description, final Service.OnDialogComplete listener) {
        mRegional.purchaseItem(
                getMarketCode(), productId, productName, price, description,
                listener);
    }

    /**
     * Only raises the flag; a running tick sees it on its next posted run and cancels its own
     * Timer.
     */
    public void pause() {
        mOnPause = true;
    }

    /**
     * The first call only records that resume ran and schedules the notification view. Later calls
     * with no account switch flagged also resume the login controller, and start a new tick if
     * registerTick() was ever called. An SDKException from the login controller is logged and the
     * tick still restarts; any other exception, one from scheduleView() included, is logged by the
     * outer catch.
     */
    public void resume() {
        try {
            // Cleared before kickBuiltInTick() below. Otherwise the new tick would read the old
            // true value and cancel itself on its first run.
            mOnPause = false;
            MLog.d(TAG, //
                  "mHasCalledOnResume: " + mHasCalledOnResume + "  , " + //
                  "mIsSwitchingAccount: " + mIsSwitchingAccount );

            if (mHasCalledOnResume) {
                if (mIsSwitchingAccount == false) {
                    try {
                        LoginController.getInstance().onResume();
                    } catch (SDKException e) {
                        MLog.e(TAG, e.toString());
                    }
                    if (mRequestedRegisterTick) {
                        kickBuiltInTick();
                    }
                }
            }
            mHasCalledOnResume = true;
            NotifacationQueue.getInstance().scheduleView();
        } catch (Exception e) {
            MLog.e(TAG, "json serialize error:", e);
        }
    }

    public void setHasCalledOnResume(boolean mHasCalledOnResume) {
        this.mHasCalledOnResume = mHasCalledOnResume;
    }

    /**
     * Login listeners are removed and announcements cleared before mRegional.stop(), which runs
     * only when initialize() set a regional platform.
     */
    public void destroy() {
        // 账号体系的Destroy
        try {
            LoginController.getInstance().removeAllListenerByLoginListener();
        } catch (SDKException e) {
            MLog.e(TAG, e.toString());
        }
        AnnouncementQueue.clear();

        if (mRegional != null) {
            mRegional.stop();
        }
    }

    public void restart() {
        mRegional.restart();
    }

    boolean mOnPause = false;
    boolean mRequestedRegisterTick = false;

    /**
     * Each call makes a new Timer and Handler without stopping an earlier one; a Timer stops only
     * when one of its tick runs sees mOnPause.
     */
    public void registerTick() {
        mRequestedRegisterTick = true;
        kickBuiltInTick();
    }

    Handler mTickHandler;

    /**
     * new Handler() with no Looper argument binds to the calling thread's Looper, so this needs a
     * thread that has one, such as the main thread. Otherwise the constructor throws.
     */
    private void kickBuiltInTick() {
        MLog.d(TAG, "kicking buit-in tick.");
        mTickHandler = new Handler();
        final Timer timer = new Timer(false);

        // The Timer runs on its own non-daemon thread and first fires 1 ms after start. After that
        // it fires every 1000 / 30 = 33 ms (integer division), about 30 ticks a second. Each
        // firing is posted to mTickHandler, so Ralnevan.tick() runs on the thread that called
        // kickBuiltInTick().
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // mTickHandler is read at each firing, so a later kickBuiltInTick() that replaces
                // it also moves this Timer's posts to the new handler.
                mTickHandler.post(new Runnable() {
                    public void run() {
                        if (mOnPause) {
                            MLog.d(TAG, "cancel tick because onPause is true");
                            // cancel() stops further firings and purge() drops the cancelled task.
                            // Runs already posted still execute, but each of them also sees
                            // mOnPause and only cancels again.
                            timer.cancel();
                            timer.purge();
                        } else {
                            Ralnevan.tick();
                        }
                    }
                });
            }
        }, 1, 1000 / 30);
    }

    public void onBillingSupported(boolean billingSupported) {
        if (mRegional != null) {
            mRegional.onBillingSupported(billingSupported);
        }
    }
    
    /**
     * Returns true only when Build.MODEL is exactly "SC-03D" and the event is a MENU key with
     * FLAG_LONG_PRESS set; every other event and model gives false.
     */
    public static boolean dispatchKeyEventDeviceDependPatch(KeyEvent event) {
        boolean ret = false;
        String model = Build.MODEL;        
        if ( (model.equals("SC-03D")) //
        && (event.getKeyCode() == KeyEvent.KEYCODE_MENU)
        && ( (event.getFlags() & KeyEvent.FLAG_LONG_PRESS) != 0 ) ) {
            MLog.d(TAG, model + ":Suppressing LONG PRESS MENU key event.");
            ret = true;
        }
        return ret;
    }

    /**
     * Maps the name attribute of each string element in an asset XML file to its text, so <string
     * name="a">1</string> gives a→1. Returns null when the context, its resources or its assets
     * are null, the asset cannot be opened, input cannot be set, or parsing fails partway. An
     * empty map means the file parsed but gave no usable pair.
     */
    public static Map<String, String> loadKeyValueXml(Context activity, String xmlFileName) {
        XmlPullParser mXPP = Xml.newPullParser();
        int eventType = 0;
        Map<String, String> result = null;

        if ( (activity == null) || (activity.getResources() == null) || (activity.getResources().getAssets() == null) ) {
            MLog.v(TAG, "Application assets is null");
            return null;
        }
        AssetManager assets = activity.getResources().getAssets();

        InputStream is = null;
        try {
            is = assets.open(xmlFileName);
        } catch (IOException e) {
            MLog.v(TAG, "File not found:" + xmlFileName, e);
            return null;
        }
        InputStreamReader sReader = new InputStreamReader(is);
        try {
            mXPP.setInput(sReader);
        } catch (XmlPullParserException e) {
            MLog.v(TAG, "File parse error:" + xmlFileName, e);
            return null;
        }
        // key and keyTagDeepth hold the last named string tag until the next one, so text at that
        // depth is stored under that name. A string tag with no name attribute sets key to null,
        // and its text is skipped.
        String key = "";
        int keyTagDeepth = 0;
        result = new HashMap<String, String>();
        try {
            eventType = mXPP.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (mXPP.getName().equals("string")) {
                            key = mXPP.getAttributeValue(null, "name");
                            if (key != null) {
                                keyTagDeepth = mXPP.getDepth();
                            }
                        }

                        break;

                    case XmlPullParser.TEXT:
                        if (mXPP.getDepth() == keyTagDeepth) {
                            String text = mXPP.getText();
                            // Blank or whitespace-only names are skipped, the text is stored
                            // untrimmed, and a repeated name keeps the last value.
                            if ((key != null) && !((key.trim().length() == 0))) {
                                MLog.v(TAG, "new key-value:" + key + ":" + text);
                                result.put(key, text);
                            }
                        }
                        break;

                }

                eventType = mXPP.next();
            }
        } catch (Exception e) {
            MLog.e(TAG, "File parse error:" + xmlFileName, e);
            return null;
        } finally {
            try {
                sReader.close();
            } catch (IOException e) {
                MLog.v(TAG, "File close error:" + xmlFileName, e);
            }
        }
        return result;
    }

}
