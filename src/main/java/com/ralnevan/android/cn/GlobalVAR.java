package com.ralnevan.android.cn;

import android.app.Activity;

import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.autoupdate.SDKHelper;

/**
 * The SDK's shared state, set by Ralnevan.initialize and the login. The alliance side reads
 * API_SERVER and COOKIE_DOMAIN by reflection.
 */
public class GlobalVAR {

    public static int screenWidth;
    /** "0" shows games and messages in the menu bar, "1" customer service. */
    public static String nakedFlag = "0";
    public static String API_SERVER;
    public static String COOKIE_DOMAIN;
    public static String gameId;
    public static Activity gameActivity;
    public static Ralnevan.Region REGION;
    public static String affcode;
    public static String userid;
    public static boolean isShortCut = false;
    public static SDKHelper sdkHelper;
}
