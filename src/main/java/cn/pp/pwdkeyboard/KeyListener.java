package cn.pp.pwdkeyboard;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key closes the keypad with reason 2, reporting the input; other keys pass on.
 */
class KeyListener implements DialogInterface.OnKeyListener {
    private final PPKeyboard keyboard;

    KeyListener(PPKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            keyboard.dismissIfShowing(2);
        }
        return true;
    }
}
