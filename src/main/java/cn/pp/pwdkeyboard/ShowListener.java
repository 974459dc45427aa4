package cn.pp.pwdkeyboard;

import android.content.DialogInterface;

/**
 * pwdKeyboardShow sets up the keypad itself, so showing needs nothing more.
 */
class ShowListener implements DialogInterface.OnShowListener {
    ShowListener(PPKeyboard keyboard) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}
