/*
 * SSL socket factory that delegates to the TLS context's own factory and restricts each socket it
 * creates to TLSv1.2 and a fixed list of allowed cipher suites. Each createSocket overload builds
 * the socket through the delegate and passes it to configureSocket. On the first SSL socket, the
 * allowed list is cut down once to the suites that socket has enabled. That trimmed static list is
 * then used by all later sockets of all instances.
 */
package com.pelvinex.android.network.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class VmcpTLSSocketFactory extends SSLSocketFactory {
	private static final String TAG = "VmcpTLSSocketFactory";
	private static final String TLS_V_1_2 = "TLSv1.2";
	private static boolean isCiphersFiltered = false;
	private SSLSocketFactory mSSLSocketFactory;

	/**
	 * Cipher suites allowed for VMCP connections.
	 */
    private static ArrayList<String> VISA_WHITE_LISTED_CIPHER_SUITE_LIST = new ArrayList<>();

	static {
		// This order is the order handed to setEnabledCipherSuites; filtering later removes
		// entries but never adds any.
		VISA_WHITE_LISTED_CIPHER_SUITE_LIST.add("TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256");
		VISA_WHITE_LISTED_CIPHER_SUITE_LIST.add("TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384");
		VISA_WHITE_LISTED_CIPHER_SUITE_LIST.add("TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256");
        VISA_WHITE_LISTED_CIPHER_SUITE_LIST.add("TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384");

		VISA_WHITE_LISTED_CIPHER_SUITE_LIST.add("TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA");
        VISA_WHITE_LISTED_CIPHER_SUITE_LIST.add("TLS_RSA_WITH_AES_128_CBC_SHA");
        VISA_WHITE_LISTED_CIPHER_SUITE_LIST.add("TLS_RSA_WITH_AES_128_CBC_SHA256");
        VISA_WHITE_LISTED_CIPHER_SUITE_LIST.add("TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA");
        VISA_WHITE_LISTED_CIPHER_SUITE_LIST.add("TLS_RSA_WITH_AES_128_GCM_SHA256");

    }

	/**
	 * trustedCert only chooses whether the context gets a new SecureRandom or null, which means
	 * the platform's default source. Both paths pass null key and trust managers, so the platform
	 * defaults are used.
	 */
	public VmcpTLSSocketFactory(boolean trustedCert) {
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.getProtocol();
			if (trustedCert) {
				sslContext.init(null, null, new SecureRandom());
				sslContext.getProtocol();
			} else {
				sslContext.init(null, null, null);
				sslContext.getProtocol();
			}

			this.mSSLSocketFactory = sslContext.getSocketFactory();

		} catch (GeneralSecurityException exc) {
			exc.getMessage();
		}
	}

	@Override
	public String[] getDefaultCipherSuites() {
		// These lists come from the delegate, not from the trimmed allow-list applied to created
		// sockets.
		return this.mSSLSocketFactory.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return this.mSSLSocketFactory.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		return configureSocket(mSSLSocketFactory.createSocket(socket, host, port, autoClose));
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return configureSocket(mSSLSocketFactory.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return configureSocket(mSSLSocketFactory.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return configureSocket(mSSLSocketFactory.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return configureSocket(mSSLSocketFactory.createSocket(address, port, localAddress, localPort));
	}

	private static Socket configureSocket(Socket socket) {

		// Non-SSL sockets pass through unchanged. Filtering must run before
		// setEnabledCipherSuites, because that call rejects suite names the socket does not
		// support.
		if (socket != null && socket instanceof SSLSocket) {
			filterCipherSuites((SSLSocket)socket);
			((SSLSocket) socket).setEnabledProtocols(
					new String[] {TLS_V_1_2});
            ((SSLSocket) socket).setEnabledCipherSuites(VISA_WHITE_LISTED_CIPHER_SUITE_LIST.toArray(
					new String[VISA_WHITE_LISTED_CIPHER_SUITE_LIST.size()]));
		}
		return socket;
	}

	/**
	 * Ciphers supported by Android System can differ from our WHITE LIST.
	 * We should only try to set ciphers which are supported by Android system. Otherwise will get IllegalArgumentException.
	 */
	private static void filterCipherSuites (SSLSocket socket) {
		//If already set once, no need to continue.
		if (isCiphersFiltered) {
			return;
		}
		String[] enabledCipherSuites = socket.getEnabledCipherSuites();
		List<String> supportedCipherSuiteList = new ArrayList<>(Arrays.asList(enabledCipherSuites));
		// Example: if the first socket enables only the two ECDHE GCM suites, the list shrinks to
		// those two. It stays that way for the life of the process, since the flag set below stops
		// any later re-check.
		VISA_WHITE_LISTED_CIPHER_SUITE_LIST.retainAll(supportedCipherSuiteList);
		isCiphersFiltered = true;

	}

}
