/*
 * Runs GLibInitPayService the way Android would deliver it, then checks the state it leaves:
 * spPayType from the SIM operator, a GLibPayLehihi channel only outside free mode, an initialised
 * Lehihi SDK, and M.started holding the activity.
 */
package com.raldador.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.raldador.lib.pay.GLibPayLehihi;
import com.wlzo.erkz.uuvq.M;
import com.zqhy.sdk.platform.LehihiGameSDKApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GLibInitPayServiceTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // GLib fields are static, so each test resets the ones it asserts before the service runs.
        GLib.activity = activity;
        GLib.pay = null;
        GLib.spPayType = 0;
        M.started = null;
    }

    private void runService() {
        // start only records the intent in Robolectric's shadow application; the test takes the
        // intent back and calls onHandleIntent itself, so all the work finishes on this thread
        // before the asserts.
        new GLibInitPayService().start(activity);
        Intent intent = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("com.raldador.lib.service.action.INITPAY", intent.getAction());
        assertEquals(GLibInitPayService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(GLibInitPayService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void initLoadsConfigCreatesSignedInPayChannelAndStartsAds() {
        GLib.m_is_free_mode = false;
        // 46001 falls in GLib's second group, so spPayType becomes 2.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("46001");

        runService();

        assertEquals(2, GLib.spPayType);
        assertTrue(GLib.pay instanceof GLibPayLehihi);
        assertTrue(LehihiGameSDKApi.getInstance().checkInit());
        assertSame(activity, M.started);
    }

    @Test
    public void freeModeCreatesNoPayChannel() {
        GLib.m_is_free_mode = true;
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("46003");

        runService();

        // Reset before asserting, so a failing assert cannot leave free mode on for later tests.
        GLib.m_is_free_mode = false;
        assertEquals(3, GLib.spPayType);
        assertNull(GLib.pay);
        assertSame(activity, M.started);
    }
}
