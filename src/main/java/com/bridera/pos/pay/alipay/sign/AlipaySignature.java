/*
 * Builds the string to sign from request parameters and signs or verifies it with RSA.
 * getSignatureContent merges the application and protocol parameters and hands them to
 * getSignContent, whose sorted output is what rsaSign signs. rsaCheck rebuilds that string from a
 * reply's parameters and verifies the reply's sign value against it. Only the RSA2 sign type is
 * accepted; any other type throws AlipayApiException.
 */
package com.bridera.pos.pay.alipay.sign;

import com.bridera.pos.pay.alipay.bulider.AlipayApiException;
import com.bridera.pos.pay.alipay.request.RequestParametersHolder;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

/**
 * RSA2 (SHA256withRSA) signing and checking over the sorted request parameters.
 */
public class AlipaySignature {

    /**
     * Application and protocol parameters, sorted by name, as k=v joined by &.
     */
    public static String getSignatureContent(RequestParametersHolder holder) {
        // A TreeMap sorts keys in natural String order; the protocol parameters go in last, so on
        // a shared name the protocol value wins.
        Map<String, String> params = new TreeMap<String, String>();
        if (holder.getApplicationParams() != null) {
            params.putAll(holder.getApplicationParams());
        }
        if (holder.getProtocalMustParams() != null) {
            params.putAll(holder.getProtocalMustParams());
        }
        return getSignContent(params);
    }

    /**
     * Sorted k=v&k=v with raw values; "sign" and empty values are left out.
     */
    public static String getSignContent(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts any input map, so {b=2, a=1, sign=x, c=""} gives a=1&b=2.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || StringUtils.isEmpty(entry.getKey()) || StringUtils.isEmpty(entry.getValue())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Values are appended raw, not URL-encoded, unlike in WebUtils.buildQuery.
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * privateKey is a Base64 PKCS#8 RSA key; returns the Base64 signature.
     */
    public static String rsaSign(String content, String privateKey, String charset, String signType) throws AlipayApiException {
        try {
            // The key text is Base64-decoded and parsed as PKCS#8; a malformed key ends in the
            // generic catch below.
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decodeBase64(privateKey.getBytes())));
            Signature signature = Signature.getInstance(algorithm(signType));
            signature.initSign(key);
            // charset decides how content becomes bytes; an unknown charset name also lands in the
            // generic catch.
            signature.update(content.getBytes(charset));
            return new String(Base64.encodeBase64(signature.sign()));
        } catch (AlipayApiException e) {
            throw e;
        } catch (Exception e) {
            throw new AlipayApiException("RSA sign failed, content = " + content, e);
        }
    }

    /**
     * Checks params' "sign" against the other parameters; publicKey is a Base64 X.509 RSA key.
     */
    public static boolean rsaCheck(Map<String, String> params, String publicKey, String charset, String signType) throws AlipayApiException {
        String sign = params.get("sign");
        // A missing or empty sign returns false before any key is parsed.
        if (StringUtils.isEmpty(sign)) {
            return false;
        }
        // getSignContent leaves out the sign entry itself, so the verified content never includes
        // the signature.
        String content = getSignContent(params);
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decodeBase64(publicKey.getBytes())));
            Signature signature = Signature.getInstance(algorithm(signType));
            signature.initVerify(key);
            signature.update(content.getBytes(charset));
            // A signature that does not match returns false rather than throwing.
            return signature.verify(Base64.decodeBase64(sign.getBytes()));
        } catch (AlipayApiException e) {
            throw e;
        } catch (Exception e) {
            throw new AlipayApiException("RSA check failed, content = " + content, e);
        }
    }

    /**
     * Maps the sign type to a JCA algorithm name; null, "RSA" or any other value throws.
     */
    private static String algorithm(String signType) throws AlipayApiException {
        if ("RSA2".equals(signType)) {
            return "SHA256WithRSA";
        }
        throw new AlipayApiException("Sign type not supported: " + signType);
    }
}
