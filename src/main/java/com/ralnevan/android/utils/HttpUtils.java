package com.ralnevan.android.utils;

import java.io.InputStream;

public class HttpUtils {

    /** Hears how a request to the platform's server ended. */
    public interface ResponseListener {
        void onSuccess(String response);

        void onSuccess(InputStream inputStream);

        void onFail(String response);
    }
}
