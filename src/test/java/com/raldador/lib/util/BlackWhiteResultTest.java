/*
 * Feeds BlackWhiteResult.onFinished JSON bodies and checks two outputs. GLib.isBlack is decided by
 * the info entry whose indexs contain 0. ButtonCloseResult.buttonMap gathers the indexs of the
 * other entries under "open" or "off". An entry matches when the response time falls in its
 * special off days, its special open days, or its workDay or weekend hour ranges, and an off match
 * wins. Nothing resets these statics, so each test sets them itself.
 */
package com.raldador.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.raldador.lib.GLib;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 黑白群判断与游戏外按钮显隐，来自同一个响应
 */
@RunWith(RobolectricTestRunner.class)
public class BlackWhiteResultTest {
    // 2026-12-09 周三，2026-12-12 周六
    private static final String WORK_DAY = "2026-12-09";
    private static final String WEEKEND = "2026-12-12";

    /**
     * Every response time is 12:00 local on the given December 2026 day, so a range ending at
     * 12:00 still contains it.
     */
    private static String response(int day, String... entries) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.DECEMBER, day, 12, 0);
        return "{\"timestamp\":" + c.getTimeInMillis() + ",\"info\":[" + String.join(",", entries) + "]}";
    }

    /**
     * One special period covering only that date, with a single hour range.
     */
    private static String special(String date, String start, String end) {
        return "[{\"start\":\"" + date + "\",\"end\":\"" + date + "\",\"times\":[{\"start\":\"" + start
                + "\",\"end\":\"" + end + "\"}]}]";
    }

    private static final String WEEK = "\"workDay\":[{\"start\":\"11:00\",\"end\":\"12:00\"}],"
            + "\"weekend\":[{\"start\":\"20:00\",\"end\":\"21:00\"}]";

    @Test
    public void blackFollowsWorkDayOrWeekendRanges() {
        // Wednesday 12:00 is the inclusive end of workDay 11:00-12:00, so black.
        new BlackWhiteResult().onFinished(response(9, "{\"indexs\":[3,0]," + WEEK + "}"));
        assertTrue(GLib.isBlack);

        new BlackWhiteResult().onFinished(response(12, "{\"indexs\":[0]," + WEEK + "}"));
        assertFalse(GLib.isBlack);
    }

    @Test
    public void specialDaysComeBeforeWeekAndOffBeatsOpen() {
        String open = "\"open\":" + special(WEEKEND, "11:30", "12:00");
        // Saturday 12:00 misses the weekend range but hits the special open range 11:30-12:00.
        new BlackWhiteResult().onFinished(response(12, "{\"indexs\":[0]," + open + "," + WEEK + "}"));
        assertTrue(GLib.isBlack);

        String off = "\"off\":" + special(WORK_DAY, "12:00", "12:30");
        String openToo = "\"open\":" + special(WORK_DAY, "00:00", "23:59");
        // The off range 12:00-12:30 wins over an all-day open range and over the matching workDay
        // range.
        new BlackWhiteResult().onFinished(response(9, "{\"indexs\":[0]," + off + "," + openToo + "," + WEEK + "}"));
        assertFalse(GLib.isBlack);
    }

    @Test
    public void offDayDoesNotSkipNextResponsesOpenCheck() {
        BlackWhiteResult result = new BlackWhiteResult();
        result.onFinished(response(9, "{\"indexs\":[0],\"off\":" + special(WORK_DAY, "00:00", "23:59") + "}"));
        assertFalse(GLib.isBlack);

        // Same object: the off result of the first body must not stop the open check of the
        // second.
        result.onFinished(response(12, "{\"indexs\":[0],\"open\":" + special(WEEKEND, "00:00", "23:59") + "}"));
        assertTrue(GLib.isBlack);
    }

    @Test
    public void emptyBodyKeepsEarlierState() {
        // Wednesday 12:00 inside workDay makes isBlack true, so the empty body that follows must
        // keep that.
        new BlackWhiteResult().onFinished(response(9, "{\"indexs\":[0]," + WEEK + "}"));
        Map map = ButtonCloseResult.buttonMap;

        new BlackWhiteResult().onFinished("");

        assertTrue(GLib.isBlack);
        assertSame(map, ButtonCloseResult.buttonMap);
    }

    @Test
    public void otherEntriesFillButtonMap() {
        String off = "\"off\":" + special(WORK_DAY, "12:00", "12:30");
        // Entry [1,2] matches workDay, so it goes under open; [4] is inside its off range, so off;
        // [5]'s 13:00-14:00 misses 12:00, so its index goes nowhere.
        new BlackWhiteResult().onFinished(response(9,
                "{\"indexs\":[1,2]," + WEEK + "}",
                "{\"indexs\":[4]," + off + "," + WEEK + "}",
                "{\"indexs\":[5],\"workDay\":[{\"start\":\"13:00\",\"end\":\"14:00\"}]}"));

        Map<String, Object> expected = new HashMap<>();
        expected.put("open", Arrays.asList(1, 2));
        expected.put("off", Arrays.asList(4));
        assertEquals(expected, ButtonCloseResult.buttonMap);
    }

    @Test
    public void buttonEntryDoesNotInheritFlagsOfEntryBefore() {
        String weekAllDay = "\"workDay\":[{\"start\":\"00:00\",\"end\":\"23:59\"}],"
                + "\"weekend\":[{\"start\":\"00:00\",\"end\":\"23:59\"}]";
        // Entry [1] is off all day; entry [2]'s open special misses 12:00, but its all-day workDay
        // matches, so it must land under open, not off.
        new BlackWhiteResult().onFinished(response(9,
                "{\"indexs\":[1],\"off\":" + special(WORK_DAY, "00:00", "23:59") + "}",
                "{\"indexs\":[2],\"open\":" + special(WORK_DAY, "01:00", "01:30") + "," + weekAllDay + "}"));

        assertEquals(Arrays.asList(1), ButtonCloseResult.buttonMap.get("off"));
        assertEquals(Arrays.asList(2), ButtonCloseResult.buttonMap.get("open"));
    }

    @Test
    public void emptyInfoClearsButtons() {
        new BlackWhiteResult().onFinished(response(9, "{\"indexs\":[1]," + WEEK + "}"));
        // response(9) with no entries sends an empty info array.
        new BlackWhiteResult().onFinished(response(9));
        assertNull(ButtonCloseResult.buttonMap);
    }
}
