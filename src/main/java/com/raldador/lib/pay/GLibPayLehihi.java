/*
 * Adapts the GLibPay interface to LehihiGameSDKApi. onCreate initializes the SDK once; init
 * success registers a relogin handler and starts login. pay builds PayParams at once when logged
 * in; otherwise it stores the fee index and callback, logs in, and is re-entered from login
 * success. Login state and credentials are static, so all instances share them. GLibPayCallback
 * gets 0 for failure or no network at pay time, 1 for success, and 2 for cancel or no network
 * during login.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.raldador.lib.GLib;
import com.raldador.lib.conf.GLibConf;
import com.raldador.lib.util.CommUtils;
import com.raldador.lib.util.StringUtil;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.platform.LehihiGameSDKApi;
import com.zqhy.sdk.ui.FloatWindowManager;

import java.text.DecimalFormat;

public class GLibPayLehihi implements GLibPay {
    /**
     * Set to 1 when the orientation resource reads portrait. initParam never sets it back to 0.
     */
    public static int orientation = 0;

    private Activity activity = null;

    /**
     * payLogin marks a login started by pay, which must resume the payment once login succeeds.
     */
    static boolean isLogin = false, payLogin = false;
    static String userName = "", userToken = "", userUid = "";
    /**
     * Lets only the first cancel after each pay call be reported, since pay resets it.
     */
    private boolean cancel = false;
    private String appkeyLehihi = "";
    private int pidLehihi = 1;

    public GLibPayLehihi(Activity activity) {
        this.activity = activity;
        initParam();
    }

    /**
     * glib_lehihi_pid must hold an integer, or the constructor throws.
     */
    private void initParam() {
        String packageName = activity.getPackageName();
        appkeyLehihi = activity.getString(CommUtils.getResString(packageName, "glib_lehihi_appkey"));
        pidLehihi = Integer.parseInt(activity.getString(CommUtils.getResString(packageName, "glib_lehihi_pid")));
        String screenOrientationStr = activity.getString(CommUtils.getResString(packageName, "glib_game_info_screen_orientation"));
        if (screenOrientationStr.equals("portrait")) {
            orientation = 1;
        }
    }


    @Override
    public void check() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate() {
        // Skips init when the SDK says it is already initialized; login then follows from
        // initCallBack.
        if (!LehihiGameSDKApi.getInstance().checkInit()) {
            LehihiGameSDKApi.getInstance().init(activity, pidLehihi, appkeyLehihi, initCallBack);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // The floating window is shown while resumed, hidden on stop and destroyed on destroy.
        FloatWindowManager.getInstance(activity.getApplicationContext()).showFloat();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        FloatWindowManager.getInstance(activity.getApplicationContext()).hideFloat();
    }

    @Override
    public void onDestroy() {
        FloatWindowManager.getInstance(activity.getApplicationContext()).destroyFloat();
    }

    @Override
    public GLibPayInfo getA5PayInfo(int index) {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getOper() {
        return 0;
    }

    /**
     * Holds the pending request while a login started by pay is in progress. The pay parameter of
     * the same name shadows this field.
     */
    GLibPayCallback a5PayCallback = null;
    int a5FeeIndex = 0;

    @Override
    public void pay(int feeIndex, GLibPayCallback a5PayCallback) {
        // Resetting here stops a pay re-entered from login success from looping into another
        // login, and lets a new payment report cancel.
        payLogin = false;
        cancel = false;
        // A network state of 0 fails at once with result 0.
        if (GLib.getNetworkState() == 0) {
            Toast.makeText(activity, "请联网后支付", Toast.LENGTH_SHORT).show();
            a5PayCallback.onPayResult(0, feeIndex);
            return;
        }
        if (isLogin) {
            // The fee money is in cents: "600" becomes 6.00 and then an amount of 6.0. A
            // non-numeric fee string makes parseFloat throw.
            float money = Float.parseFloat(GLibConf.getInstance().getFeeMoney(feeIndex));
            DecimalFormat df = new DecimalFormat("#0.00");
            String price = df.format(money / 100f);

            PayParams params = new PayParams();
            params.extendsinfo = StringUtil.getCpOrder(feeIndex);// 服务器透传参数
            params.username = userName;
            params.token = userToken;    // 用户Token
            // Server and role ids are fixed at "1"; the game name fills both the role and server
            // names.
            params.serverid = "1";
            params.amount = Float.parseFloat(price);

            params.role_id = "1";
            params.role_name = GLib.GLibAbout.getGameName();
            params.product_name = GLibConf.getInstance().getFeeName(feeIndex);
            params.servername = GLib.GLibAbout.getGameName();

            LehihiGameSDKApi.getInstance().pay(activity, params, new PayCallbackLehihi(a5PayCallback, feeIndex));
        } else {
            this.a5FeeIndex = feeIndex;
            this.a5PayCallback = a5PayCallback;
            payLogin = true;
            // On login success, onLoginSuccess calls pay again with the stored index and callback.
            lehihiLogin();
        }
    }

    private class PayCallbackLehihi implements PayCallBack {
        private GLibPayCallback a5PayCallback = null;
        private int a5FeeIndex = 0;

        public PayCallbackLehihi(GLibPayCallback a5PayCallback, int a5FeeIndex) {
            this.a5PayCallback = a5PayCallback;
            this.a5FeeIndex = a5FeeIndex;

        }

        @Override
        public void onPayCancel() {
            // Repeated cancel reports after the first are dropped until pay runs again.
            if (!cancel) {
                cancel = true;
                a5PayCallback.onPayResult(2, a5FeeIndex);
                Log.e("GLibLehihi", "onPayCancel");
            }

        }

        @Override
        public void onNoNetWork() {
            a5PayCallback.onPayResult(0, a5FeeIndex);
            Toast.makeText(activity, "请联网后支付", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPayFailure(String error) {
            a5PayCallback.onPayResult(0, a5FeeIndex);
            Log.e("GLibLehihi", "onPayFailure");
        }

        @Override
        public void onPaySuccess(String msg) {
            a5PayCallback.onPayResult(1, a5FeeIndex);
            Log.e("GLibLehihi", "onPaySuccess");
        }

    }

    /**
     * Registered on init success; each relogin request reruns the same login, which refreshes the
     * static credentials.
     */
    private ReLoginCallBack relogin = new ReLoginCallBack() {
        @Override
        public void onReLogin() {
            lehihiLogin();
        }
    };

    final void lehihiLogin() {
        LehihiGameSDKApi.getInstance().login(activity, lehihiLogin);
    }

    private InitCallBack initCallBack = new InitCallBack() {

        @Override
        public void onInitFailure(String error) {
            Log.e("GLibLehihi", "Lehihi init fail : " + error);
        }

        @Override
        public void onInitSuccess() {
            Log.e("GLibLehihi", "Lehihi init success");
            LehihiGameSDKApi.getInstance().registerReLoginCallBack(relogin);
            lehihiLogin();
        }

        @Override
        public void onNoNetWork() {
            Log.e("GLibLehihi", "Lehihi init onNoNetWork");
        }
    };

    private LoginCallBack lehihiLogin = new LoginCallBack() {

        @Override
        public void onLoginSuccess(String gameuid, String lehihiuid, String token) {
            // userName takes the SDK user id and userUid the game id. The name and token go into
            // PayParams.
            isLogin = true;
            userName = lehihiuid;
            userUid = gameuid;
            userToken = token;

            // Resumes a payment held back by pay; payLogin is cleared when pay runs again, so this
            // happens once.
            if (payLogin) {
                pay(a5FeeIndex, a5PayCallback);
                Log.e("GLibLehihi", "Lehihi pay login succes ");
            }
            Log.e("GLibLehihi", "Lehihi login succes ");
        }

        @Override
        public void onNoNetWork() {
            isLogin = false;
            // When login fails during pay, the payment ends: no network and cancel report 2, and a
            // failure reports 0.
            if (payLogin) {
                a5PayCallback.onPayResult(2, a5FeeIndex);
            }
        }

        @Override
        public void onLoginFailure(String error) {
            isLogin = false;
            if (payLogin) {
                a5PayCallback.onPayResult(0, a5FeeIndex);
            }
            Log.e("GLibLehihi", "login error : " + error);
        }

        @Override
        public void onLoginCancel() {
            isLogin = false;
            if (payLogin) {
                a5PayCallback.onPayResult(2, a5FeeIndex);
            }
        }
    };


}
