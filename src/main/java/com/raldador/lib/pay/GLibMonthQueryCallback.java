/*
 * Receives a month query's result code together with its pay index.
 */
package com.raldador.lib.pay;

/**
 * 月返回结果的回调
 */
public interface GLibMonthQueryCallback {
	public void monthQueryResult(int result, int payIndex);
}
