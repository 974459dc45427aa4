/*
 * Shows a WebView in a dialog with no title, and setGravity sizes it against one edge of the
 * screen. loadUrl starts a page, and if setTimeout gave a positive time, it schedules a check that
 * dismisses the dialog when the page has not finished by then. onPageFinished marks the page
 * loaded. The constructor throws SDKException on a null activity.
 */
package com.ralnevan.android.cn.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnevan.android.lang.SDKException;

/**
 * A dialog holding a web page, sitting at one side of the screen.
 */
public class CNSlideDialog extends Dialog {

    private final WebView mWebView;
    private final Handler mHandler = new Handler();
    /**
     * Stays 0 until setTimeout is called, and then loadUrl schedules no check.
     */
    private int mTimeout;
    private boolean mLoaded;

    private final Runnable mCloseUnloaded = new Runnable() {
        @Override
        public void run() {
            // Runs when the timeout fires; a page that finished in time, or a dialog already
            // closed, is left alone.
            if (!mLoaded && isShowing()) {
                dismiss();
            }
        }
    };

    public CNSlideDialog(Activity activity) throws SDKException {
        // required runs inside the super call, the only place a constructor can check its argument
        // first.
        super(required(activity));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWebView = new WebView(activity);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mLoaded = true;
            }
        });
        setContentView(mWebView);
    }

    private static Activity required(Activity activity) throws SDKException {
        if (activity == null) {
            throw new SDKException("CNSlideDialog needs an activity");
        }
        return activity;
    }

    /** LEFT or RIGHT: two thirds of the width, full height; otherwise full width, two thirds of the height. */
    public void setGravity(int gravity) {
        Window window = getWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        window.setGravity(gravity);
        if (gravity == Gravity.LEFT || gravity == Gravity.RIGHT) {
            // e.g. a screen 1080 pixels wide gives 1080 * 2 / 3 = 720 pixels.
            window.setLayout(dm.widthPixels * 2 / 3, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels * 2 / 3);
        }
    }

    /** The dialog closes when a page given to loadUrl has not finished loading within ms. */
    public void setTimeout(int ms) {
        mTimeout = ms;
    }

    public void loadUrl(String url) {
        mLoaded = false;
        // Cancels a check still pending from an earlier loadUrl, so that check cannot close the
        // dialog over this page.
        mHandler.removeCallbacks(mCloseUnloaded);
        mWebView.loadUrl(url);
        if (mTimeout > 0) {
            mHandler.postDelayed(mCloseUnloaded, mTimeout);
        }
    }

    public void showDialog() {
        show();
    }
}
