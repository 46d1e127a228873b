/*
 * Wraps the platform TLS socket factory so that each SSL socket it creates is limited to TLS 1.2
 * and a fixed cipher suite list. Every createSocket overload delegates to the wrapped factory and
 * passes the result through configureSocket. The first SSL socket configured in the process trims
 * the static list in place to the suites that socket has enabled, and a static flag stops any
 * later trim, so all instances share the list as shaped by that first socket.
 */
package com.pelvinex.android.vmcp.rest.security;

import com.pelvinex.android.common.utils.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * This class is needed to force remove unsafe cipher suites if they are present in the socket.
 * This factory wraps the actual SSL socket factory.
 *
 */
public class VmcpTLSSocketFactory extends SSLSocketFactory {

    private static final String TLS_V_1_2 = "TLSv1.2";
    private static final String TAG = "VmcpTLSSocketFactory";

    /**
     * Static, so the trim runs once per process, not once per factory.
     */
    private static boolean isCiphersFiltered = false;

    /**
     * Narrowed in place by filterCipherSuites; every configured socket is then given exactly the
     * entries left.
     */
    private static ArrayList<String> VISA_WHITE_LISTED_CIPHER_SUITE_LIST = new ArrayList<String>();

    static {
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

    private SSLSocketFactory mSSLSocketFactory;

    /**
     * Creates the TLS socket factory to filter out unsafe cipher suites.
     * Only works for TLS 1.2 and above
     *
     */
    public VmcpTLSSocketFactory(boolean isTest) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");

            Log.v(TAG, "VmcpTLSSocketFactory initialized ::" + sslContext.getProtocol());

            // Both branches pass null key and trust managers, so platform defaults apply either
            // way; the test branch only supplies its own SecureRandom.
            if (isTest) {

                sslContext.init(null, null, new java.security.SecureRandom());

                Log.v(TAG, "VmcpTLSSocketFactory using default trust managers ::" + sslContext.getProtocol());
            } else {
                sslContext.init(null, null, null);
                Log.v(TAG, "VmcpTLSSocketFactory enforcing certificate trusting" + sslContext.getProtocol());
            }

            mSSLSocketFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "Failed to create security exception " + e.getMessage());
        }
    }


    /**
     * Reports the wrapped factory's suites, not the narrower set forced onto created sockets.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return mSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mSSLSocketFactory.getSupportedCipherSuites();
    }

    /**
     * Each overload only delegates and configures the result, so a new overload must also go
     * through configureSocket to get the restrictions.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose)
            throws IOException {
        return configureSocket(mSSLSocketFactory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return configureSocket(mSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        return configureSocket(mSSLSocketFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return configureSocket(mSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return configureSocket(mSSLSocketFactory.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Null and non-SSL sockets come back unchanged. On the first call the trim must run before the
     * suites are overwritten, since it reads this socket's default enabled suites.
     */
    private static Socket configureSocket(Socket socket) {

        if (socket != null && socket instanceof SSLSocket) {
            filterCipherSuites(((SSLSocket) socket));

            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.2"});

            SSLSocket sslSocket = (SSLSocket) socket;
            ArrayList<String> enforcedCipherSuiteList = VISA_WHITE_LISTED_CIPHER_SUITE_LIST;
            sslSocket.setEnabledCipherSuites(enforcedCipherSuiteList.toArray(
                    new String[enforcedCipherSuiteList.size()]));
        }
        return socket;
    }

    /**
     * For example, if the first socket enables only TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256 and
     * TLS_RSA_WITH_AES_128_GCM_SHA256 of the listed suites, the list shrinks to those two and
     * every later socket gets just them.
     */
    private static void filterCipherSuites(SSLSocket socket) {

        if (!isCiphersFiltered) {
            String[] enabledTlsCipherSuites = socket.getEnabledCipherSuites();

            ArrayList<String> enabledTlsCipherSuiteList =
                    new ArrayList<>(Arrays.asList(enabledTlsCipherSuites));

            // If no listed suite is enabled, the list becomes empty and later sockets are given an
            // empty suite array.
            VISA_WHITE_LISTED_CIPHER_SUITE_LIST.retainAll(enabledTlsCipherSuiteList);

            isCiphersFiltered = true;
        }
    }
}
