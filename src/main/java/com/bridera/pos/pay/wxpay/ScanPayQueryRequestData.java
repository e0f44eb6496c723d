/*
 * Builds the signed XML body for an order status query. getRequestData lists the app id, merchant
 * id, a nonce from BaseUtil and the order number. genXml writes each pair as <name>value</name>
 * and appends a <sign> element. That element holds the uppercased MD5.getMessageDigest result over
 * the name=value& pairs in list order, followed by key= and the merchant key.
 */
package com.bridera.pos.pay.wxpay;

import com.bridera.pos.constants.WxPayConstants;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.MD5;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ScanPayQueryRequestData {

	public static String getRequestData(String Order) {
		List<NameValuePair> nvps = new LinkedList<NameValuePair>();
		nvps.add(new BasicNameValuePair("appid", WxPayConstants.APPID));
		nvps.add(new BasicNameValuePair("mch_id", WxPayConstants.mch_id));
		nvps.add(new BasicNameValuePair("nonce_str", BaseUtil
				.getRandomStringByLength(32)));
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
		// For order A1 the signed text reads appid=..&mch_id=..&nonce_str=..&out_trade_no=A1&key=
		// plus the key, so a reordered list gives a different sign.
		String builder = MD5.getMessageDigest(sb.append("key=").append(WxPayConstants.private_key)
				.toString().getBytes());
		String appsign = builder.toUpperCase();
		xml.append("<sign><![CDATA[")
				.append(appsign)
				.append("]]></sign>")
				.append("</xml>");

		try {
			return new String(xml.toString().getBytes(), "ISO8859-1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
