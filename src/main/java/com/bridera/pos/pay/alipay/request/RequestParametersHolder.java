package com.bridera.pos.pay.alipay.request;

import com.bridera.pos.pay.alipay.bulider.AlipayHashMap;

/**
 * Application parameters (sent in the body) and protocol parameters (sent in the URL); the maps
 * are kept by reference.
 */
public class RequestParametersHolder {
    private AlipayHashMap applicationParams;
    private AlipayHashMap protocalMustParams;

    public AlipayHashMap getApplicationParams() {
        return applicationParams;
    }

    public void setApplicationParams(AlipayHashMap applicationParams) {
        this.applicationParams = applicationParams;
    }

    public AlipayHashMap getProtocalMustParams() {
        return protocalMustParams;
    }

    public void setProtocalMustParams(AlipayHashMap protocalMustParams) {
        this.protocalMustParams = protocalMustParams;
    }
}
