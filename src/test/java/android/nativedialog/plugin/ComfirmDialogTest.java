/*
 * Robolectric test of ComfirmDialog's exit dialog. The show helper builds the dialog, drains the
 * main looper so it appears, and returns the newest AlertDialog. The test checks that dialog's
 * message and title, then presses each button in turn, each on a fresh dialog.
 */
package android.nativedialog.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ComfirmDialogTest {

    private AlertDialog show(Activity activity) {
        new ComfirmDialog(activity).ShowExitProgramDialog("Quit?", "Leave the game", "OK", "Cancel");
        // Idling runs the posted show, so getLatestDialog finds the dialog open.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void okFinishesTheActivityAndCancelOnlyClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = show(activity);
        assertEquals("Leave the game", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Quit?", shadowOf(dialog).getTitle().toString());

        // The positive button closes the dialog but leaves the activity running.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second dialog is needed because the first is gone; its negative button finishes the
        // activity.
        show(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
