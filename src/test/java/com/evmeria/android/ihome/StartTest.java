/*
 * Checks WelcomeActivity's two start paths against a freshly reset server. A first run calls
 * aps.regDevice, stores the announced prd_version and opens GuideActivity. A run with old_version
 * and send_device_info already set opens AccountActivity without registering.
 */
package com.evmeria.android.ihome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        server.reset();
    }

    @Test
    public void firstRunRegistersLoadsProductAndOpensGuide() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        AppHost.settle(3000);

        assertNotNull(server.lastCall("aps.regDevice"));
        // Read with a default of true, so false shows that the app wrote the flag after
        // registering.
        assertFalse(Prefs.getBoolean("send_device_info", true));
        // The version comes from the server's preload data and is kept in the ihome_product
        // preferences.
        assertEquals("1.9.0706010", RuntimeEnvironment.getApplication()
                .getSharedPreferences("ihome_product", Context.MODE_PRIVATE).getString("prd_version", ""));
        Intent next = AppHost.nextStarted();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterRunOpensKidPickerWithoutRegisteringAgain() {
        Prefs.putString("old_version", "1.9.0706010");
        Prefs.putBoolean("send_device_info", false);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        AppHost.settle(3000);

        assertEquals(0, server.calls("aps.regDevice").size());
        assertEquals(AccountActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }
}
