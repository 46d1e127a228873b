/*
 * Chooses one OkHttp builder factory at class load from the test-mode flag and hands out a fresh
 * builder on each getClientBuilder call. Both factories replace HttpsURLConnection's process-wide
 * default socket factory with a TLS socket factory, so every call has that side effect. Only the
 * test-mode builder also installs the factory on the OkHttp builder, paired with the platform's
 * default X.509 trust manager.
 */
package com.pelvinex.android.network.core;

import com.pelvinex.android.common.utils.Utility;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class VmcpClient {

	private static final String TAG = VmcpClient.class.getSimpleName();

	private static IVmcpClient CLIENT;

	static {

		// Evaluated once; changing test mode later does not switch the implementation.
		if (Utility.isTestMode()) {
			CLIENT = new DebugHttpClient();
		} else {
			CLIENT = new ReleaseHttpClient();
		}

	}

	public static OkHttpClient.Builder getClientBuilder() {
		return CLIENT.getOkHttpClientBuilder();
	}

	/**
	 * @class DebugHttpClient An OkHttp client builder for test mode.
	 * Uses the default trust managers.
	 */
	static class DebugHttpClient implements IVmcpClient {

		@Override
		public OkHttpClient.Builder getOkHttpClientBuilder() {

			OkHttpClient.Builder builder = new OkHttpClient.Builder();

			VmcpTLSSocketFactory sslSocketFactory = new VmcpTLSSocketFactory(true);
			HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
			builder.sslSocketFactory(sslSocketFactory, defaultTrustManager());
			builder.build();

			return builder;
		}

		private static X509TrustManager defaultTrustManager() {
			try {
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the system's default trust store. The
				// first X.509 manager found is returned, and an IllegalStateException is thrown if
				// none exists or init fails.
				factory.init((KeyStore) null);
				for (TrustManager trustManager : factory.getTrustManagers()) {
					if (trustManager instanceof X509TrustManager) {
						return (X509TrustManager) trustManager;
					}
				}
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException("No default trust manager", e);
			}
			throw new IllegalStateException("No default X509 trust manager");
		}
	}

	/**
	 * @class ReleaseHttpClient An OkHttp client builder for production.
	 * Uses the default trust managers.
	 */
	static class ReleaseHttpClient implements IVmcpClient {

		@Override
		public OkHttpClient.Builder getOkHttpClientBuilder() {

			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			HttpsURLConnection.setDefaultSSLSocketFactory(new VmcpTLSSocketFactory(false));
			return builder;
		}
	}

	/**
	 * @interface IVmcpClient
	 * Interface for all OKHttp client builders.
	 */
	interface IVmcpClient {
		OkHttpClient.Builder getOkHttpClientBuilder();
	}

}
