/*
 * Holds the payment partner config: an account plus one Alipay and one WeChat Pay section, each
 * with its own String enable flag. AlipayConstants.setData stores the Alipay section and treats
 * only the exact string "1" as enabled; any other value, null included, is stored as false.
 */
package com.bridera.pos.bean;

/**
 * Payment partner config (decoded from api/pos/paypartner).
 */
public class PayPartnerBean {
    private String account;
    private AlipayBean alipay;
    private WxPayBean wxpay;

    public String getAccount() {
        return account;
    }

    public AlipayBean getAlipay() {
        return alipay;
    }

    public WxPayBean getWxpay() {
        return wxpay;
    }

    /**
     * The WeChat Pay section carries appid, mchid and key, which are read only through the
     * getters.
     */
    public static class WxPayBean {
        private String appid;
        private String mchid;
        private String key;
        // "1" = open
        private String enable;

        public String getAppid() {
            return appid;
        }

        public String getMchid() {
            return mchid;
        }

        public String getKey() {
            return key;
        }

        public String getEnable() {
            return enable;
        }
    }

    /**
     * The Alipay section's rsa_private is the key string that AlipaySignature.rsaSign decodes as
     * Base64 PKCS#8.
     */
    public static class AlipayBean {
        private String appid;
        private String rsa_private;
        // "1" = open
        private String enable;

        public String getAppid() {
            return appid;
        }

        public String getRsa_private() {
            return rsa_private;
        }

        public String getEnable() {
            return enable;
        }
    }
}
