package cn.pp.pwdkeyboard;

/**
 * What the keypad's keys report: a digit, delete, or a close with its reason.
 */
public interface KeyCallback {
    void onDigitInput(String digit);

    void onDelete();

    void onDismiss(int reason);
}
