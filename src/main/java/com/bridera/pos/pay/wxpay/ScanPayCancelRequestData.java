/*
 * Builds the signed XML body for a full refund of one order. getRequestData lists the app and
 * merchant ids, a nonce, the operator id, the order number and the amount, then hands the list to
 * genXml. genXml signs the name=value& pairs in list order, followed by key= and
 * WxPayConstants.private_key. It writes each pair as an escaped XML element and appends the
 * uppercased result of MD5.getMessageDigest as <sign>.
 */
package com.bridera.pos.pay.wxpay;

import com.bridera.pos.constants.WxPayConstants;
import com.bridera.pos.utils.BaseUtil;
import com.bridera.pos.utils.MD5;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ScanPayCancelRequestData {

	public static String getRequestData(String OpUserId, String Order,
			double Value) {
		// Names are added in ascending order because genXml signs the pairs in list order, so a
		// new parameter must go in its sorted place.
		List<NameValuePair> nvps = new LinkedList<NameValuePair>();
		nvps.add(new BasicNameValuePair("appid", WxPayConstants.APPID));
		nvps.add(new BasicNameValuePair("mch_id", WxPayConstants.mch_id));
		nvps.add(new BasicNameValuePair("nonce_str", BaseUtil
				.getRandomStringByLength(32)));
		nvps.add(new BasicNameValuePair("op_user_id", OpUserId));
		// The same order number fills both out_refund_no and out_trade_no, so there is one refund
		// number per order.
		nvps.add(new BasicNameValuePair("out_refund_no", Order));
		nvps.add(new BasicNameValuePair("out_trade_no", Order));
		// Rounded to whole fen like the charge, e.g. 56.99999 becomes 57. The same figure is sent
		// as refund_fee and total_fee, so the whole amount is refunded.
		long total = Math.round(Value);
		nvps.add(new BasicNameValuePair("refund_fee", total + ""));
		nvps.add(new BasicNameValuePair("total_fee", total + ""));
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
			xml.append(ScanPayRequestData.escapeXml(nvps.get(i).getValue()));
			xml.append("</" + nvps.get(i).getName() + ">");
		}
		// The signature covers the raw values while the XML carries escaped ones, and a null value
		// appears as the text null in both.
		String builder = MD5.getMessageDigest(sb.append("key=")
				.append(WxPayConstants.private_key).toString().getBytes());
		String appsign = builder.toUpperCase();
		xml.append("<sign><![CDATA[").append(appsign).append("]]></sign>")
				.append("</xml>");

		try {
			return new String(xml.toString().getBytes(), "ISO8859-1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
