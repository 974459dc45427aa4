/*
 * Sends an uncached GET through Volley with the cookies CookieManager holds for API_SERVER, read
 * once when the request is built. Each answer's Set-Cookie header goes to
 * VolleyManager.keepCookie. It reaches CookieManager only when saveCookie is called.
 */
package com.ralnevan.android.http;

import android.webkit.CookieManager;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ralnevan.android.cn.GlobalVAR;

import java.util.HashMap;
import java.util.Map;

/**
 * A GET to the platform's server carrying the session's cookies; the cookies its answer sets go to
 * VolleyManager.
 */
public class MbgStringRequest extends StringRequest {

    private final String mCookie;

    public MbgStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
        setShouldCache(false);
        // Read at construction, so cookies saved after this request is built but before it is sent
        // are not included.
        mCookie = CookieManager.getInstance().getCookie(GlobalVAR.API_SERVER);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        if (mCookie != null) {
            headers.put("Cookie", mCookie);
        }
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String setCookie = response.headers.get("Set-Cookie");
        if (setCookie != null) {
            // Only kept here; a caller's saveCookie moves it into CookieManager.
            VolleyManager.keepCookie(setCookie);
        }
        return super.parseNetworkResponse(response);
    }
}
