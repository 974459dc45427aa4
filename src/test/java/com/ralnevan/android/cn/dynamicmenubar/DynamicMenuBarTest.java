/*
 * Robolectric tests of the CN DynamicMenuBar. Each test resets the static menu list, badge flag
 * and naked flag shared through DynamicMenuBarController and GlobalVAR, then starts the SDK for
 * user 77. The up helper attaches a bar, and run advances the main looper's clock so timed
 * animations finish. Other helpers locate views by resource name, read each slot's tag, and tap
 * slots to read the URL of the page they start.
 */
package com.ralnevan.android.cn.dynamicmenubar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ralnevan.android.ActivityStorage;
import com.ralnevan.android.Platform;
import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.RalnevanResource;
import com.ralnevan.android.cn.widget.CNSlideDialog;
import com.ralnevan.android.http.PendingRequests;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DynamicMenuBarTest {

    private Activity activity;
    private String api;

    @Before
    public void start() throws Exception {
        // The statics outlive a test, so each start sets them back: naked flag off, no handed-in
        // menu, no unread badge.
        GlobalVAR.nakedFlag = "0";
        DynamicMenuBarController.menuList = null;
        DynamicMenuBarController.isMsgUpdate = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Ralnevan.initialize(activity, "12000123", Ralnevan.Region.CN, Ralnevan.ServerMode.SANDBOX, "key", "secret");
        Platform.getInstance().setUserId("77");
        api = GlobalVAR.API_SERVER;
        // Clearing earlier starts means tap reads only this test's page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void deliverPendingAnswers() throws InterruptedException {
        PendingRequests.awaitDelivery();
    }

    private DynamicMenuBar up(DynamicMenuBar bar) {
        activity.addContentView(bar, new ViewGroup.LayoutParams(-1, -1));
        run(0);
        return bar;
    }

    /**
     * Moves the looper clock forward by ms milliseconds, running every task due by then; 0 runs
     * only what is already due.
     */
    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, String name) {
        // Looks the id up by name in RalnevanResource and casts to whatever view type the caller
        // expects.
        return (T) root.findViewById(RalnevanResource.getInstance().getId(name));
    }

    private static ViewGroup slots(View bar) {
        return find(bar, "linearLayout2");
    }

    private static String tags(View bar) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < slots(bar).getChildCount(); i++) {
            View item = slots(bar).getChildAt(i);
            // A hidden slot shows as '-', so the string gives both the order and the count of
            // visible entries.
            s.append(item.getVisibility() == View.VISIBLE ? find(item, "menu_item_btn").getTag() : "-").append(' ');
        }
        return s.toString().trim();
    }

    private String tap(View bar, int slot) {
        find(slots(bar).getChildAt(slot), "menu_item_btn").performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }

    /**
     * The dialog's WebView is the first child of its content frame.
     */
    private static WebView web(Dialog dialog) {
        return (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void barShowsSquareIconAndHiddenToolbarByNakedFlag() {
        DynamicMenuBar bar = up(new DynamicMenuBar(activity));
        View icon = (View) find(bar, "btn_mobageicon").getParent();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) icon.getLayoutParams();
        // The icon is a square one eighth of the screen wide, for example 120 px on a 960 px
        // screen, in the top-left corner.
        assertEquals(GlobalVAR.screenWidth / 8, lp.width);
        assertEquals(GlobalVAR.screenWidth / 8, lp.height);
        assertEquals(Gravity.TOP | Gravity.LEFT, lp.gravity);
        assertTrue(icon.isShown());
        assertEquals(View.INVISIBLE, find(bar, "includemenu").getVisibility());
        assertSame(find(bar, "includemenu"), find(bar, "btn_bar_back").getParent());
        // With the naked flag at 0 the three default entries show; at 1 only _cs_index and
        // _coin_hist show.
        assertEquals("/_game_top?frm=game& /_mm_list?frm=game& /_coin_hist?", tags(bar));

        GlobalVAR.nakedFlag = "1";
        assertEquals("/_cs_index? /_coin_hist?", tags(up(new DynamicMenuBar(activity))));
    }

    @Test
    public void iconOpensToolbarHidesBadgeAndSendsClickBackAndCodeClose() throws Exception {
        final LinkedBlockingQueue<String> heard = new LinkedBlockingQueue<String>();
        // A local server on a free port records each request path and answers 200 with no body, so
        // the click report can be seen.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            heard.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        GlobalVAR.API_SERVER = "http://localhost:" + server.getAddress().getPort();
        DynamicMenuBarController.isMsgUpdate = true;
        DynamicMenuBar bar = up(new DynamicMenuBar(activity));
        View toolbar = find(bar, "includemenu");
        View icon = find(bar, "btn_mobageicon");
        assertEquals(View.VISIBLE, find(bar, "img_new").getVisibility());

        icon.performClick();
        run(500);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals(View.GONE, find(bar, "img_new").getVisibility());
        String path = heard.poll(10, TimeUnit.SECONDS);
        // Other requests may arrive first, so paths are skipped until the click report; each wait
        // gives up after 10 s.
        while (path != null && !path.startsWith("/_sdk_click_msg")) {
            path = heard.poll(10, TimeUnit.SECONDS);
        }
        server.stop(0);
        // The report carries the game and user ids.
        assertEquals("/_sdk_click_msg?gid=12000123&u=77", path);

        find(bar, "btn_bar_back").performClick();
        run(500);
        assertEquals(View.INVISIBLE, toolbar.getVisibility());
        assertEquals(View.VISIBLE, icon.getVisibility());
        bar.showMenuBar();
        run(500);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        bar.hideMenuBar();
        run(900);
        // Hiding takes longer than 900 ms but is done by 1400 ms.
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        run(500);
        assertEquals(View.INVISIBLE, toolbar.getVisibility());
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void toolbarEntriesOpenPagesWithUserAndGameIds() {
        DynamicMenuBar bar = up(new DynamicMenuBar(activity));
        // Default entries get u, gid and user_id appended to their stored query.
        assertEquals(api + "/_game_top?frm=game&u=77&gid=12000123&user_id=77", tap(bar, 0));
        assertEquals(api + "/_mm_list?frm=game&u=77&gid=12000123&user_id=77", tap(bar, 1));
        assertEquals(api + "/_coin_hist?u=77&gid=12000123&user_id=77", tap(bar, 2));
        GlobalVAR.nakedFlag = "1";
        // With the naked flag on, _cs_index gets only app_id.
        assertEquals(api + "/_cs_index?app_id=12000123", tap(up(new DynamicMenuBar(activity)), 0));
    }

    @Test
    public void handedInMenuFillsSlotsOpensEntriesAndRelaysOnRotation() {
        DynamicMenuBar bar = up(new DynamicMenuBar(activity));
        Bitmap normal = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Bitmap notice = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        LinkedHashMap<String, MenuResource> menu = new LinkedHashMap<String, MenuResource>();
        // m0 to m5 in order; m1 has no '?' and 1 as its first number, and m2 has 2 as its second.
        menu.put("m0", new MenuResource("m0", "http://localhost/m0?", 0, 0, normal, notice));
        menu.put("m1", new MenuResource("m1", "http://localhost/m1", 1, 0, normal, notice));
        menu.put("m2", new MenuResource("m2", "http://localhost/m2?", 0, 2, normal, notice));
        for (int i = 3; i < 6; i++) {
            menu.put("m" + i, new MenuResource("m" + i, "http://localhost/m" + i + "?", 0, 0, normal, notice));
        }
        DynamicMenuBarController.menuList = menu;
        // Handing in a menu takes the assigned list plus a changeDynamicMenu message to the
        // controller's handler.
        DynamicMenuBarController.handlerRef.get().sendEmptyMessage(DynamicMenuBar.changeDynamicMenu);
        run(0);
        // Portrait has five slots, so m5 does not show.
        assertEquals("m0 m1 m2 m3 m4", tags(bar));

        // Entries whose URL ends in '?' get u and user_id but no gid.
        assertEquals("http://localhost/m0?u=77&user_id=77", tap(bar, 0));
        ImageButton m2 = find(slots(bar).getChildAt(2), "menu_item_btn");
        // m2 shows its notice image until tapped, then its normal one.
        assertSame(notice, ((BitmapDrawable) m2.getDrawable()).getBitmap());
        assertEquals("http://localhost/m2?u=77&user_id=77", tap(bar, 2));
        assertSame(normal, ((BitmapDrawable) m2.getDrawable()).getBitmap());

        ImageButton m1 = find(slots(bar).getChildAt(1), "menu_item_btn");
        // Instead of starting a page, m1 opens a bottom-anchored CNSlideDialog that loads its URL.
        m1.performClick();
        Dialog late = ShadowDialog.getLatestDialog();
        assertTrue(late instanceof CNSlideDialog && late.isShowing());
        assertEquals(Gravity.BOTTOM, late.getWindow().getAttributes().gravity);
        assertEquals("http://localhost/m1", shadowOf(web(late)).getLastLoadedUrl());
        // A second tap opens another dialog, whose page is then marked finished.
        m1.performClick();
        Dialog loaded = ShadowDialog.getLatestDialog();
        shadowOf(web(loaded)).getWebViewClient().onPageFinished(web(loaded), "http://localhost/m1");
        ActivityStorage.getInstance().setCurrent(null);
        // With no current activity a tap opens nothing, so the latest dialog is still the loaded
        // one.
        m1.performClick();
        ActivityStorage.getInstance().setCurrent(activity);
        assertSame(loaded, ShadowDialog.getLatestDialog());
        // After 30 s the dialog whose page never finished is gone, while the loaded one stays.
        run(30000);
        assertFalse(late.isShowing());
        assertTrue(loaded.isShowing());

        Configuration land = new Configuration();
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        bar.onConfigurationChanged(land);
        // Landscape gives eight slots, all six entries plus two hidden ones, and the open dialog
        // moves to the right edge.
        assertEquals("m0 m1 m2 m3 m4 m5 - -", tags(bar));
        assertEquals(Gravity.RIGHT, loaded.getWindow().getAttributes().gravity);
        land.orientation = Configuration.ORIENTATION_PORTRAIT;
        bar.onConfigurationChanged(land);
        // Back in portrait, the five-slot row returns.
        assertEquals("m0 m1 m2 m3 m4", tags(bar));
    }

    @Test
    public void visibilityAndGravityKeptBeforeAppliedAfterAndSplashReplaysBadge() {
        // When set before the bar is attached, visibility and gravity are kept and applied once up
        // attaches it.
        DynamicMenuBar bar = new DynamicMenuBar(activity);
        bar.setMenubarVisibility(View.GONE);
        bar.setMenuIconGravity(Gravity.BOTTOM | Gravity.RIGHT);
        up(bar);
        RelativeLayout icon = (RelativeLayout) find(bar, "btn_mobageicon").getParent();
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity);

        bar.setMenubarVisibility(View.VISIBLE);
        bar.setMenuIconGravity(Gravity.TOP | Gravity.RIGHT);
        // Once the bar is attached, changes apply after the looper runs, to the icon's layout
        // gravity and its own gravity alike.
        run(0);
        assertTrue(icon.isShown());
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity);
        assertEquals(Gravity.TOP | Gravity.RIGHT, icon.getGravity());

        View toolbar = find(bar, "includemenu");
        find(bar, "btn_mobageicon").performClick();
        run(500);
        // The open toolbar hides with the bar and shows again with it.
        bar.setMenubarVisibility(View.INVISIBLE);
        run(0);
        assertFalse(toolbar.isShown());
        bar.setMenubarVisibility(View.VISIBLE);
        run(0);
        assertTrue(toolbar.isShown());
        find(bar, "btn_bar_back").performClick();
        run(500);

        DynamicMenuBarController.isMsgUpdate = true;
        View badge = find(bar, "img_new");
        // Splash with an unread badge: within 500 ms the toolbar opens and the badge hides. The
        // toolbar stays open past 4500 ms, and by 6000 ms it closes with the badge shown again and
        // animated once.
        bar.splashMenuBar();
        run(500);
        assertTrue(toolbar.isShown());
        assertEquals(View.GONE, badge.getVisibility());
        run(4000);
        assertTrue(toolbar.isShown());
        run(1500);
        assertEquals(View.INVISIBLE, toolbar.getVisibility());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(1, shadowOf(badge).getAnimations().size());
    }
}
