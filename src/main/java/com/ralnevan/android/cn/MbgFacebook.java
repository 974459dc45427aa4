package com.ralnevan.android.cn;

/**
 * The Facebook token of a user who logged in through Facebook.
 */
public class MbgFacebook {

    private static String sToken;

    /** Kept for the Facebook features, which this project does not hold. */
    public static void setToken(String token) {
        sToken = token;
    }
}
