// Stand-in for the cross-promotion ads library's exception (see RalnevanXPromotion).
package com.ralnevan.mobagexpromotion.exception;

public class MXPInitFailedException extends Exception {

    public MXPInitFailedException(String message) {
        super(message);
    }
}
