/*
 * Sends a request body over TLS with a client certificate to WxPayConstants.API_CANCEL_URL. run
 * loads apiclient_cert.p12 from ApiConstants.Paths.BASE_PATH as PKCS12, using the merchant id as
 * password. It installs the keystore in an SSLSocketFactory on a new HttpUtils and posts the body,
 * reporting through requestCallBack. The file is read again on every call.
 */
package com.bridera.pos.pay.wxpay;

import com.bridera.pos.constants.ApiConstants;
import com.bridera.pos.constants.WxPayConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;

public class WxScanPayCancel {

	public void run(String RequestData, RequestCallBack<String> requestCallBack) {
		FileInputStream instream = null;
		KeyStore keyStore = null;
		try {
			instream = new FileInputStream(new File(ApiConstants.Paths.BASE_PATH + "/apiclient_cert.p12"));
			KeyStore loaded = KeyStore.getInstance("PKCS12");
			loaded.load(instream, WxPayConstants.mch_id.toCharArray());
			// keyStore is set only after load returns, so it stays null on any failure above and
			// serves as the loaded flag.
			keyStore = loaded;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} finally {
			try {
				if (instream != null) {
					instream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (keyStore == null) {
			// With a missing or unreadable certificate, onFailure runs on the caller's thread and
			// nothing is sent.
			requestCallBack.onFailure(new HttpException("client certificate not loaded"), "client certificate not loaded");
			return;
		}

		HttpUtils httpUtils = new HttpUtils();
		try {
			// If building the factory throws, the trace is printed and the request goes out with
			// HttpUtils' default socket factory, without the client certificate.
			httpUtils.configSSLSocketFactory(new SSLSocketFactory(keyStore, WxPayConstants.mch_id));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		}

		RequestParams requestParams = new RequestParams();
		try {
			StringEntity entity;
			entity = new StringEntity(RequestData);
			requestParams.setBodyEntity(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}

		httpUtils.send(HttpRequest.HttpMethod.POST, WxPayConstants.API_CANCEL_URL,
				requestParams, requestCallBack);
	}
}
