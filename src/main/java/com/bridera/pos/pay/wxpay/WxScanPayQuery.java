/*
 * Posts a signed request body to WxPayConstants.API_QUERY_URL through a new HttpUtils without a
 * client certificate. The response or failure arrives in requestCallBack.
 */
package com.bridera.pos.pay.wxpay;

import com.bridera.pos.constants.WxPayConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;

public class WxScanPayQuery {

	public void run(String RequestData, RequestCallBack<String> requestCallBack) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		try {
			StringEntity entity;
			entity = new StringEntity(RequestData);
			requestParams.setBodyEntity(entity);
		} catch (Exception e) {
			// If the entity cannot be built, the trace is printed and the POST is still sent with
			// no body set.
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, WxPayConstants.API_QUERY_URL,
				requestParams, requestCallBack);
	}
}
