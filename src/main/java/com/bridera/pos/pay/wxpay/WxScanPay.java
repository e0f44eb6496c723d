/*
 * Posts an already signed request body to WxPayConstants.API_URL through a new xUtils HttpUtils,
 * without configuring a client certificate, and reports the outcome through the given callback.
 */
package com.bridera.pos.pay.wxpay;

import com.bridera.pos.constants.WxPayConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;

public class WxScanPay {

	public void run(String RequestData, RequestCallBack<String> requestCallBack) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		try {
			StringEntity entity;
			// StringEntity(String) encodes with ISO-8859-1, which turns a one-char-per-byte string
			// back into its original bytes.
			entity = new StringEntity(RequestData);
			requestParams.setBodyEntity(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, WxPayConstants.API_URL,
				requestParams, requestCallBack);
	}
}
