/*
 * Supplies one shared Picasso image loader backed by an OkHttp client with 60-second connect, read
 * and write timeouts, a TLS socket factory and a 15 MiB disk cache. The private constructor does
 * all the setup and stores the loader in the static field, and getInstance() runs the constructor
 * only while that field is still null. Image-load failures are logged through the listener rather
 * than passed back to callers.
 */
package com.pelvinex.android.vmcp.rest.service;

import android.content.Context;
import android.net.Uri;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.pelvinex.android.common.utils.Log;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class PicassoDownloadManager {
    private final static String TAG = PicassoDownloadManager.class.getSimpleName();
    private static Picasso mInstance = null;

    /**
     * Called only for its effect of assigning mInstance, and the new manager object is not kept.
     */
    private PicassoDownloadManager(Context context) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);

        // Any failure here, including the IllegalStateException from createSslSocketFactory, is
        // only logged, and the client keeps its default socket factory.
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new java.security.SecureRandom());
            okHttpClient.setSslSocketFactory(createSslSocketFactory());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        File file = new File(context.getCacheDir(), "card-cache");
        // 15 * 1024 * 1024 gives 15,728,640 bytes as the size limit of the card-cache directory.
        final int initialCacheSize = 15 * 1024 * 1024;
        okHttpClient.setCache(new Cache(file, initialCacheSize));

        mInstance = new Picasso.Builder(context)
                .loggingEnabled(false)
                .downloader(new OkHttpDownloader(okHttpClient))
                .listener(new Picasso.Listener() {
                    @Override
                    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                        Log.e(TAG, e.toString());
                    }
                })
                .build();
    }

    /**
     * The context is used only on the first call, and later calls return the existing loader and
     * ignore their argument.
     */
    public static Picasso getInstance(Context context) {

        if (mInstance == null) {
            new PicassoDownloadManager(context);
        }
        return mInstance;
    }

    /**
     * This method creates the SSLSocket Factory using the platform's default trust managers.
     * @return SSLSocketFactory.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Wraps the checked exception so that callers need no throws clause.
            throw new IllegalStateException(e.getMessage());
        }
    }
}
