package com.ralnevan.android.http;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;

import java.util.Set;

import org.robolectric.util.ReflectionHelpers;

/**
 * The SDK's Volley queue outlives each test. An answer still on its way when a test ends would be
 * delivered on the main looper while Robolectric sets up the next test, before that test has an
 * application, and a dialog the answer opens then fails there. Tests that start requests wait
 * here, after each test, until every request of the queue has had its answer delivered.
 */
public final class PendingRequests {

    private PendingRequests() {
    }

    public static void awaitDelivery() throws InterruptedException {
        VolleyManager manager = ReflectionHelpers.getStaticField(VolleyManager.class, "sInstance");
        if (manager == null) {
            return;
        }
        RequestQueue queue = ReflectionHelpers.getField(manager, "mQueue");
        Set<?> current = ReflectionHelpers.getField(queue, "mCurrentRequests");
        for (int i = 0; i < 200; i++, Thread.sleep(30)) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (current) {
                if (current.isEmpty()) {
                    return;
                }
            }
        }
    }
}
