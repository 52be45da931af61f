/*
 * Keeps the game's Activity and the library's shared static state; GLib.activity must be set
 * first, because config loading, the carrier lookup, pay setup, the network check and the name
 * lookup all call through it. initGLibConfig loads the fee config and sets spPayType from the SIM
 * operator. initPay then builds the channel into the static pay field.
 */
package com.raldador.lib;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.raldador.lib.conf.GLibConf;
import com.raldador.lib.pay.GLibPay;
import com.raldador.lib.pay.GLibPayLehihi;
import com.raldador.lib.util.CommUtils;

/**
 * 游戏调用的入口：游戏的 Activity 与全局状态
 */
public class GLib {
    public static Activity activity = null;

    public static boolean m_is_free_mode = false;

    // 黑白群判断结果
    public static boolean isBlack = false;

    // 运营商：1 移动，2 联通，3 电信，0 未知
    public static int spPayType = 0;

    // initPay 创建的支付渠道
    public static GLibPay pay = null;

    /**
     * 加载配置，按 SIM 卡运营商设置 spPayType
     */
    public static void initGLibConfig() {
        // Reads the fee arrays now, while activity is set; later getInstance calls reuse this
        // instance.
        GLibConf.getInstance();
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Any operator code not listed takes the default branch and gives 0.
        switch (tm.getSimOperator()) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                spPayType = 1;
                break;
            case "46001": case "46006": case "46009":
                spPayType = 2;
                break;
            case "46003": case "46005": case "46011":
                spPayType = 3;
                break;
            default:
                spPayType = 0;
        }
    }

    /**
     * 创建支付渠道，在 UI 线程执行其 onCreate
     */
    public static void initPay() {
        pay = new GLibPayLehihi(activity);
        // The runnable reads the static pay field when it runs, not when it is posted.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pay.onCreate();
            }
        });
    }

    /**
     * 无网络连接时返回0
     */
    public static int getNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // info is null when no network is active; a network that exists but is not connected also
        // gives 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return 1;
    }

    public static class GLibAbout {
        public static String getGameName() {
            return activity.getString(CommUtils.getResString(activity.getPackageName(), "glib_game_info_name"));
        }
    }
}
