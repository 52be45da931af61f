/*
 * Result codes for GLibMonthQueryCallback: 0 is failure, and 1 to 3 are the success kinds that
 * GLibMonthData chooses from GLib.spPayType.
 */
package com.raldador.lib.pay;

/**
 * 月返回状态常量
 */
public interface GLibMonthQueryConstant {
    int MONTH_QUERY_FAIL  = 0;

    int MONTH_QUERY_CM_SUCCESS = 1;

    int MONTH_QUERY_CU_SUCCESS = 2;

    int MONTH_QUERY_CT_SUCCESS = 3;

    int MONTH_QUERY_NOT_FIND = 4;

    int MONTH_QUERY_TIME_OUT = -1;
}
