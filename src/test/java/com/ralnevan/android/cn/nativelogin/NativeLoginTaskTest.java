/*
 * Robolectric tests drive the SDK's native login flow against a local HTTP server, which records
 * the path of each request it gets, and check the paths, the activities started, the dialogs and
 * toasts shown, and the resulting user id, token and preferences. setUp starts the server and
 * initializes the SDK. It then clears the error dialog that the first start raises, points
 * GlobalVAR.API_SERVER at the server's port and adds a dynamic-proxy PlatformListener that logs
 * each callback into heard. Tests act, then use waitFor to idle the main looper until the expected
 * state appears. tearDown lets Volley answers still under way be delivered before it stops the
 * server.
 */
package com.ralnevan.android.cn.nativelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralnevan.g13001226.a360.R;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.ralnevan.android.LoginController;
import com.ralnevan.android.Platform;
import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.nativelogin.activity.RalnevanLoginActivity;
import com.ralnevan.android.cn.nativelogin.entity.LoginResponseEntity;
import com.ralnevan.android.cn.nativelogin.http.NativeLoginTask;
import com.ralnevan.android.cn.nativelogin.utils.JsonUtils;
import com.ralnevan.android.cn.nativelogin.weakaccount.WeakAccountActivity;
import com.ralnevan.android.cn.userfreeze.UserFreezeActivity;
import com.ralnevan.android.cn.utils.Utility;
import com.ralnevan.android.http.PendingRequests;
import com.ralnevan.android.utils.PreferencesUtils;
import com.ralnevan.server.PlatformServerStandIn;
import com.sydelix.alliance.RalnevanAlliance;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NativeLoginTaskTest {

    /**
     * Text of the error dialog shown when the server can't be reached, as setUp and the
     * closed-port test show; shown() compares it with a dialog's message view or its welcome_title
     * view.
     */
    private static final String SERVER_ERROR = "无法连接服务器，请检查网络后重试。";
    private PlatformServerStandIn server;
    private Activity game;
    /**
     * Callback log written by the proxy listener: each entry is the method name, plus a space and
     * the first argument when there are arguments, e.g. "onSwitchAccount true" or "onUserFreeze".
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new PlatformServerStandIn(0);
        server.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        Ralnevan.initialize(game, "12000123", Ralnevan.Region.CN, Ralnevan.ServerMode.SANDBOX, "key", "secret");
        // The start asked the settings' server (localhost:18080, not running in tests): let its
        // error dialog come, then use the stand-in on its own port.
        waitFor(() -> shown(SERVER_ERROR) != null);
        // shown() skips dialogs that are not showing, so dismissing every dialog here means later
        // lookups can only match dialogs raised after setup.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        // Set only after the first error dialog, so the start made by initialize has already
        // failed and every later request reaches the local server.
        GlobalVAR.API_SERVER = "http://localhost:" + server.getPort();
        // The handler returns the result of heard.add, so any listener method is recorded without
        // a hand-written implementation.
        Platform.getInstance().addPlatformListener((Ralnevan.PlatformListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {Ralnevan.PlatformListener.class},
                (proxy, method, args) -> heard.add(method.getName() + (args == null ? "" : " " + args[0]))));
    }

    @After
    public void tearDown() throws InterruptedException {
        // Runs before stop so that answers still on their way are delivered during this test and
        // not while the next one is being set up.
        PendingRequests.awaitDelivery();
        server.stop();
    }

    /**
     * Polls up to 200 times, idling the main looper before each check and sleeping 30 ms after
     * each failed one, so it gives up after about 6 seconds. It returns false instead of failing,
     * so each caller decides whether a timeout is an error.
     */
    private boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++, Thread.sleep(30)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The login's requests: a completed login's data collection may arrive at any time after it. */
    private List<String> calls() {
        // Copied so that removing entries leaves the server's own log untouched.
        List<String> calls = new ArrayList<>(server.calls);
        // The method reference compares each entry for equality, so every data-collect request is
        // dropped, however many arrived and in whatever order.
        calls.removeIf("/_sdk_data_collect"::equals);
        return calls;
    }

    /**
     * The one-element array lets the lambda keep the intent it polled. Robolectric's
     * getNextStartedActivity consumes the intent it returns, so successive calls walk through the
     * starts in order.
     */
    private Intent next() throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    private Intent started(Class<?> cls) throws InterruptedException {
        Intent intent = next();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Because && binds tighter than ||, the message check and the title check are alternatives,
     * each guarded against a missing view. The first showing dialog that matches is returned, or
     * null when none matches.
     */
    private Dialog shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            TextView title = dialog.findViewById(R.id.welcome_title);
            if (dialog.isShowing() && (message != null && text.equals(message.getText().toString())
                    || title != null && text.equals(title.getText().toString()))) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Building the activity with the intent that was actually started gives it the extras of that
     * start. The call fails if the next start is not the login screen.
     */
    private RalnevanLoginActivity loginScreen() throws InterruptedException {
        return Robolectric.buildActivity(RalnevanLoginActivity.class, started(RalnevanLoginActivity.class)).setup().get();
    }

    private RalnevanLoginActivity startToLoginScreen() throws InterruptedException {
        // restart reruns the startup requests, which is why tests clear server.calls before it
        // when they compare paths.
        Platform.getInstance().restart();
        return loginScreen();
    }

    /**
     * The click only sends the request; its outcome arrives later on the main looper, so callers
     * must wait.
     */
    private void apiLogin(RalnevanLoginActivity screen, String name, String pwd) {
        ((EditText) screen.findViewById(R.id.ralnevan_login_name)).setText(name);
        ((EditText) screen.findViewById(R.id.ralnevan_login_pwd)).setText(pwd);
        screen.findViewById(R.id.ralnevan_login_goto_btn).performClick();
    }

    /**
     * Returns the latest toast even on timeout, so only an equality check by the caller proves
     * that a new toast came. With before null, the first toast counts.
     */
    private String toastAfter(String before) throws InterruptedException {
        waitFor(() -> !Objects.equals(ShadowToast.getTextOfLatestToast(), before));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void startWithoutTokenAsksTheStatusAndOpensTheLoginScreen() throws Exception {
        startToLoginScreen();
        // With no stored token, startup asks for the announcement and then the status, and the
        // status answer leads to the login screen.
        assertEquals("[/_sdk_announce, /_sdk_chk_status]", calls().toString());
        assertFalse(game.isFinishing());
    }

    @Test
    public void loginScreenLogsInByNameOrOneClickAndToastsAFailure() throws Exception {
        RalnevanLoginActivity screen = startToLoginScreen();
        apiLogin(screen, "alice", "pw");
        assertTrue(waitFor(screen::isFinishing));
        String userId = Platform.getInstance().getUserId();
        assertEquals("10001", userId);
        assertEquals(userId, GlobalVAR.userid);
        assertNotNull(Utility.getToken());
        assertEquals("欢迎回来，alice", ShadowToast.getTextOfLatestToast());
        PreferencesUtils prefs = new PreferencesUtils(game);
        assertTrue(prefs.getCommonString("ralnevan_credentials").contains("\"user_id\":\"10001\""));
        // The expiry is stored as absolute epoch milliseconds, so the remaining time is computed
        // against now.
        long expiresIn = Long.parseLong(prefs.getCommonString("ralnevan_credentials_expires_at")) - System.currentTimeMillis();
        // A lifetime of one hour, 3,600,000 ms, leaves up to 10 s for the login's own round trip
        // and this check.
        assertTrue(expiresIn > 3590_000 && expiresIn <= 3600_000);

        // Built without a start intent, because the previous screen has finished and no new start
        // is pending.
        screen = Robolectric.buildActivity(RalnevanLoginActivity.class).setup().get();
        apiLogin(screen, "alice", "wrong");
        assertEquals("登录失败，请检查用户名和密码。", toastAfter("欢迎回来，alice"));
        assertFalse(screen.isFinishing());

        // The one-click button creates the next account, 10002, with a generated name. Its toast
        // adds a second line and a welcome dialog names the account.
        screen.findViewById(R.id.ralnevan_login_auto_btn).performClick();
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("10002", Platform.getInstance().getUserId());
        assertEquals("欢迎回来，guest10002\n你还在用系统给的昵称，可到个人中心修改。", ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) shown("欢迎").findViewById(R.id.welcome_text)).getText().toString().contains("guest10002"));
    }

    @Test
    public void completedLoginWithoutCredentialsInfoStillLogsIn() throws Exception {
        // The JSON holds only the completion fields, with no credential expiry. Calling
        // doThirdPartResponseTask directly, without any request, still sets the id and token and
        // shows the welcome toast.
        LoginResponseEntity entity = new JsonUtils().parseLoginResponseFromJson("{\"sdk_chk_type\":\"strong_login_complete\","
                + "\"token\":\"t9\",\"user_id\":\"10009\",\"user_name\":\"gus\",\"modified\":true}");
        NativeLoginTask.getInstance().doThirdPartResponseTask(entity, game);
        assertEquals("10009", Platform.getInstance().getUserId());
        assertEquals("t9", Utility.getToken());
        assertEquals("欢迎回来，gus", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedTokenLogsInSilentlyAndExpiredCredentialsAuthAgain() throws Exception {
        RalnevanLoginActivity screen = startToLoginScreen();
        apiLogin(screen, "bob", "pw");
        assertTrue(waitFor(screen::isFinishing));
        // Cleared, and the user id nulled, so the next waitFor passes only on a fresh login and
        // the path list begins with this restart.
        server.calls.clear();
        Platform.getInstance().setUserId(null);

        Platform.getInstance().restart();
        assertTrue(waitFor(() -> "10001".equals(Platform.getInstance().getUserId())));
        // A stored valid token makes startup call sso_auth instead of the status check. Nothing
        // starts, so the login is silent.
        assertEquals("[/_sdk_announce, /_sdk_sso_auth]", calls().subList(0, 2).toString());
        assertFalse(game.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // An expiry of 0 ms is already past, so the next resume has to authenticate again.
        new PreferencesUtils(game).setCommonString("ralnevan_credentials_expires_at", "0");
        server.calls.clear();
        Platform.getInstance().setUserId(null);
        LoginController.getInstance().onResume();
        assertTrue(waitFor(() -> "10001".equals(Platform.getInstance().getUserId())));
        assertTrue(server.calls.contains("/_sdk_sso_auth"));

        // Without any token, the status check logs in by the session cookie of the last login.
        new PreferencesUtils(game).setCommonString(Utility.KEY_TOKEN, "");
        // Both tokens are emptied, so neither auth path is available.
        new PreferencesUtils(game).setCommonString(Utility.KEY_OLD_TOKEN, "");
        Platform.getInstance().setUserId(null);
        server.calls.clear();
        Platform.getInstance().restart();
        assertTrue(waitFor(() -> "10001".equals(Platform.getInstance().getUserId())));
        assertEquals("[/_sdk_announce, /_sdk_chk_status]", calls().subList(0, 2).toString());
    }

    @Test
    public void emptyTokenAuthsWithTheOldOneAndDeletedOpensTheLoginScreen() throws Exception {
        // Clearing only KEY_TOKEN leaves the old token, which doCheckOrAuthTask uses for sso_auth
        // as its first request.
        RalnevanLoginActivity screen = startToLoginScreen();
        apiLogin(screen, "fay", "pw");
        assertTrue(waitFor(screen::isFinishing));
        PreferencesUtils prefs = new PreferencesUtils(game);
        prefs.setCommonString(Utility.KEY_TOKEN, "");
        Platform.getInstance().setUserId(null);
        server.calls.clear();
        NativeLoginTask.getInstance().doCheckOrAuthTask();
        assertTrue(waitFor(() -> "10001".equals(Platform.getInstance().getUserId())));
        assertEquals("/_sdk_sso_auth", calls().get(0));

        // The value "deleted" makes the check open the login screen directly. The request
        // assertion follows loginScreen(), so any request sent before that start would already be
        // logged.
        prefs.setCommonString(Utility.KEY_TOKEN, "deleted");
        server.calls.clear();
        NativeLoginTask.getInstance().doCheckOrAuthTask();
        loginScreen();
        assertFalse(server.calls.contains("/_sdk_sso_auth") || server.calls.contains("/_sdk_chk_status"));
    }

    @Test
    public void announcementBranches() throws Exception {
        // A newer SDK version with forceFlag 1 gives an update dialog whose cancel button is
        // hidden. The confirm button opens the download URL for this game and version.
        server.latestSdkVersion = "1.4.0";
        server.forceFlag = 1;
        Platform.getInstance().restart();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, update.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String dlUrl = GlobalVAR.API_SERVER + "/_download?gid=12000123&version=1.4.0";
        assertEquals(dlUrl, next().getDataString());
        // A 32-character value is stored under the download URL as its key.
        assertEquals(32, new PreferencesUtils(game).getCommonString(dlUrl).length());

        // forceFlag 0 shows the cancel button, and cancelling goes on to the login screen.
        server.forceFlag = 0;
        Platform.getInstance().restart();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != update && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        loginScreen();
        Dialog cancelable = ShadowDialog.getLatestDialog();
        // With forceFlag 9 no new dialog appears: the latest dialog is still the one from the
        // previous round once the login screen opens.
        server.forceFlag = 9;
        startToLoginScreen();
        assertEquals(cancelable, ShadowDialog.getLatestDialog());

        server.latestSdkVersion = null;
        // A popup notice opens a WeakAccountActivity page with the notice URL. Leaving it by back
        // press continues with the status check only.
        server.popUpNotice = "今晚维护";
        server.calls.clear();
        Platform.getInstance().restart();
        Intent page = started(WeakAccountActivity.class);
        assertEquals(GlobalVAR.API_SERVER + "/_notice?gid=12000123", page.getStringExtra("url"));
        WeakAccountActivity notice = Robolectric.buildActivity(WeakAccountActivity.class, page).setup().get();
        notice.onBackPressed();
        loginScreen();
        assertEquals("[/_sdk_announce, /_sdk_chk_status]", calls().toString());

        server.popUpNotice = null;
        // Registers the qihu channel on the server for the id shown.
        server.strongChannels.put("1000000001", "qihu");
        Platform.getInstance().restart();
        // The channel login first sets the alliance's current activity to the game.
        assertTrue(waitFor(() -> RalnevanAlliance.getInstance().getCurrentActivity() == game));
        // The channel's page starts only after a 2-second delay (RalnevanAllianceTest finds
        // nothing at 1999 ms), so the looper's clock is moved forward that far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        started(ContainerActivity.class);
        // An answer with errno 0 and a token leads to alliance_login and then sso_auth, and the
        // game stays open.
        Matrix.answer("{\"errno\":0,\"data\":{\"access_token\":\"tok1\",\"expires_in\":3600}}");
        assertTrue(waitFor(() -> "10001".equals(GlobalVAR.userid)));
        assertEquals("[/_alliance_login, /_sdk_sso_auth]", calls().subList(3, 5).toString());
        assertFalse(game.isFinishing());
        RalnevanAlliance.getInstance().getRalnevanAllianceSwitchAccountListener().onSwitchAccount(true);
        assertEquals("[onSwitchAccount true]", heard.toString());
    }

    @Test
    public void weakToStrongOpensItsPageAndBlackListFreezes() throws Exception {
        // The server answers a login by these names with the given states.
        server.userStates.put("carol", "weak_to_strong");
        server.userStates.put("dave", "black_list");
        RalnevanLoginActivity screen = startToLoginScreen();
        apiLogin(screen, "carol", "pw");
        Intent page = started(WeakAccountActivity.class);
        // A weak_to_strong answer opens a page for the logged-in id and finishes the login screen.
        // Back from the page runs the status check again and reopens the login screen without an
        // error dialog.
        assertEquals(GlobalVAR.API_SERVER + "/_weak_to_strong?user_id=10001", page.getStringExtra("url"));
        assertTrue(screen.isFinishing());
        server.calls.clear();
        Robolectric.buildActivity(WeakAccountActivity.class, page).setup().get().onBackPressed();
        loginScreen();
        assertEquals("[/_sdk_chk_status]", calls().toString());
        assertNull(shown(SERVER_ERROR));

        screen = Robolectric.buildActivity(RalnevanLoginActivity.class).setup().get();
        apiLogin(screen, "dave", "pw");
        // A black_list answer starts the freeze page and finishes both the login screen and the
        // game. Creating that page calls onUserFreeze on the listener.
        Intent freeze = started(UserFreezeActivity.class);
        assertTrue(screen.isFinishing() && game.isFinishing());
        Robolectric.buildActivity(UserFreezeActivity.class, freeze).setup();
        assertEquals("[onUserFreeze]", heard.toString());
    }

    @Test
    public void serverErrorsShowTheRetryDialogOrTheErrorToast() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket yields a port number that was free a moment ago
        // and is likely closed now.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String standIn = GlobalVAR.API_SERVER;
        GlobalVAR.API_SERVER = "http://localhost:" + closedPort;
        Platform.getInstance().restart();
        assertTrue(waitFor(() -> shown(SERVER_ERROR) != null));
        // Restored before the retry click, so the retry reaches the server and opens the login
        // screen.
        GlobalVAR.API_SERVER = standIn;
        ((AlertDialog) shown(SERVER_ERROR)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RalnevanLoginActivity screen = loginScreen();

        // An empty game id also ends in the same error dialog, even with the server reachable.
        GlobalVAR.gameId = "";
        Platform.getInstance().restart();
        assertTrue(waitFor(() -> shown(SERVER_ERROR) != null));
        GlobalVAR.gameId = "12000123";

        // A login request that can't connect shows the network-error toast and keeps the screen
        // open.
        GlobalVAR.API_SERVER = "http://localhost:" + closedPort;
        apiLogin(screen, "erin", "pw");
        assertEquals("网络错误，请稍后再试。", toastAfter(null));
        assertFalse(screen.isFinishing());
    }
}
