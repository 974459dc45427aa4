package cn.pp.pwdkeyboard;

/**
 * The game's listener: count changes while typing, and the PIN (empty under six digits) on close.
 */
public interface IPwdKeyboard {
    void onPwdChange(int oldCount, int newCount);

    void onDismiss(String pwd, int count, int reason);
}
