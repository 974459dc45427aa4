/*
 * Robolectric tests of PPKeyboard's six-digit PIN pad. The show helper opens the pad on a fresh
 * activity with a listener that logs each count change as old>new and each dismissal as
 * pin/count/reason into events. The press helper clicks buttons found by their labels in the
 * dialog's view tree, so events read in order with the dismissal last.
 */
package cn.pp.pwdkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pp.ui.KeyboardView;

@RunWith(RobolectricTestRunner.class)
public class PPKeyboardTest {
    private final List<String> events = new ArrayList<>();
    private PPKeyboard keyboard;

    private Dialog show() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        keyboard = new PPKeyboard(activity);
        keyboard.setOnPwdKeyboardListener(new IPwdKeyboard() {
            public void onPwdChange(int oldCount, int newCount) {
                events.add(oldCount + ">" + newCount);
            }

            public void onDismiss(String pwd, int count, int reason) {
                events.add(pwd + "/" + count + "/" + reason);
            }
        });
        keyboard.pwdKeyboardShow();
        assertTrue(keyboard.isPwdKeyboardShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search of the view tree for a Button whose text equals the label; returns null
     * when none matches.
     */
    private static Button key(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void press(Dialog dialog, String keys) {
        // Labels are comma-separated and pressed left to right.
        for (String label : keys.split(",")) {
            key(dialog.getWindow().getDecorView(), label).performClick();
        }
    }

    @Test
    public void sixDigitsThenConfirmGiveThePinAndDeleteTakesTheLastOff() throws Exception {
        Dialog dialog = show();
        // Trace: 1,2,3 raise the count to 3, the delete key drops it to 2, and 4,5,6,0 bring it to
        // 6, so the PIN is 124560.
        press(dialog, "1,2,3,删除,4,5,6,0");
        assertEquals("[0>1, 1>2, 2>3, 3>2, 2>3, 3>4, 4>5, 5>6]", events.toString());
        KeyboardView.getInstance().confirmButton.performClick();
        // Confirm dismisses with the full PIN, count 6 and reason 1 as the ninth event.
        assertEquals("124560/6/1", events.get(8));
        assertFalse(keyboard.isPwdKeyboardShowing());
        // getCreditInfoEncrypt must not return its input unchanged.
        assertNotEquals("6222020200112233", keyboard.getCreditInfoEncrypt("6222020200112233"));
    }

    @Test
    public void backKeyWithFewerDigitsGivesAnEmptyPin() throws Exception {
        Dialog dialog = show();
        press(dialog, "7,8");
        // Two digits leave confirm disabled.
        assertFalse(KeyboardView.getInstance().confirmButton.isEnabled());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back dismisses with an empty PIN, the count of 2 and reason 2, right after the two
        // change events.
        assertEquals("/2/2", events.get(2));
        assertFalse(keyboard.isPwdKeyboardShowing());
    }
}
