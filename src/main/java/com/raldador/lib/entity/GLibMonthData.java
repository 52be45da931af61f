/*
 * Decides whether a monthly purchase earns this month's gift. State is kept per pay index in
 * GLibPrefsDataManager under three keys: buy time, last give time, and a Y/N flag for whether that
 * give was handed out. saveBuyData seeds all three. monthDataQuery compares them with a
 * caller-supplied current time, reports through GLibMonthQueryCallback, and moves the give time
 * forward when a new month begins. The two network helpers only test reachability and return the
 * device clock.
 */
package com.raldador.lib.entity;

import android.util.Log;

import com.raldador.lib.GLib;
import com.raldador.lib.data.GLibPrefsDataManager;
import com.raldador.lib.pay.GLibMonthQueryCallback;
import com.raldador.lib.pay.GLibMonthQueryConstant;
import com.raldador.lib.util.GLibDateUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public class GLibMonthData {

    private static GLibMonthData instance = null;

    /**
     * Creates the shared instance on the first call and returns it afterwards.
     */
    public static GLibMonthData getInstance() {
        if (instance == null) {
            instance = new GLibMonthData();
        }

        return instance;
    }

    // 结果的回调
    private void querySuccess(int payIndex, GLibMonthQueryCallback cb) {
        // Maps GLib.spPayType 1, 2 and 3 to the CM, CU and CT success codes. Any other type
        // reports MONTH_QUERY_FAIL even though the give check passed.
        switch (GLib.spPayType) {
            case 1: {
                cb.monthQueryResult(GLibMonthQueryConstant.MONTH_QUERY_CM_SUCCESS, payIndex);
            }
            break;
            case 2: {
                cb.monthQueryResult(GLibMonthQueryConstant.MONTH_QUERY_CU_SUCCESS, payIndex);
            }
            break;
            case 3: {
                cb.monthQueryResult(GLibMonthQueryConstant.MONTH_QUERY_CT_SUCCESS, payIndex);
            }
            break;
            default:
                cb.monthQueryResult(GLibMonthQueryConstant.MONTH_QUERY_FAIL, payIndex);
        }
    }


    /**
     * currentTimeMill must be a decimal millisecond timestamp, or parseLong throws. Every path
     * calls cb exactly once with payIndex.
     */
    public void monthDataQuery(String currentTimeMill, int payIndex, GLibMonthQueryCallback cb) {
        long networkTime = Long.parseLong(currentTimeMill);
        // ---- 当前时间
        Date currentTime = new Date(networkTime);
        // ---- 赠送时间是否与当前时间同年同月
        boolean sameYearAndSameMonth = false;
        long buyTime = getBuyTime(payIndex);
        long giveTime = getGiveTime(payIndex);

        // A missing buy or give record reads as 0, so an index that was never bought fails here.
        if (buyTime == 0 || giveTime == 0) {
            cb.monthQueryResult(GLibMonthQueryConstant.MONTH_QUERY_FAIL,payIndex);
        } else {
            Date buyDateTime = new Date(buyTime);
            Date giveDateTime = new Date(giveTime);

            // Compares the GLibDateUtil.timestampToMonth values of the stored give time and the
            // supplied current time.
            sameYearAndSameMonth = GLibDateUtil.sameYearAndSameMonth(GLibDateUtil.timestampToMonth(giveTime), GLibDateUtil.timestampToMonth(networkTime));

            // 当月赠送的时间是否发放
            if (sameYearAndSameMonth) {
                // 如果是已经发放过了
                if (isGet(payIndex)) {
                    cb.monthQueryResult(GLibMonthQueryConstant.MONTH_QUERY_FAIL, payIndex);
                } else { // 当月赠送的时间没有发放，赠送时间，是否在方式之后，是否在当前时间之前
                    boolean giveBuy = GLibDateUtil.date1afterDate2(giveDateTime, buyDateTime);
                    boolean giveCurrent = GLibDateUtil.date1BeforDate2(giveDateTime, currentTime);

                    // Success needs the give time to be after the buy time and before the current
                    // time. The flag is not changed here; it becomes Y only through saveIsGet or
                    // saveGiveData.
                    if (giveBuy && giveCurrent) {
                        querySuccess(payIndex, cb);
                    } else {
                        cb.monthQueryResult(GLibMonthQueryConstant.MONTH_QUERY_FAIL, payIndex);
                    }
                }
            } else {  // 给下次赠送的时间做依据。
                boolean giveBuy = GLibDateUtil.date1afterDate2(giveDateTime, buyDateTime);
                boolean giveCurrent = GLibDateUtil.date1BeforDate2(giveDateTime, currentTime);

                if (giveBuy && giveCurrent) {
                    saveGiveTime(currentTimeMill, payIndex);
                    saveIsGet("N", payIndex);
                    querySuccess(payIndex, cb);
                } else {
                    cb.monthQueryResult(GLibMonthQueryConstant.MONTH_QUERY_FAIL, payIndex);
                }
            }
        }
    }


    public void saveIsGet(String isGet, int payIndex) {
        String fee = String.valueOf(payIndex);
        GLibPrefsDataManager.getInstance().saveStrData("f_i_m_g" + fee, isGet);
    }


    /**
     * Sets the give time 10 ms after the buy time so the strict after-buy check in monthDataQuery
     * holds. The Y flag counts the purchase month's gift as given. timeString must be numeric.
     */
    public void saveBuyData(String timeString, int payIndex) {
        String fee = String.valueOf(payIndex);
        long time = Long.parseLong(timeString) + 10;
        String giveTimeString = String.valueOf(time);
        GLibPrefsDataManager.getInstance().saveStrData("b_i_m_t" + fee, timeString);
        GLibPrefsDataManager.getInstance().saveStrData("i_m_g_t" + fee, giveTimeString);
        GLibPrefsDataManager.getInstance().saveStrData("f_i_m_g" + fee, "Y");

        Log.e("GLibMonthData", "saveBuyData = " + timeString + "," + payIndex);

    }

    /**
     * Overwrites the give time and flag but leaves the buy time as it is.
     */
    public void saveGiveData(String timeString, int payIndex, String isGet) {
        String fee = String.valueOf(payIndex);
        GLibPrefsDataManager.getInstance().saveStrData("i_m_g_t" + fee, timeString);
        GLibPrefsDataManager.getInstance().saveStrData("f_i_m_g" + fee, isGet);

        Log.e("GLibMonthData", "saveGiveData = " + timeString + "," + payIndex + "," + isGet);

    }

    public void saveGiveTime(String time, int payIndex) {
        String fee = String.valueOf(payIndex);
        GLibPrefsDataManager.getInstance().saveStrData("i_m_g_t" + fee, time);
    }

    /**
     * Returns 0 when no value is stored; a stored non-numeric string makes parseLong throw.
     * getGiveTime follows the same rule.
     */
    public long getBuyTime(int payIndex) {
        String fee = String.valueOf(payIndex);
        if (GLibPrefsDataManager.getInstance().getStrData("b_i_m_t" + fee) != null) {
            return Long.parseLong(GLibPrefsDataManager.getInstance().getStrData("b_i_m_t" + fee));
        }
        return 0l;
    }

    public long getGiveTime(int payIndex) {
        String fee = String.valueOf(payIndex);
        if (GLibPrefsDataManager.getInstance().getStrData("i_m_g_t" + fee) != null) {
            return Long.parseLong(GLibPrefsDataManager.getInstance().getStrData("i_m_g_t" + fee));
        }
        return 0l;
    }

    /**
     * Only the exact string Y counts as given; a missing value counts as not given.
     */
    public boolean isGet(int payIndex) {
        String fee = String.valueOf(payIndex);
        if (GLibPrefsDataManager.getInstance().getStrData("f_i_m_g" + fee) != null) {
            return GLibPrefsDataManager.getInstance().getStrData("f_i_m_g" + fee).equals("Y");
        }
        return false;
    }

    /**
     * 能连上网络时返回当前系统时间，否则返回0。
     */
    public long getNetWorkDateLong() {
        // The connection only tests reachability, and the returned time is the device clock. Any
        // IOException yields 0.
        try {
            URL url = new URL("http://www.baidu.com");
            URLConnection urlConnection = url.openConnection();//创建连接
            urlConnection.connect();
            ((HttpURLConnection) urlConnection).disconnect();
            return System.currentTimeMillis();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0l;
    }

    /**
     * 能连上网络时返回当前系统时间的字符串，否则返回null。
     */
    public String getNetWorkDateString() {
        // Uses the same reachability check as getNetWorkDateLong. Failure yields null, and passing
        // null to monthDataQuery makes parseLong throw.
        try {
            URL url = new URL("http://www.baidu.com");
            URLConnection urlConnection = url.openConnection();//创建连接
            urlConnection.connect();
            ((HttpURLConnection) urlConnection).disconnect();
            return String.valueOf(System.currentTimeMillis());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
