// Stand-in for the Lehihi game SDK (billing and sign-in), which no registry serves: only what the library calls.
// Init always succeeds and sign-in makes its own ids; pay answers unpaid unless a test calls setPaid(true).
package com.zqhy.sdk.platform;

import android.app.Activity;

import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.PayParams;

public class LehihiGameSDKApi {
    private static LehihiGameSDKApi instance;

    private boolean inited;
    private int logins;
    private boolean paid;
    private PayParams lastPayParams;

    public static synchronized LehihiGameSDKApi getInstance() {
        if (instance == null) {
            instance = new LehihiGameSDKApi();
        }
        return instance;
    }

    public boolean checkInit() {
        return inited;
    }

    public void init(Activity activity, int pid, String appkey, InitCallBack callBack) {
        inited = true;
        callBack.onInitSuccess();
    }

    public void registerReLoginCallBack(ReLoginCallBack callBack) {
    }

    public void login(Activity activity, LoginCallBack callBack) {
        logins++;
        callBack.onLoginSuccess("game" + logins, "user" + logins, "token" + logins);
    }

    public void pay(Activity activity, PayParams params, PayCallBack callBack) {
        lastPayParams = params;
        if (paid) {
            callBack.onPaySuccess(params.extendsinfo);
        } else {
            callBack.onPayFailure("unpaid");
        }
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public PayParams getLastPayParams() {
        return lastPayParams;
    }
}
