/*
 * Presents an encrypted six-digit password pad inside an AlertDialog for an activity. Construction
 * loads the encryption library, attaches a KeyboardHandler to the shared KeyboardView instance,
 * and creates a dialog with dismiss, show and key listeners. The handler stores one encrypted
 * entry per digit in digits. On dismiss through dismissWithResult, the listener gets the decrypted
 * password only when six digits exist, otherwise an empty string, along with the digit count and a
 * reason code.
 */
package cn.pp.pwdkeyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pp.ui.KeyboardView;
import cn.pp.custom.PwdKeyboardException;

import java.util.Vector;

public class PPKeyboard {
    private AlertDialog dialog;

    private Activity activity;
    IPwdKeyboard listener = null;

    /**
     * initEncryption must run first: it sets activity, digits and pwdBuffer, which the later steps
     * and the handler use. On a nonzero init result it returns before setting them, and the
     * constructor stops there: the dialog stays null, so pwdKeyboardShow throws.
     */
    public PPKeyboard(Activity activity) {
        initEncryption(activity);
        if (this.activity == null) {
            return;
        }
        initKeyboardView(activity);
        initDialog();
    }

    private void initKeyboardView(Activity activity) {

        keyboardView = KeyboardView.getInstance();
        KeyboardHandler keyboardHandler = new KeyboardHandler(this);
        keyboardView.setKeyCallback(keyboardHandler);

    }

    private void initDialog() {
        dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DismissListener(this));
        dialog.setOnShowListener(new ShowListener(this));
        dialog.setOnKeyListener(new KeyListener(this));
    }

    public void pwdKeyboardShow() throws PwdKeyboardException {
        if (dialog == null) {
            throw new PwdKeyboardException("PPKeyboard is not initialized");
        }
        // Showing again first closes an open dialog, which reports its current result to the
        // listener with reason 4.
        this.dismissIfShowing(4);
        int orientation = activity.getResources().getConfiguration().orientation;
        boolean isLandscape = false;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                isLandscape = true;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
            default:
                break;
        }

        LinearLayout root = keyboardView.createLayout(activity, isLandscape);

        if (root == null) {
            throw new PwdKeyboardException("PPKeyboard is not initialized");
        }
        dialog.show();
        // The layout is installed after show, so it replaces the content the AlertDialog sets up
        // when it is shown.
        dialog.setContentView(root);

        //reset UI: digits
        for (int i = 0; i < digits.size(); i++) {
            keyboardView.dotViews[i].setImageDrawable(keyboardView.getDotDrawable());
        }

        if (digits.size() < 6) {
            keyboardView.confirmButton.setEnabled(false);
        }

    }

    void dismissIfShowing(int reason) {
        if (dialog != null && dialog.isShowing()) {
            this.dismissWithResult(reason);
        }
    }

    /**
     * The listener must already be set, since it is called here without a null check.
     */
    void dismissWithResult(int reason) {
        if (digits.size() < 6) {
            listener.onDismiss("", digits.size(), reason);
        } else {
            listener.onDismiss(keyboardCrypto.decrypt(getPwdBytes()), digits.size(), reason);
        }
        dialog.dismiss();
    }

    public boolean isPwdKeyboardShowing() {
        return dialog == null ? false : dialog.isShowing();
    }

    public void pwdKeyboardDismiss() {
        if (dialog != null && dialog.isShowing()) {
            this.dismissWithResult(4);
        }
    }

    public String getCreditInfoEncrypt(String info) {
        // Uses the one-argument encrypt, which returns a String, on the info's default-charset
        // bytes.
        return keyboardCrypto.encrypt(info.getBytes());
    }

    private void initEncryption(Activity activity) {
        keyboardCrypto = new InitKeyboard();
        // The library path points into the app's private files directory.
        String jniName = "/data/data/" + activity.getPackageName() + "/files/libpp_encrypt.so";
        int ret = keyboardCrypto.init(jniName, activity);
        if (ret != 0) {
            Toast.makeText(activity, "密码键盘初始化错误，请重试！", Toast.LENGTH_LONG).show();
            return;
        }

        // The library is loaded only after init has reported 0.
        InitKeyboard.loadLibrary(activity, jniName);
        this.activity = activity;
        digits = new Vector<byte[]>();
        pwdBuffer = new byte[6];
    }


    /**
     * Places entry i at offset i in an array sized to the entry count, so one-byte entries come
     * out concatenated in order; for example, three entries give a three-byte array.
     */
    final byte[] getPwdBytes() {
        int num = digits.size();
        byte[] pwds = new byte[num];
        for (int index = 0; index < num; index++) {
            System.arraycopy(digits.get(index), 0, pwds, index, digits.get(index).length);
        }
        return pwds;
    }

    InitKeyboard keyboardCrypto;
    byte[] pwdBuffer;
    KeyboardView keyboardView;
    Vector<byte[]> digits;
    int maxLength = 5;

    public void setOnPwdKeyboardListener(IPwdKeyboard listener) {
        this.listener = listener;
    }

}
