/*
 * Returns true only for null or length zero, so " " is not empty.
 */
package com.bridera.pos.pay.alipay.sign;

public class Utils {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
