/*
 * Receives a request's outcome: either an error message or the response body.
 */
package com.raldador.lib.net;

/**
 * 网络请求结果的回调
 */
public interface GLibHttpCallback {
    public void onError(String err);

    public void onFinished(String data);
}
