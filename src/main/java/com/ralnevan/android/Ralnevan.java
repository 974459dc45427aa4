package com.ralnevan.android;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.CookieSyncManager;

import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.RalnevanResource;
import com.ralnevan.android.cn.nativelogin.http.NativeLoginTask;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The SDK's facade for the game: its start, its regions and modes, and the listener the game hears
 * the platform through.
 */
public class Ralnevan {

    public enum MarketCode { RALNEVAN, GOOGLE_ANDROID_MARKET }

    public enum Region { JP, CN, TW, US }

    public enum ServerMode { SANDBOX, PRODUCTION }

    public interface PlatformListener {
        void onSplashComplete();

        void onSwitchAccount(boolean success);

        void onDashboardClose();

        void onUserFreeze();

        void onLoginRequired();

        void onLogoutComplete();

        void onQuitComplete();
    }

    /** The settings asset: api_server and cookie_domain. */
    static final String SETTINGS_ASSET = "ralnevan_init.xml";

    /**
     * The SDK's start, called with the game's activity before any other SDK call.
     */
    public static void initialize(Activity activity, String appId, Region region, ServerMode serverMode,
            String consumerKey, String consumerSecret) throws PackageManager.NameNotFoundException,
            ClassNotFoundException, XmlPullParserException, IOException {
        setCurrentActivity(activity);
        CookieSyncManager.createInstance(activity);
        ServerConfig.initialize(region, serverMode);

        GlobalVAR.gameActivity = activity;
        GlobalVAR.gameId = appId;
        GlobalVAR.REGION = region;
        GlobalVAR.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        Map<String, String> settings = Platform.loadKeyValueXml(activity, SETTINGS_ASSET);
        GlobalVAR.API_SERVER = settings.get("api_server");
        GlobalVAR.COOKIE_DOMAIN = settings.get("cookie_domain");
        GlobalVAR.affcode = RalnevanResource.getInstance().getString("affcode");

        Platform.getInstance().initialize(activity, appId, region, serverMode, consumerKey, consumerSecret);
        if (region == Region.CN || region == Region.TW) {
            NativeLoginTask.getInstance().doCheckAnnouncementTask(activity);
        }
    }

    public static Activity getCurrentActivity() {
        return ActivityStorage.getInstance().getCurrent();
    }

    public static void setCurrentActivity(Activity activity) {
        ActivityStorage.getInstance().setCurrent(activity);
    }

    /**
     * The per-frame hook that the built-in tick drives on the game's thread.
     */
    public static void tick() {
        // Nothing in this SDK queues work for the game's frame; the hook stays for the engine.
    }
}
