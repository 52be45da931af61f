package com.raldador.lib.pay;

/**
 * 支付结果的回调：1 成功，0 失败，2 取消
 */
public interface GLibPayCallback {
	/**
	 * feeIndex echoes the index given to pay, so one callback can serve several fee points.
	 */
	public void onPayResult(int result, int feeIndex);
}
