/*
 * Trust manager whose check methods return without throwing, so no certificate chain is rejected,
 * and which reports an empty list of accepted issuers.
 */
package com.ralbelio.pushnotificationservice;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/** 推送连接使用的证书信任管理器：接受服务器证书 */
public class GPushX509TrustManager implements X509TrustManager {
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}
}
