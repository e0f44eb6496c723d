/*
 * Thin wrapper over android.util.Base64: encoding uses NO_WRAP, so the output is a single line,
 * while decoding uses DEFAULT.
 */
package com.bridera.pos.pay.alipay.sign;

/**
 * Standard Base64; decoding skips line breaks.
 */
public class Base64 {

    public static byte[] decodeBase64(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }

    public static byte[] encodeBase64(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }
}
