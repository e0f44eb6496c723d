/*
 * Checked exception for Alipay signing and request failures, optionally keeping the underlying
 * cause for the stack trace.
 */
package com.bridera.pos.pay.alipay.bulider;

public class AlipayApiException extends Exception {

    public AlipayApiException(String message) {
        super(message);
    }

    public AlipayApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
