/*
 * Builds order ids: getCpOrder(3) gives "3_" followed by a random UUID's 32 hex digits.
 */
package com.raldador.lib.util;

import java.util.UUID;

public class StringUtil {
    /**
     * 每次调用生成唯一的订单号，以计费点下标开头
     */
    public static String getCpOrder(int feeIndex) {
        return feeIndex + "_" + UUID.randomUUID().toString().replace("-", "");
    }
}
