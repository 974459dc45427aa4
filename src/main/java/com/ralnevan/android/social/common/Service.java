/*
 * Holds the callback a dialog fires when it completes.
 */
package com.ralnevan.android.social.common;

public interface Service {

    interface OnDialogComplete {
        void onDialogComplete();
    }
}
