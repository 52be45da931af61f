// Stand-in for the Lehihi game SDK (billing and sign-in), which no registry serves: only what the library calls.
package com.zqhy.sdk.callback;

public interface PayCallBack {
    void onPaySuccess(String msg);

    void onPayFailure(String error);

    void onPayCancel();

    void onNoNetWork();
}
