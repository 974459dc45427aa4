// Stand-in for the partner's sign-in and billing SDK, which can't be had here.
// Its pages are played by ContainerActivity; sign-in, switch and quit wait for a caller playing
// the user to answer(); pay answers unpaid unless a test has called setPaid(true).
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class Matrix {

    private static boolean running;
    private static IDispatcherCallback pending;
    private static Activity page;
    private static boolean paid;

    public static void init(Activity activity) {
        running = true;
    }

    public static void destroy(Activity activity) {
        running = false;
        pending = null;
    }

    public static boolean isRunning() {
        return running;
    }

    /** Opens the partner's page for the intent's function_code; its answer goes to callback. */
    public static void invokeActivity(Activity activity, Intent intent, IDispatcherCallback callback) {
        pending = callback;
        activity.startActivity(intent);
    }

    public static void execute(Activity activity, Intent intent, IDispatcherCallback callback) {
        invokeActivity(activity, intent, callback);
    }

    /** The user's answer on the open page: handed to the kept callback, and the page closes. */
    public static void answer(String json) {
        IDispatcherCallback callback = pending;
        pending = null;
        if (page != null) {
            page.finish();
            page = null;
        }
        if (callback != null) {
            callback.onFinished(json);
        }
    }

    /** Tests only: whether the next pay pages are paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Called by ContainerActivity when it opens: a pay page answers at once. */
    public static void shown(Activity container) {
        page = container;
        Bundle extras = container.getIntent().getExtras();
        if (extras != null && extras.getInt("function_code") == 1025) {
            answer(payAnswer(extras));
        }
    }

    private static String payAnswer(Bundle extras) {
        String amount = extras.getString("amount");
        int code = amount == null || extras.getString("product_id") == null ? 1 : paid ? 0 : -1;
        try {
            return new JSONObject().put("error_code", code)
                    .put("error_msg", (code == 0 ? "paid " : code == 1 ? "missing amount or product: " : "not paid ")
                            + amount + " for " + extras.getString("product_name")).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
