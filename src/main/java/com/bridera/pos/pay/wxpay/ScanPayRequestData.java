/*
 * Builds the signed XML body for charging a scanned payment code. getRequestData gathers the
 * account ids, the auth code, description, amount, order number, a nonce and the address from
 * Tools.getLocalHostIp(). genXml signs the pairs in list order and writes escaped XML. escapeXml
 * is also used by the refund builder.
 */
package com.bridera.pos.pay.wxpay;

import com.bridera.pos.constants.WxPayConstants;
import com.bridera.pos.udp.Tools;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.MD5;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ScanPayRequestData {

	public static String getRequestData(String Body, String Value,
			String AuthCode, String Order) {
		List<NameValuePair> nvps = new LinkedList<NameValuePair>();
		nvps.add(new BasicNameValuePair("appid", WxPayConstants.APPID));
		nvps.add(new BasicNameValuePair("auth_code", AuthCode));
		nvps.add(new BasicNameValuePair("body", Body));
		nvps.add(new BasicNameValuePair("input_charset", "UTF-8"));
		nvps.add(new BasicNameValuePair("mch_id", WxPayConstants.mch_id));
		nvps.add(new BasicNameValuePair("nonce_str", BaseUtil
				.getRandomStringByLength(32)));
		nvps.add(new BasicNameValuePair("out_trade_no", Order));
		nvps.add(new BasicNameValuePair("spbill_create_ip", Tools.getLocalHostIp()));
		// Value is sent exactly as given; nothing here rounds or formats it.
		nvps.add(new BasicNameValuePair("total_fee", Value));
		return genXml(nvps);
	}

	public static String genXml(List<NameValuePair> nvps) {
		StringBuilder sb = new StringBuilder();
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><xml>");
		for (int i = 0; i < nvps.size(); i++) {
			sb.append(nvps.get(i).getName());
			sb.append('=');
			sb.append(nvps.get(i).getValue());
			sb.append('&');
			xml.append("<" + nvps.get(i).getName() + ">");
			xml.append(escapeXml(nvps.get(i).getValue()));
			xml.append("</" + nvps.get(i).getName() + ">");
		}
		String builder = MD5.getMessageDigest(sb.append("key=")
				.append(WxPayConstants.private_key).toString().getBytes());
		String appsign = builder.toUpperCase();
		xml.append("<sign><![CDATA[").append(appsign).append("]]></sign>")
				.append("</xml>");

		try {
			// getBytes uses the platform default charset (UTF-8 on Android). Reading those bytes
			// back as ISO-8859-1 gives one char per byte, so a Latin-1 encoder later reproduces
			// the same bytes. Any exception yields an empty string.
			return new String(xml.toString().getBytes(), "ISO8859-1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * & is replaced first so the & inside &lt; and &gt; is not escaped again: a<b&c becomes
	 * a&lt;b&amp;c. Null is returned unchanged.
	 */
	static String escapeXml(String s) {
		if (s == null) {
			return s;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
