// Stand-in for the cross-promotion ads library's exception (see RalnevanXPromotion).
package com.ralnevan.mobagexpromotion.exception;

public class MXPScreenPixelsException extends Exception {

    public MXPScreenPixelsException(String message) {
        super(message);
    }
}
