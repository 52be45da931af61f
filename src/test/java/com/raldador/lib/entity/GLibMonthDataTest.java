/*
 * Checks GLibMonthData's monthly gift rule. After a purchase, a query in a later calendar month
 * succeeds until a give record is saved, and the success code follows spPayType. With no purchase,
 * or with carrier 0, the query fails.
 */
package com.raldador.lib.entity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.raldador.lib.GLib;
import com.raldador.lib.pay.GLibMonthQueryCallback;
import com.raldador.lib.pay.GLibMonthQueryConstant;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GLibMonthDataTest {
    private final GLibMonthData data = GLibMonthData.getInstance();
    private int result;

    private final GLibMonthQueryCallback callback = new GLibMonthQueryCallback() {
        @Override
        public void monthQueryResult(int r, int payIndex) {
            result = r;
        }
    };

    @Before
    public void setUp() {
        GLib.activity = Robolectric.buildActivity(Activity.class).setup().get();
        GLib.spPayType = 2;
        // Preset so a callback that never fires leaves -99 rather than the previous test's value.
        result = -99;
    }

    private static String at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear zeroes seconds and milliseconds so each call gives a repeatable value; month - 1
        // because Calendar months start at 0, and every time falls at 10:00 local.
        c.clear();
        c.set(year, month - 1, day, 10, 0);
        return String.valueOf(c.getTimeInMillis());
    }

    private int query(String time, int payIndex) {
        data.monthDataQuery(time, payIndex, callback);
        return result;
    }

    @Test
    public void giftIsDueOnceEachMonthAfterPurchase() {
        data.saveBuyData(at(2026, 12, 1), 1);
        assertEquals(GLibMonthQueryConstant.MONTH_QUERY_FAIL, query(at(2026, 12, 20), 1));

        // Purchase in December 2026 and query in January 2027: a new month with spPayType 2 gives
        // the CU success code.
        assertEquals(GLibMonthQueryConstant.MONTH_QUERY_CU_SUCCESS, query(at(2027, 1, 5), 1));
        data.saveGiveData(at(2027, 1, 5), 1, "Y");
        assertEquals(GLibMonthQueryConstant.MONTH_QUERY_FAIL, query(at(2027, 1, 6), 1));

        // Carrier 1 now, so the next month's success code is the CM one.
        GLib.spPayType = 1;
        assertEquals(GLibMonthQueryConstant.MONTH_QUERY_CM_SUCCESS, query(at(2027, 2, 1), 1));
    }

    @Test
    public void noPurchaseOrUnknownCarrierFails() {
        assertEquals(GLibMonthQueryConstant.MONTH_QUERY_FAIL, query(at(2027, 1, 5), 0));

        GLib.spPayType = 0;
        data.saveBuyData(at(2026, 12, 1), 0);
        assertEquals(GLibMonthQueryConstant.MONTH_QUERY_FAIL, query(at(2027, 1, 5), 0));
    }
}
