/*
 * Builds a signed XML request naming one order. getRequestData lists the app id, merchant id, a
 * nonce from BaseUtil and out_trade_no. genXml writes each pair as an element and appends <sign>.
 * That element holds the uppercased digest of the name=value& pairs in list order, followed by
 * key= and the merchant key.
 */
package com.bridera.pos.pay.wxpay;

import com.bridera.pos.constants.WxPayConstants;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.MD5;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ScanPayReverseRequestData {

	public static String getRequestData(String Order) {
		List<NameValuePair> nvps = new LinkedList<NameValuePair>();
		nvps.add(new BasicNameValuePair("appid", WxPayConstants.APPID));
		nvps.add(new BasicNameValuePair("mch_id", WxPayConstants.mch_id));
		nvps.add(new BasicNameValuePair("nonce_str", BaseUtil
				.getRandomStringByLength(32)));
		// The nonce is fetched anew on each call, so repeated calls for the same order produce
		// different bodies and signatures.
		nvps.add(new BasicNameValuePair("out_trade_no", Order));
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
			xml.append(nvps.get(i).getValue());
			xml.append("</" + nvps.get(i).getName() + ">");
		}
		String builder = MD5.getMessageDigest(sb.append("key=").append(WxPayConstants.private_key)
				.toString().getBytes());
		String appsign = builder.toUpperCase();
		xml.append("<sign><![CDATA[")
				.append(appsign)
				.append("]]></sign>")
				.append("</xml>");

		// If the re-decoding throws, the trace is printed and an empty string is returned instead
		// of an exception.
		try {
			return new String(xml.toString().getBytes(), "ISO8859-1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
