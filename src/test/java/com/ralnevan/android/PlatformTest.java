/*
 * Robolectric tests of Platform as Ralnevan.initialize sets it up. The start helper initializes
 * the SDK on a fresh activity for a region. The tests then check the globals and preferences it
 * fills, device-id selection, listener fan-out, the tick loop's timing, the pages each feature
 * opens, the billing refusal dialog, the settings asset, the menu-key patch and the cookie
 * write-back. Platform is a singleton, so its state carries from one start to the next within a
 * test.
 */
package com.ralnevan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.http.PendingRequests;
import com.ralnevan.android.social.common.Service;
import com.ralnevan.android.utils.PreferencesUtils;
import com.sydelix.alliance.RalnevanAlliance;
import com.sydelix.alliance.RalnevanAllianceSwitchAccountListener;
import com.sydelix.qihoopay.QihooUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    /**
     * Listener events in arrival order, shared by all recorders of one test.
     */
    private final List<String> heard = new ArrayList<String>();
    /**
     * A one-element array, so the anonymous callback can count completions.
     */
    private final int[] completed = new int[1];
    private final Service.OnDialogComplete complete = new Service.OnDialogComplete() {
        public void onDialogComplete() {
            completed[0]++;
        }
    };

    /**
     * Every start uses game id 12000123 in sandbox mode, so the URLs asserted below carry
     * gid=12000123.
     */
    private Activity start(Ralnevan.Region region) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Ralnevan.initialize(activity, "12000123", region, Ralnevan.ServerMode.SANDBOX, "key", "secret");
        return activity;
    }

    /**
     * Waits on PendingRequests after each test, before the next one begins.
     */
    @After
    public void deliverPendingAnswers() throws InterruptedException {
        PendingRequests.awaitDelivery();
    }

    /**
     * Each callback logs name:event; the switch entry also records the API server's cookie at the
     * moment it is heard.
     */
    private Ralnevan.PlatformListener recorder(final String name) {
        return new Ralnevan.PlatformListener() {
            public void onSplashComplete() { heard.add(name + ":splash"); }
            public void onSwitchAccount(boolean success) {
                heard.add(name + ":switch " + success + " cookie " + CookieManager.getInstance().getCookie(GlobalVAR.API_SERVER));
            }
            public void onDashboardClose() { heard.add(name + ":dashboard"); }
            public void onUserFreeze() { heard.add(name + ":freeze"); }
            public void onLoginRequired() { heard.add(name + ":login"); }
            public void onLogoutComplete() { heard.add(name + ":logout"); }
            public void onQuitComplete() { heard.add(name + ":quit"); }
        };
    }

    @Test
    public void startSetsUpTheSdkAndRegionChecksFollowIt() throws Exception {
        // Clearing both singletons lets the test see a Platform that no initialize has touched,
        // with no region set.
        ReflectionHelpers.setStaticField(ServerConfig.class, "sInstance", null);
        ReflectionHelpers.setStaticField(Platform.class, "sInstance", null);
        Platform platform = Platform.getInstance();
        assertFalse(platform.isCN() || platform.isJP() || platform.isTW() || platform.isUS());
        start(Ralnevan.Region.US);
        // The region set by initialize outlives destroy.
        platform.destroy();
        assertTrue(platform.isUS());

        Activity activity = start(Ralnevan.Region.CN);
        assertEquals(activity, Ralnevan.getCurrentActivity());
        assertEquals(activity, GlobalVAR.gameActivity);
        assertEquals("12000123", GlobalVAR.gameId);
        assertEquals(Ralnevan.Region.CN, GlobalVAR.REGION);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, GlobalVAR.screenWidth);
        assertTrue(GlobalVAR.screenWidth > 0);
        // The server address and cookie domain come from the ralnevan_init.xml settings asset,
        // which the settings test also reads.
        assertEquals("http://localhost:18080", GlobalVAR.API_SERVER);
        assertEquals("localhost", GlobalVAR.COOKIE_DOMAIN);
        assertEquals("1000000001", GlobalVAR.affcode);
        assertEquals(Ralnevan.Region.CN, ServerConfig.getInstance().getRegion());
        assertEquals("unknown", platform.getCarrier());
        assertEquals(1, platform.getAppVersion());
        assertEquals(Ralnevan.MarketCode.GOOGLE_ANDROID_MARKET, platform.getMarketCode());
        // The CN start stores the game id under XMPP_APPID in the SDK's preferences file.
        assertEquals("12000123", new PreferencesUtils(activity).getCommonString("XMPP_APPID"));
        assertTrue(platform.isCN());
        assertFalse(platform.isJP() || platform.isTW() || platform.isUS());

        // With the preferences file emptied, a JP start writes no XMPP_APPID, so the key reads
        // back null.
        activity.getSharedPreferences("ralnevan_sdk", Context.MODE_PRIVATE).edit().clear().commit();
        start(Ralnevan.Region.JP);
        assertNull(new PreferencesUtils(activity).getCommonString("XMPP_APPID"));
        assertTrue(platform.isJP());
    }

    @Test
    public void deviceIdPrefersTelephonyThenWifiThenPlaceholder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Platform platform = Platform.getInstance();
        // Telephony's device id wins whenever it is set.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        platform.calcDeviceId(activity);
        assertEquals("356938035643809", platform.getDeviceId());

        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // Without a telephony id, the Wi-Fi MAC address is used.
        shadowOf(wifi.getConnectionInfo()).setMacAddress("00:11:22:33:44:55");
        platform.calcDeviceId(activity);
        assertEquals("00:11:22:33:44:55", platform.getDeviceId());

        shadowOf(wifi.getConnectionInfo()).setMacAddress(null);
        platform.calcDeviceId(activity);
        // With neither, calcDeviceId falls back to this fixed string.
        assertEquals("DEAD-BEEF", platform.getDeviceId());
    }

    @Test
    public void everyListenerHearsThePlatformUntilRemoved() throws Exception {
        start(Ralnevan.Region.JP);
        Platform platform = Platform.getInstance();
        Ralnevan.PlatformListener a = recorder("a");
        platform.addPlatformListener(a);
        platform.addPlatformListener(recorder("b"));
        // The cookie set here is already gone when onSwitchAccount reaches the listeners, as the
        // null in the log shows.
        CookieManager.getInstance().setCookie(GlobalVAR.API_SERVER, "sid=1");

        platform.onSplashComplete();
        platform.onSwitchAccount(true);
        // After removal, only b hears the remaining five events.
        platform.removePlatformListener(a);
        platform.onDashboardClose();
        platform.onUserFreeze();
        platform.onLoginRequired();
        platform.onLogoutComplete();
        platform.onQuitComplete();
        assertEquals("[a:splash, b:splash, a:switch true cookie null, b:switch true cookie null, b:dashboard,"
                + " b:freeze, b:login, b:logout, b:quit]", heard.toString());
    }

    /**
     * Runs due main-looper tasks one at a time until the looper is idle and returns how many ran,
     * each counted as a tick.
     */
    private int runTicks() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int ticks = 0;
        while (!looper.isIdle()) {
            looper.runOneTask();
            ticks++;
        }
        return ticks;
    }

    @Test
    public void builtInTickRunsAboutThirtyTimesASecondUntilPaused() throws Exception {
        start(Ralnevan.Region.JP);
        Platform platform = Platform.getInstance();
        platform.setHasCalledOnResume(false);
        platform.setmIsSwitchingAccount(false);
        platform.resume();
        shadowOf(Looper.getMainLooper()).idle();
        long started = System.nanoTime();
        platform.registerTick();
        Thread.sleep(1000);
        int ticks = runTicks();
        // One tick per 33 ms: about 1.0 s of sleep expects 1,000,000,000 / 33,000,000 = 30 ticks,
        // give or take 5.
        long expected = (System.nanoTime() - started) / 33_000_000L;
        assertTrue("ticks: " + ticks + ", expected about " + expected, Math.abs(ticks - expected) <= 5);

        platform.pause();
        // The first drain after pause takes the ticks already queued; after a further 200 ms, none
        // are added.
        Thread.sleep(100);
        runTicks();
        Thread.sleep(200);
        assertEquals(0, runTicks());

        platform.resume();
        Thread.sleep(300);
        // Resume starts ticking again.
        assertTrue(runTicks() > 0);
        // Pausing and draining at the end leave no tick queued for the next test.
        platform.pause();
        Thread.sleep(100);
        runTicks();
    }

    /**
     * Finds a showing dialog whose message view has exactly this text, or returns null.
     */
    private Dialog shownWith(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void regionalPlatformsOpenPagesAndRefusePurchaseWithoutBilling() throws Exception {
        // Both regions must give the same pages and the same refusal.
        for (Ralnevan.Region region : new Ralnevan.Region[] {Ralnevan.Region.CN, Ralnevan.Region.JP}) {
            Activity activity = start(region);
            Platform platform = Platform.getInstance();
            platform.setUserId("u7");
            completed[0] = 0;
            platform.launchPortalApp(complete);
            // Each page opens as an ACTION_VIEW intent on the test activity.
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // The portal page carries frm=portal, the game id and the user id set above.
            assertEquals("http://localhost:18080/_game_top?frm=portal&gid=12000123&u=u7", page.getDataString());
            platform.openUserProfile("u42", complete);
            assertEquals("http://localhost:18080/_user_profile?u=u42&gid=12000123",
                    shadowOf(activity).getNextStartedActivity().getDataString());
            platform.purchaseItem("p1", "Gold bag", "100", "a bag of gold", complete);
            // Spaces in the name and description are percent-encoded as %20; the market code is
            // the one asserted in the first test.
            assertEquals("http://localhost:18080/_purchase_item?gid=12000123&market=GOOGLE_ANDROID_MARKET"
                    + "&product_id=p1&product_name=Gold%20bag&price=100&description=a%20bag%20of%20gold",
                    shadowOf(activity).getNextStartedActivity().getDataString());
            // Each of the three calls reported completion once.
            assertEquals(3, completed[0]);

            // With billing unsupported, purchase opens no page but shows the refusal dialog, whose
            // positive button makes the fourth completion.
            platform.onBillingSupported(false);
            platform.purchaseItem("p1", "Gold bag", "100", "a bag of gold", complete);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
            Dialog refusal = shownWith("现在无法购买该道具。");
            ((AlertDialog) refusal).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(4, completed[0]);

            // This refusal is left open for destroy to close.
            platform.purchaseItem("p1", "Gold bag", "100", "a bag of gold", complete);
            shadowOf(Looper.getMainLooper()).idle();
            RalnevanAlliance.getInstance().setRalnevanAllianceSwitchAccountListener(
                    new RalnevanAllianceSwitchAccountListener() {
                        public void onSwitchAccount(boolean isSuccess) {
                        }
                    });
            platform.destroy();
            // After destroy, the alliance's switch-account listener remains set only for JP; for
            // CN it is cleared.
            assertEquals(region == Ralnevan.Region.JP,
                    RalnevanAlliance.getInstance().getRalnevanAllianceSwitchAccountListener() != null);
            assertNull(shownWith("现在无法购买该道具。"));
        }
    }

    @Test
    public void settingsAssetAndDevicePatch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The asset holds exactly two key/value entries; a missing file gives null rather than an
        // empty map.
        Map<String, String> settings = Platform.loadKeyValueXml(activity, "ralnevan_init.xml");
        assertEquals(2, settings.size());
        assertEquals("http://localhost:18080", settings.get("api_server"));
        assertNull(Platform.loadKeyValueXml(activity, "missing.xml"));

        KeyEvent longMenu = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 1, 0, 0, 0,
                KeyEvent.FLAG_LONG_PRESS);
        KeyEvent shortMenu = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
        KeyEvent longBack = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1, 0, 0, 0,
                KeyEvent.FLAG_LONG_PRESS);
        // The patch claims a long-press menu key only when the model is SC-03D; short menu presses
        // and long back presses pass through.
        assertFalse(Platform.dispatchKeyEventDeviceDependPatch(longMenu));
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "SC-03D");
        assertTrue(Platform.dispatchKeyEventDeviceDependPatch(longMenu));
        assertFalse(Platform.dispatchKeyEventDeviceDependPatch(shortMenu));
        assertFalse(Platform.dispatchKeyEventDeviceDependPatch(longBack));
    }

    @Test
    public void partnerLoginCookiesAreWrittenBackForTheApiServer() throws Exception {
        start(Ralnevan.Region.CN);
        CookieManager.getInstance().removeAllCookie();
        // Of the four segments, the one without '=' is dropped, and a value ending in '=' keeps
        // it.
        QihooUtility.cookieStr = "sid=abc; uid=7; tok=YWI=; broken";
        // setCookie writes the stored string back under the API server's URL.
        QihooUtility.getInstance().setCookie();
        assertEquals("sid=abc; uid=7; tok=YWI=", CookieManager.getInstance().getCookie(GlobalVAR.API_SERVER));
    }
}
