/*
 * Runs SDK start-up in the background: start sends an explicit intent with a private action, and
 * onHandleIntent, on the IntentService worker thread, runs performInit only for that action.
 * performInit loads the GLib config, sets up payment unless free mode is on, then reads an ad
 * switch from string resources.
 */
package com.raldador.lib;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.raldador.lib.util.CommUtils;
import com.wlzo.erkz.uuvq.M;

/**
 * 初始化SDK IntentService
 *
 */
public class GLibInitPayService extends IntentService {
    private static final String ACTION_INIT_WHEN_APP_CREATE = "com.raldador.lib.service.action.INITPAY";

    public GLibInitPayService() {
        // The name given to IntentService labels its worker thread.
        super("GLibAppliactionServiece");
    }

    public void start(Context context) {
        Intent intent = new Intent(context, GLibInitPayService.class);
        intent.setAction(ACTION_INIT_WHEN_APP_CREATE);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // A null intent, or an intent with any other action, is ignored.
            if (ACTION_INIT_WHEN_APP_CREATE.equals(action)) {
                performInit();
                Log.e("GLibInitPayService", "-----onHandleIntent end");
            }
        }
    }

    private void performInit() {
        GLib.initGLibConfig();
        // The free mode flag is read only after initGLibConfig has run.
        if (!GLib.m_is_free_mode) {
            GLib.initPay();
        }

        // 初始化UU果
        initUUSDK();
    }

    /**
     * UU果 sdk 初始化
     */
    private void initUUSDK() {
        String packageName = GLib.activity.getPackageName();
        // The glib_game_uu_ad resource must parse as an integer, or NumberFormatException ends
        // initialization. GLib.activity must already be set.
        int showOrNotShowAD = Integer.parseInt(GLib.activity.getString(CommUtils.getResString(packageName, "glib_game_uu_ad")));
        // Any value other than 1 skips the call.
        if (showOrNotShowAD == 1) {
            M.i(GLib.activity);
        }
    }
}
