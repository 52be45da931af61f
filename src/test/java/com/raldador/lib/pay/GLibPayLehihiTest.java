/*
 * Drives GLibPayLehihi.pay against the Lehihi SDK, whose pay answer setPaid decides. Sign-in runs
 * first and its token goes into the pay request, and price and name come from the fee config. The
 * callback gets 1 with the fee index on success and 0 on SDK failure or no network. Resume, stop
 * and destroy must show, hide and destroy the float window.
 */
package com.raldador.lib.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.raldador.lib.GLib;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.platform.LehihiGameSDKApi;
import com.zqhy.sdk.ui.FloatWindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GLibPayLehihiTest {
    private Activity activity;
    private GLibPayLehihi pay;
    private int[] result;

    private final GLibPayCallback callback = new GLibPayCallback() {
        @Override
        public void onPayResult(int r, int feeIndex) {
            result = new int[]{r, feeIndex};
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GLib.activity = activity;
        // isLogin is static and the SDK is one shared instance, so both are reset here or one
        // test's sign-in and paid flag would carry into the next.
        GLibPayLehihi.isLogin = false;
        LehihiGameSDKApi.getInstance().setPaid(false);
        pay = new GLibPayLehihi(activity);
        result = null;
    }

    @Test
    public void paySignsInFirstThenPaysFeePrice() {
        LehihiGameSDKApi.getInstance().setPaid(true);

        pay.pay(0, callback);

        assertTrue(GLibPayLehihi.isLogin);
        assertArrayEquals(new int[]{1, 0}, result);
        PayParams params = LehihiGameSDKApi.getInstance().getLastPayParams();
        // Fee 0 must be priced 6.00 and named 月卡 by the fee config, and the token must be the one
        // sign-in stored.
        assertEquals(6.00f, params.amount, 0f);
        assertEquals("月卡", params.product_name);
        assertEquals(GLibPayLehihi.userToken, params.token);
        assertTrue(params.extendsinfo.startsWith("0"));
    }

    @Test
    public void unpaidAnswersFailure() {
        pay.pay(1, callback);

        // The request still goes out with fee 1's price; the failure comes from the SDK's answer.
        assertEquals(10.00f, LehihiGameSDKApi.getInstance().getLastPayParams().amount, 0f);
        assertArrayEquals(new int[]{0, 1}, result);
    }

    @Test
    public void noNetworkAnswersFailureWithToast() {
        LehihiGameSDKApi.getInstance().setPaid(true);
        // With no active network GLib.getNetworkState returns 0, so the failure comes from that
        // check even though the SDK would answer paid.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        pay.pay(1, callback);

        assertArrayEquals(new int[]{0, 1}, result);
        assertEquals("请联网后支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifecycleShowsHidesAndDestroysFloatWindow() {
        FloatWindowManager window = FloatWindowManager.getInstance(activity);
        pay.onResume();
        assertEquals("shown", window.getState());
        pay.onStop();
        assertEquals("hidden", window.getState());
        pay.onDestroy();
        assertEquals("destroyed", window.getState());
    }
}
