// Stand-in for the vendor's native PIN cipher library libpp_encrypt.so (wrapped by InitKeyboard),
// which can't be had: the same calls over a reversible cipher keyed by each byte's position.
package cn.pp.pwdkeyboard;

import android.app.Activity;

public class InitKeyboard {
    // No key byte lies in '0'..'9', so a digit's cipher byte is never zero.
    private static final byte[] KEY = {(byte) 0xa7, 0x5c, (byte) 0xe1, 0x13, (byte) 0x8d, 0x6f};

    /** 0 = ready; the Java cipher needs no library file. */
    public int init(String soPath, Activity activity) {
        return 0;
    }

    /** The cipher here is Java code: there is no native library to load. */
    public static void loadLibrary(Activity activity, String soPath) {
    }

    /**
     * The buffer holds cipher bytes of earlier digits, then the plain new ones, then zeros: returns
     * the cipher of the last n non-zero bytes, each keyed by its offset.
     */
    public byte[] encrypt(byte[] buffer, int n) {
        int end = buffer.length;
        while (end > 0 && buffer[end - 1] == 0) {
            end--;
        }
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            int pos = end - n + i;
            out[i] = (byte) (buffer[pos] ^ KEY[pos % KEY.length]);
        }
        return out;
    }

    /** Cipher text as hex. */
    public String encrypt(byte[] plain) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < plain.length; i++) {
            hex.append(String.format("%02x", (plain[i] ^ KEY[i % KEY.length]) & 0xff));
        }
        return hex.toString();
    }

    /** The typed PIN from the digits' cipher bytes, in typing order. */
    public String decrypt(byte[] cipher) {
        byte[] plain = new byte[cipher.length];
        for (int i = 0; i < cipher.length; i++) {
            plain[i] = (byte) (cipher[i] ^ KEY[i % KEY.length]);
        }
        return new String(plain);
    }
}
