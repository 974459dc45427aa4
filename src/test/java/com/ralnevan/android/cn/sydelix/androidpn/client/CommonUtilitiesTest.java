/*
 * Tests that CommonUtilities.initializeGCMRegister starts a registration service whose sender
 * extra depends on the server mode, with an empty sender for null. Once a registration id has been
 * broadcast, a later call starts no service.
 */
package com.ralnevan.android.cn.sydelix.androidpn.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralnevan.android.Ralnevan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilitiesTest {

    /**
     * Returns null when no service was started; otherwise it checks the REGISTER action and
     * returns the sender extra.
     */
    private String registeredSender(Ralnevan.ServerMode mode) {
        Application app = RuntimeEnvironment.getApplication();
        CommonUtilities.initializeGCMRegister(app, mode);
        Intent request = shadowOf(app).getNextStartedService();
        if (request == null) {
            return null;
        }
        assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
        return request.getStringExtra("sender");
    }

    @Test
    public void registersWithTheModesSenderUntilAnIdIsReceived() {
        assertEquals("SANDBOX_SENDER_ID", registeredSender(Ralnevan.ServerMode.SANDBOX));
        assertEquals("PRODUCTION_SENDER_ID", registeredSender(Ralnevan.ServerMode.PRODUCTION));
        assertEquals("", registeredSender(null));

        // Idling the looper delivers the broadcast, so the registration id is stored before the
        // next call checks for it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .putExtra("registration_id", "APA91b-device-1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(registeredSender(Ralnevan.ServerMode.SANDBOX));
    }
}
