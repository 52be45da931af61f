/*
 * Stores and reads string values by key in one private SharedPreferences file named glib_data,
 * through one shared instance that opens the file afresh from GLib.activity on each call.
 */
package com.raldador.lib.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldador.lib.GLib;

/**
 * 保存在游戏 Activity 的 SharedPreferences 中的数据
 */
public class GLibPrefsDataManager {
    private static final String PREFS_NAME = "glib_data";

    private static GLibPrefsDataManager instance = null;

    public static GLibPrefsDataManager getInstance() {
        if (instance == null) {
            instance = new GLibPrefsDataManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return GLib.activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveStrData(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * 未保存过的 key 返回 null
     */
    public String getStrData(String key) {
        return prefs().getString(key, null);
    }
}
