package com.raldador.lib.pay;

/**
 * 计费点信息
 */
public class GLibPayInfo {
}
