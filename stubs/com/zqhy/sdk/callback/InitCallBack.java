// Stand-in for the Lehihi game SDK (billing and sign-in), which no registry serves: only what the library calls.
package com.zqhy.sdk.callback;

public interface InitCallBack {
    void onInitSuccess();

    void onInitFailure(String error);

    void onNoNetWork();
}
