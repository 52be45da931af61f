// Stand-in for the Lehihi game SDK (billing and sign-in), which no registry serves: only what the library calls.
package com.zqhy.sdk.callback;

public interface LoginCallBack {
    void onLoginSuccess(String gameuid, String lehihiuid, String token);

    void onLoginFailure(String error);

    void onLoginCancel();

    void onNoNetWork();
}
