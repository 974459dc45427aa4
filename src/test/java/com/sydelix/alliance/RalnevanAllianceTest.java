/*
 * Robolectric tests for the RalnevanAlliance singleton. They cover execute's handling of intent
 * URIs and the qihu channel's delayed login, logout with account switch, lifecycle, quit and pay.
 * Each exchange is completed by passing a JSON answer to Matrix.answer. setUp points the singleton
 * at a new game activity and attaches a switch-account listener. The login listener and that
 * listener both write into heard, so each test asserts on one ordered log. Pay runs through
 * QihooPayActivity, and the result code depends on Matrix.setPaid.
 */
package com.sydelix.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieSyncManager;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.sydelix.qihoopay.QihooLogoutActivity;
import com.sydelix.qihoopay.QihooPayActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RalnevanAllianceTest {

    private final RalnevanAlliance alliance = RalnevanAlliance.getInstance();
    private final List<String> heard = new ArrayList<>();
    private Activity game;

    /**
     * The TreeMap sorts the parameters by key, so the logged text has a fixed order, and null
     * parameters are logged as "null".
     */
    private final RalnevanAllianceLoginCompleteListener login = (ok, params) -> heard.add(ok + " " + (params == null ? null : new TreeMap<>(params)));

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        CookieSyncManager.createInstance(game);
        alliance.setCurrentActivity(game);
        alliance.setRalnevanAllianceSwitchAccountListener(ok -> heard.add("switch " + ok));
    }

    /**
     * Reads the given activity's own shadow, so a start made from another activity is not seen
     * here.
     */
    private Intent started(Activity activity, Class<?> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void loginQihu() {
        alliance.executeLogin(game, "qihu", "http://localhost/redirect", login);
        // At 1999 ms nothing has started, and 1 ms more starts the page with function code 257:
        // the delay is exactly 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(game).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(257, started(game, ContainerActivity.class).getIntExtra("function_code", 0));
    }

    @Test
    public void executeStartsTheIntentForResultAndSkipsAMalformedOne() {
        // The component and the S.money string extra come from the URI, and the start is made for
        // result with ALLIANCE_REQUEST_CODE. The user agent and domain arguments end up in static
        // fields.
        alliance.execute(game, "intent:#Intent;component=cn.ralnevan.g13001226.a360/"
                + QihooPayActivity.class.getName() + ";S.money=5;end", "ua", "example.com");
        ShadowActivity.IntentForResult sent = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(RalnevanAlliance.ALLIANCE_REQUEST_CODE, sent.requestCode);
        assertEquals(QihooPayActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals("5", sent.intent.getStringExtra("money"));
        assertEquals("ua example.com", RalnevanAlliance.USER_AGENT + " " + RalnevanAlliance.COOKIE_DOMAIN);

        // An extra without a type prefix, and no component, starts nothing.
        alliance.execute(game, "intent:#Intent;money=5;end", "ua2", "d2");
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void qihuLoginTellsTheTokenAndACancelOrUnknownChannelFinishes() {
        loginQihu();
        // errno 0 gives true with the token, from=weak, https=true and the redirect URL given to
        // executeLogin.
        Matrix.answer("{\"errno\":0,\"data\":{\"access_token\":\"tok1\",\"expires_in\":3600}}");
        assertEquals("[true {access_token=tok1, from=weak, https=true, redirectUrl=http://localhost/redirect}]",
                heard.toString());
        assertFalse(game.isFinishing());

        loginQihu();
        // errno -1 finishes the game and adds nothing to heard.
        Matrix.answer("{\"errno\":-1}");
        assertTrue(game.isFinishing());
        assertEquals(1, heard.size());

        // The uc channel answers false with no parameters straight away.
        alliance.executeLogin(game, "uc", null, login);
        assertEquals("false null", heard.get(1));

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        alliance.setCurrentActivity(other);
        // An unknown channel finishes the activity it was given, here the current one.
        alliance.executeLogin(other, "no_such_channel", null, login);
        assertTrue(other.isFinishing());
    }

    @Test
    public void logoutSwitchesTheAccountAfterAQihuLogin() {
        alliance.executeLogin(game, RalnevanAllianceConstants.NONNAKED, null, login);
        // After a NONNAKED login, logout returns false.
        assertFalse(alliance.executeLogout(game, null));

        game = Robolectric.buildActivity(Activity.class).setup().get();
        loginQihu();
        Matrix.answer("{\"errno\":0,\"data\":{\"access_token\":\"tok1\"}}");
        heard.clear();
        // After a qihu login, logout returns true and opens the logout page, which starts function
        // code 258.
        assertTrue(alliance.executeLogout(game, null));
        Intent intent = started(game, QihooLogoutActivity.class);
        QihooLogoutActivity logout = Robolectric.buildActivity(QihooLogoutActivity.class, intent).setup().get();
        assertEquals(258, started(logout, ContainerActivity.class).getIntExtra("function_code", 0));
        Matrix.answer("{\"errno\":0,\"data\":{\"access_token\":\"tok2\"}}");
        // A new token logs in again with isSwitchingAccount=true, then the switch listener hears
        // true, and both activities finish.
        assertEquals("[true {access_token=tok2, from=weak, https=true, isSwitchingAccount=true,"
                + " redirectUrl=http://localhost/redirect}, switch true]", heard.toString());
        assertTrue(logout.isFinishing() && game.isFinishing());

        logout = Robolectric.buildActivity(QihooLogoutActivity.class, intent).setup().get();
        // errno -1 finishes only the logout page and adds nothing to heard.
        Matrix.answer("{\"errno\":-1}");
        assertTrue(logout.isFinishing());
        assertEquals(2, heard.size());
    }

    @Test
    public void lifecycleAndQuitReachQihu() {
        loginQihu();
        Activity resumed = Robolectric.buildActivity(Activity.class).setup().get();
        alliance.onCreate(resumed);
        alliance.onResume(resumed);
        alliance.onPause(resumed);
        alliance.onStop(resumed);
        // The lifecycle calls leave the activity passed to them as the game activity.
        assertEquals(resumed, alliance.getGameActivity());

        assertTrue(alliance.quitAlliance(game, () -> heard.add("quit")));
        assertEquals(2050, started(game, ContainerActivity.class).getIntExtra("function_code", 0));
        // A which of 0 gives no callback; only the second call, answered with which 2, runs the
        // quit callback.
        Matrix.answer("{\"which\":0}");
        assertTrue(heard.isEmpty());
        alliance.quitAlliance(game, () -> heard.add("quit"));
        Matrix.answer("{\"which\":2}");
        assertEquals("[quit]", heard.toString());

        assertTrue(Matrix.isRunning());
        // onDestroy stops Matrix.
        alliance.onDestroy(game);
        assertFalse(Matrix.isRunning());
    }

    private ShadowActivity pay(boolean paid) {
        // The extras map onto the page's request: money to amount, proid to product_id, pname to
        // product_name, quid to qihoo_user_id, token to access_token, orderid to app_order_id. pt
        // is split at commas into pay_type_definition, and the function code is 1025.
        Intent intent = new Intent(game, QihooPayActivity.class).putExtra("pt", "a,b").putExtra("proid", "p1")
                .putExtra("pname", "Gems").putExtra("money", "600").putExtra("quid", "q1")
                .putExtra("token", "tok1").putExtra("orderid", "o1").putExtra("continuePay", "yes");
        QihooPayActivity payPage = Robolectric.buildActivity(QihooPayActivity.class, intent).setup().get();
        Intent sent = started(payPage, ContainerActivity.class);
        assertEquals("600 p1 Gems q1 tok1 o1 1025 [a, b]", sent.getStringExtra("amount") + " "
                + sent.getStringExtra("product_id") + " " + sent.getStringExtra("product_name") + " "
                + sent.getStringExtra("qihoo_user_id") + " " + sent.getStringExtra("access_token") + " "
                + sent.getStringExtra("app_order_id") + " " + sent.getIntExtra("function_code", 0) + " "
                + java.util.Arrays.toString(sent.getStringArrayExtra("pay_type_definition")));
        // The flag is set only while the page is built and then reset, so later payments default
        // to unpaid.
        Matrix.setPaid(paid);
        Robolectric.buildActivity(ContainerActivity.class, sent).setup();
        Matrix.setPaid(false);
        assertTrue(payPage.isFinishing());
        // continuePay is copied into the result intent whether or not the payment went through.
        assertEquals("yes", shadowOf(payPage).getResultIntent().getStringExtra("continuePay"));
        return shadowOf(payPage);
    }

    @Test
    public void payAnswersThroughClosePayActivity() {
        // An unpaid run returns RESULT_CANCELED and a paid run returns RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, pay(false).getResultCode());
        assertEquals(Activity.RESULT_OK, pay(true).getResultCode());
    }
}
