package com.ralnevan.android.utils;

public class RalnevanConstant {

    /** The split that marks the end of a login. */
    public static final String LOGIN_CONSUMING_TIME = "login consuming time";
}
