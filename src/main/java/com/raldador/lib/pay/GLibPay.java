/*
 * A payment channel the game drives: it takes each Activity lifecycle event and onActivityResult,
 * and pay takes a fee index whose result returns through GLibPayCallback with that same index.
 */
package com.raldador.lib.pay;

import android.content.Intent;

/**
 * 支付渠道，游戏转发 Activity 生命周期
 */
public interface GLibPay {
    public void check();

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onCreate();

    public void onStart();

    public void onResume();

    public void onPause();

    public void onStop();

    public void onDestroy();

    public GLibPayInfo getA5PayInfo(int index);

    public String getName();

    public int getOper();

    public void pay(int feeIndex, GLibPayCallback a5PayCallback);
}
