/*
 * Lazily builds one shared instance that reads two parallel string arrays from the app's
 * resources, fee amounts and fee names, both indexed by the same fee index. The first getInstance
 * call needs GLib.activity set.
 */
package com.raldador.lib.conf;

import android.content.res.Resources;

import com.raldador.lib.GLib;

/**
 * 计费点配置，来自资源 glib_fee_money（分）与 glib_fee_name
 */
public class GLibConf {
    private static GLibConf instance = null;

    private String[] feeMoney;
    private String[] feeName;

    public static GLibConf getInstance() {
        if (instance == null) {
            instance = new GLibConf();
        }
        return instance;
    }

    private GLibConf() {
        Resources res = GLib.activity.getResources();
        String packageName = GLib.activity.getPackageName();
        feeMoney = res.getStringArray(res.getIdentifier("glib_fee_money", "array", packageName));
        feeName = res.getStringArray(res.getIdentifier("glib_fee_name", "array", packageName));
    }

    public String getFeeMoney(int feeIndex) {
        // feeIndex must lie within the array, or ArrayIndexOutOfBoundsException is thrown.
        return feeMoney[feeIndex];
    }

    public String getFeeName(int feeIndex) {
        return feeName[feeIndex];
    }
}
