package cn.pp.pwdkeyboard;

import android.content.DialogInterface;

/**
 * dismissWithResult reports to the listener before it closes the dialog, so closing needs
 * nothing more.
 */
class DismissListener implements DialogInterface.OnDismissListener {
    DismissListener(PPKeyboard keyboard) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
