/*
 * Handles key presses from the keyboard view for a PPKeyboard. It updates the keyboard's shared
 * digits vector, pwdBuffer, dot views and confirm button, and reports each change to the listener
 * as the old and new length. Input stops at six digits.
 */
package cn.pp.pwdkeyboard;

class KeyboardHandler implements KeyCallback {

    final PPKeyboard keyboard;

    KeyboardHandler(PPKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onDigitInput(String digit) {
        int index = keyboard.digits.size();
        if (index < 6) {
            keyboard.keyboardView.confirmButton.setEnabled(false);
            if (index == 0) {
                // The first digit zeroes the buffer, so leftovers from an earlier entry do not go
                // into its encryption.
                System.arraycopy(new byte[6], 0, keyboard.pwdBuffer, index, 6);
            }
            System.arraycopy(digit.getBytes(), 0, keyboard.pwdBuffer, index, digit.getBytes().length);
            // The whole buffer is encrypted, and the result is written back at this digit's offset
            // and stored as its entry. For example, the third digit, at index 2, leads to
            // onPwdChange(2, 3).
            byte[] encodedText = keyboard.keyboardCrypto.encrypt(keyboard.pwdBuffer, 1);
            System.arraycopy(encodedText, 0, keyboard.pwdBuffer, index, encodedText.length);
            keyboard.digits.add(encodedText);
            keyboard.keyboardView.dotViews[index].setImageDrawable(keyboard.keyboardView.getDotDrawable());
            keyboard.listener.onPwdChange(keyboard.digits.size() - 1, keyboard.digits.size());
            if (keyboard.digits.size() == 6) {
                keyboard.keyboardView.confirmButton.setEnabled(true);
            }
        } else {
            keyboard.keyboardView.confirmButton.setEnabled(true);
        }

    }

    @Override
    public void onDelete() {

        keyboard.keyboardView.confirmButton.setEnabled(false);
        int count = keyboard.digits.size();
        if (count > 0) {
            keyboard.keyboardView.dotViews[count - 1].setImageDrawable(null);
            if (keyboard.digits.size() > 1) {
                keyboard.digits.remove(keyboard.digits.size() - 1);
                // The buffer is rebuilt from the remaining entries. When only one entry is left it
                // is just removed from digits, and onDigitInput zeroes the buffer on the next
                // first digit.
                System.arraycopy(new byte[6], 0, keyboard.pwdBuffer, 0, 6);
                System.arraycopy(keyboard.getPwdBytes(), 0, keyboard.pwdBuffer, 0, keyboard.getPwdBytes().length);
            } else if (keyboard.digits.size() == 1) {
                keyboard.digits.clear();
            }
            // Reports the old and new count, such as 4 and 3.
            keyboard.listener.onPwdChange(keyboard.digits.size() + 1, keyboard.digits.size());
        }

    }

    @Override
    public void onDismiss(int reason) {
        keyboard.dismissIfShowing(reason);
    }
}
