/*
 * Turns an XML reply into a ResultXmlbean by walking it with Android's pull parser. An <xml> start
 * tag creates the bean, and each recognised child tag copies its text into the matching setter.
 * Unknown tags, whitespace text and end tags are passed over. Any parse error is printed, and
 * whatever bean exists so far is returned, which may be null or only partly filled.
 */
package com.bridera.pos.pay.wxpay;

import android.util.Xml;

import com.bridera.pos.bean.ResultXmlbean;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class WxUtil {
	public static ResultXmlbean XmlToBean(String xmlstr) {
		ResultXmlbean xmlbean = null;
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(new StringReader(xmlstr));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// A recognised tag seen before <xml> hits a null bean; the
					// NullPointerException is caught below and null is returned.
					if (parser.getName().equals("xml")) {
						xmlbean = new ResultXmlbean();
					} else if (parser.getName().equals("return_code")) {
						// next() reports CDATA as TEXT, so
						// <return_code><![CDATA[SUCCESS]]></return_code> gives SUCCESS. An empty
						// element lands on END_TAG, whose getText is null.
						parser.next();
						xmlbean.setReturn_code(parser.getText());
					} else if (parser.getName().equals("return_msg")) {
						parser.next();
						xmlbean.setReturn_msg(parser.getText());
					} else if (parser.getName().equals("appid")) {
						parser.next();
						xmlbean.setAppid(parser.getText());
					} else if (parser.getName().equals("mch_id")) {
						parser.next();
						xmlbean.setMch_id(parser.getText());
					} else if (parser.getName().equals("nonce_str")) {
						parser.next();
						xmlbean.setNonce_str(parser.getText());
					} else if (parser.getName().equals("sign")) {
						parser.next();
						xmlbean.setSign(parser.getText());
					} else if (parser.getName().equals("result_code")) {
						parser.next();
						xmlbean.setResult_code(parser.getText());
					} else if (parser.getName().equals("prepay_id")) {
						parser.next();
						xmlbean.setPrepay_id(parser.getText());
					} else if (parser.getName().equals("trade_type")) {
						parser.next();
						xmlbean.setTrade_type(parser.getText());
					} else if (parser.getName().equals("code_url")) {
						parser.next();
						xmlbean.setCode_url(parser.getText());
					} else if (parser.getName().equals("out_trade_no")) {
						parser.next();
						xmlbean.setOut_trade_no(parser.getText());
					} else if (parser.getName().equals("err_code")) {
						parser.next();
						xmlbean.setErr_code(parser.getText());
					} else if (parser.getName().equals("err_code_des")) {
						parser.next();
						xmlbean.setErr_code_des(parser.getText());
					} else if (parser.getName().equals("transaction_id")) {
						parser.next();
						xmlbean.setTransaction_id(parser.getText());
					} else if (parser.getName().equals("trade_state")) {
						parser.next();
						xmlbean.setTrade_state(parser.getText());
					} else if (parser.getName().equals("recall")) {
						parser.next();
						xmlbean.setRecall(parser.getText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				// For a recognised tag this advances past the text read above. A repeated tag
				// overwrites the earlier value.
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xmlbean;
	}

}
