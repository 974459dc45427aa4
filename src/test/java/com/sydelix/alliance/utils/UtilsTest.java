/*
 * Tests, under Robolectric, the alliance side's Utils helpers: mapping an affcode to a channel
 * name, the channel version, reading assets, the toast and the relogin dialog. AffActivity makes
 * every string lookup return the static affcode, so channel() can feed any affcode through
 * getChannelFromAffCode without resource files. That affcode is static, so each channel call sets
 * it before building the activity.
 */
package com.sydelix.alliance.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** A game whose strings all read as the affcode it is given (the shipped one maps to no channel). */
    public static class AffActivity extends Activity {
        static String affcode;

        @Override
        public Resources getResources() {
            Resources res = super.getResources();
            // The wrapper reuses the real assets, metrics and configuration, so only
            // getString(int) changes and lookups such as getIdentifier still work.
            return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return affcode;
                }
            };
        }
    }

    private String channel(String affcode) {
        AffActivity.affcode = affcode;
        // The activity is built but not set up; the lookup needs only its resources.
        return Utils.getChannelFromAffCode(Robolectric.buildActivity(AffActivity.class).get());
    }

    @Test
    public void channelFromAffcode() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The shipped affcode maps to no channel, giving "", and afterwards the shared
        // RalnevanResource holds that shipped value.
        assertEquals("", Utils.getChannelFromAffCode(game));
        assertEquals("1000000001", RalnevanResource.getInstance().getAffcode());
        assertEquals("baiduduoku91", channel("a1005801234"));
        assertEquals("tencentmyapp", channel("856001"));
        // Each code here is one digit short of an accepted code, or otherwise fails to match, and
        // so maps to "".
        assertEquals("", channel("a100581234"));
        assertEquals("", channel("85600"));
        assertEquals("", channel("a12345"));
    }

    @Test
    public void versionAssetsToastAndReloginDialog() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("1.0", Utils.getChannelVersion(game));
        assertTrue(Utils.readAssets(game, "ralnevan_init.xml").contains("<string name=\"api_server\">"));
        assertNull(Utils.readAssets(game, "no_such_asset.xml"));

        Utils.showToast(game, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        Utils.remindReloginDialog(game);
        // Runs what the call queued on the main looper, so the dialog is showing when it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请重新登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
