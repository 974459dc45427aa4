package com.ralnevan.android.http;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ralnevan.android.cn.GlobalVAR;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's one Volley queue, and the cookies its answers set.
 */
public class VolleyManager {

    private static VolleyManager sInstance = null;

    /** Set-Cookie values of the answers not yet saved. */
    private static final List<String> sCookies = new ArrayList<String>();

    private final RequestQueue mQueue;

    private VolleyManager(Context context) {
        mQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VolleyManager(context);
        }
        return sInstance;
    }

    public void onRunHttp(Request<?> request) {
        mQueue.add(request);
    }

    static void keepCookie(String setCookie) {
        synchronized (sCookies) {
            sCookies.add(setCookie);
        }
    }

    /** Puts the cookies the last answers set into CookieManager for API_SERVER, so pages share the session. */
    public void saveCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        synchronized (sCookies) {
            for (String cookie : sCookies) {
                cookieManager.setCookie(GlobalVAR.API_SERVER, cookie);
            }
            sCookies.clear();
        }
        CookieSyncManager.getInstance().sync();
    }
}
