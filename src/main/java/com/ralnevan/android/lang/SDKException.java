/*
 * A checked exception carrying a message, thrown e.g. by CNSlideDialog.
 */
package com.ralnevan.android.lang;

public class SDKException extends Exception {

    public SDKException(String message) {
        super(message);
    }
}
