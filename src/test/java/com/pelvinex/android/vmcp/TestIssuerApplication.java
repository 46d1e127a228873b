package com.pelvinex.android.vmcp;

import com.pelvinex.android.common.datastore.DeepLinkStateHandler;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.vdca.digitalissuance.datastore.DISessionData;
import com.pelvinex.android.vmcp.shell.IssuerApplication;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.net.URL;

/**
 * IssuerApplication as this JVM host runs it. Four things differ from a phone, and are set before
 * the app starts:
 * - a phone starts each launch in a new process; this JVM keeps the app's static singletons from
 *   the test before (a signed-in session and its timers, the digital-issuance session, a deep link),
 *   so they start empty again here, through the app's own resets;
 * - the host has no Android keystore (a device facility), and the keystore adapter's algorithm and
 *   provider names are hidden strings this source does not hold; so the app runs its Offline build
 *   flavor, whose storage adapter needs neither (CommonModuleManager.initialize picks it);
 * - Retrofit 2 hands callbacks to the main thread only when it sees the Dalvik VM, which it reads
 *   from java.vm.name; the host names it while Retrofit picks its platform, as a phone would;
 * - a phone's URL connections are OkHttp's, which send a GET in chunked streaming mode without a
 *   body; the JVM's refuse it before sending. The host serves http and https URLs through
 *   OkHttp's URL factory, once per JVM (the factory can be set only once).
 */
public class TestIssuerApplication extends IssuerApplication {

    @Override
    public void onCreate() {
        VmcpAppData.getInstance().resetUserSessionData();
        DISessionData.getInstance().clearAllData();
        DeepLinkStateHandler.getInstance().reset();
        BuildConstants.FLAVOR_ENVIRONMENT = "Offline";
        ClassLoader loader = getClass().getClassLoader();
        try {
            // OkHttp picks its own platform first, from the real VM name
            Class.forName("okhttp3.internal.platform.Platform", true, loader);
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform", true, loader);
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (System.getProperties().putIfAbsent("test.urlStreamHandlerFactory", Boolean.TRUE) == null) {
            URL.setURLStreamHandlerFactory(new OkUrlFactory(new OkHttpClient()));
        }
        super.onCreate();
    }
}
