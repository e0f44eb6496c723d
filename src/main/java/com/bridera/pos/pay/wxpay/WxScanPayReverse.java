/*
 * Sends a request body to WxPayConstants.API_REVERSE_URL over TLS with a client certificate. run
 * reads apiclient_cert.p12 under ApiConstants.Paths.BASE_PATH into a PKCS12 KeyStore unlocked with
 * the merchant id. It wraps the keystore in an SSLSocketFactory for a fresh HttpUtils, then posts
 * the body. If the certificate fails to load, the call ends through requestCallBack.onFailure and
 * no request is made.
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

public class WxScanPayReverse {

	public void run(String RequestData, RequestCallBack<String> requestCallBack) {
		FileInputStream instream = null;
		KeyStore keyStore = null;
		// keyStore is assigned before load runs, so a non-null keyStore does not prove it loaded;
		// this flag is set only once load returns.
		boolean loaded = false;
		try {
			instream = new FileInputStream(new File(ApiConstants.Paths.BASE_PATH + "/apiclient_cert.p12"));
			keyStore = KeyStore.getInstance("PKCS12");
			// The merchant id serves as the keystore password here and as the key password in the
			// SSLSocketFactory below.
			keyStore.load(instream, WxPayConstants.mch_id.toCharArray());
			loaded = true;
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

		if (!loaded) {
			requestCallBack.onFailure(new HttpException("Client certificate could not be loaded"),
					"Client certificate could not be loaded");
			return;
		}

		HttpUtils httpUtils = new HttpUtils();
		try {
			// A failing factory constructor is only logged, which leaves HttpUtils with its
			// default socket factory for the request.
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

		httpUtils.send(HttpRequest.HttpMethod.POST, WxPayConstants.API_REVERSE_URL,
				requestParams, requestCallBack);
	}
}
