/*
 * Shows one URL in an embedded WebView, first probing the URL's Content-Type so that non-HTML
 * documents are loaded through a hosted viewer prefix. onCreateView reads the URL argument, hides
 * the WebView and posts a content-type message to the fragment's Handler. The HTTP callback then
 * posts a second message, which sets up the WebView and its client and loads the chosen URL. The
 * client keeps links containing .pdf going through the viewer, hands non-http links and links that
 * resolve to com.android.vending to other apps, and hides the progress bar when a page finishes or
 * fails. Started state from onStart/onStop, together with setUserVisibleHint, decides when the
 * WebView is forced visible.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

public class WebViewFragment extends BaseFragment {

    static final String TAG = WebViewFragment.class.getSimpleName();
    /**
     * Bundle key under which both the fragment arguments and every handler message carry the URL.
     */
    private static final String URL = "URL";
    private static final String GOOGLE_DOCS_PDF_LOAD_URL = "https://docs.google.com/gview?embedded=true&url=";
    /**
     * Matched with contains, so a value such as text/html; charset=UTF-8 also counts as HTML.
     */
    private static final String CONTENT_TYPE_HTML = "text/html";
    /**
     * Tested as a substring anywhere in the URL, not only at its end, so a query such as
     * ?file=a.pdf also matches.
     */
    private static final String KEY_PDF = ".pdf";
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;

    /**
     * Stores the URL in the arguments Bundle, which Android keeps across fragment recreation;
     * onCreateView reads it back under the same key.
     */
    public static WebViewFragment newInstance(final String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle extras = new Bundle();
        extras.putString(URL, url);
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Starts as the argument URL and is replaced by the viewer-prefixed URL only when the
     * content-type probe reports a non-HTML type.
     */
    String mUrl;

    /**
     * isStarted follows onStart/onStop and isVisible follows setUserVisibleHint; the WebView is
     * forced visible only when both are true.
     */
    private boolean isStarted = false;
    @SuppressWarnings("FieldCanBeLocal")
    private boolean isVisible = false;

    @BindString(R.string.technical_error_message)
    String strTechnicalErrorMessage;

    /**
     * Built with no Looper argument while the fragment is constructed, so it binds to that
     * thread's Looper; every load passes through it as a message.
     */
    private final WebViewFragmentHandler mWebViewFragmentHandler = new WebViewFragmentHandler(this);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // With a null parent, the root element's layout params are not resolved against container.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_webview, null);
        ButterKnife.bind(this, root);
        // Without arguments mUrl stays null, and a null URL is still posted to the handler.
        if (getArguments() != null) {
            mUrl = getArguments().getString(URL);
            Log.v(TAG, "onCreate :: URL :" + mUrl);
        }

        // Hide WebView by default. WebView's visibility is only turned on
        // once it's loaded the Content.
        toggleWebViewVisibility(false);
        // The URL travels in the message Bundle, so the handler works with the value as it was at
        // send time.
        final Bundle bundle = new Bundle();
        bundle.putString(URL, mUrl);
        Message msg = mWebViewFragmentHandler.obtainMessage(GET_CONTENT_TYPE_MSG);
        msg.setData(bundle);
        mWebViewFragmentHandler.sendMessage(msg);
        return root;
    }


    /**
     * Runs the two message kinds on its Looper in order: the content-type probe first, then
     * WebView setup and load.
     */
    static class WebViewFragmentHandler extends Handler {
        /**
         * The weak reference lets the fragment be collected while messages are queued;
         * handleMessage does nothing once it has been cleared.
         */
        private final WeakReference<WebViewFragment> mWebViewFragment;

        WebViewFragmentHandler(WebViewFragment fragment) {
            mWebViewFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final WebViewFragment fragment = mWebViewFragment.get();
            if (fragment != null) {
                Bundle data = msg.getData();
                String url = null;
                // A message without the URL key leaves url null and still goes through the switch.
                if (data != null) {
                    if (data.containsKey(URL))
                        url = data.getString(URL);
                }
                switch (msg.what) {
                    case GET_CONTENT_TYPE_MSG:
                        final String finalUrl = url;
                        Log.v(TAG, "getContentTypeOfRequestedUrl :" + finalUrl);
                        fragment.pbLoading.setVisibility(View.VISIBLE);
                        // Fetches the URL through an adapter built for it and branches on the
                        // returned headers; both outcomes end in loadUrl, which posts
                        // WEBVIEWCLIENT_LOAD_URL_MSG.
                        API.getContentTypeServiceAdapter(finalUrl)
                                .create(API.ContentTypeService.class).getContentType(new retrofit.Callback<Response>() {
                            @Override
                            public void success(final Response response, final Response rawResponse) {
                                fragment.pbLoading.setVisibility(View.GONE);
                                fragment.toggleWebViewVisibility(true);
                                Log.v(TAG, "getContentTypeOfRequestedUrl :" + "success" + rawResponse.getHeaders());
                                boolean isPdfFileType = false;
                                // Header names are lower-cased so that Content-Type matches
                                // whatever the server's casing; a repeated header keeps its last
                                // value.
                                AbstractMap<String, String> headerMap = new HashMap<>();
                                for (Header header : rawResponse.getHeaders()) {
                                    headerMap.put(header.getName().toLowerCase(), header.getValue());
                                }
                                // A missing header leaves isPdfFileType false. An empty value, or
                                // one containing text/html, is treated as a web page; any other
                                // type, for example application/pdf or image/png, goes through the
                                // viewer.
                                if (headerMap.containsKey("content-type")) {
                                    String strContentType = headerMap.get("content-type");
                                    if (TextUtils.isEmpty(strContentType) || strContentType.contains(CONTENT_TYPE_HTML)) {
                                        isPdfFileType = false;
                                    } else {
                                        isPdfFileType = true;
                                    }
                                }
                                if (isPdfFileType) {
                                    fragment.mUrl = GOOGLE_DOCS_PDF_LOAD_URL + finalUrl;
                                    fragment.loadUrl(fragment.mUrl);
                                } else {
                                    fragment.loadUrl(!TextUtils.isEmpty(finalUrl) && finalUrl.contains(KEY_PDF) ? GOOGLE_DOCS_PDF_LOAD_URL + finalUrl : finalUrl);
                                }
                            }

                            @Override
                            public void failure(final RetrofitError error) {
                                // On any request failure, the choice falls back to the .pdf
                                // substring test alone.
                                fragment.pbLoading.setVisibility(View.GONE);
                                fragment.toggleWebViewVisibility(true);
                                fragment.loadUrl(!TextUtils.isEmpty(finalUrl) && finalUrl.contains(KEY_PDF) ? GOOGLE_DOCS_PDF_LOAD_URL + finalUrl : finalUrl);
                            }
                        });

                        break;

                    case WEBVIEWCLIENT_LOAD_URL_MSG:
                        Log.v(TAG, "WebView Client Loading the URL ::" + url);
                        if (fragment.webview != null) {
                            // Settings and a fresh WebViewClient are applied on every load
                            // message, so each load replaces the previous client.
                            fragment.webview.getSettings().setJavaScriptEnabled(true);
                            fragment.webview.getSettings().setLoadWithOverviewMode(true);
                            fragment.webview.getSettings().setDomStorageEnabled(true);
                            fragment.webview.getSettings().setBuiltInZoomControls(true);
                            fragment.webview.getSettings().setUseWideViewPort(true);
                            fragment.webview.setWebChromeClient(new WebChromeClient());
                            fragment.webview.setWebViewClient(new WebViewClient() {

                                // Both overloads funnel into handleOverrideUrlLoading; the
                                // request-based one is called on newer API levels and the String
                                // one on older ones.
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    String url = request.getUrl().toString();
                                    return handleOverrideUrlLoading(view, url);
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    Log.v(TAG, "shouldOverrideUrlLoading ::" + url);
                                    return handleOverrideUrlLoading(view, url);
                                }

                                // Returns true when the link is consumed here and false to let the
                                // WebView load it itself; when the fragment is detached it returns
                                // false at once.
                                private boolean handleOverrideUrlLoading(WebView view, String url) {
                                    boolean isHanled = false;
                                    Log.v(TAG, "handleOverrideUrlLoading ::" + url);
                                    if (fragment.isFragmentAttachedToActivity()) {
                                        // Shown before the decision; for a link the WebView loads,
                                        // onPageFinished or onReceivedError hides it again.
                                        fragment.pbLoading.setVisibility(View.VISIBLE);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        // handlePdfUrl is always evaluated first and may start a
                                        // viewer load as a side effect. When it does, the method
                                        // returns true so the original link is not loaded.
                                        if (handlePdfUrl(view, url)) {
                                            return true;
                                        }
                                        // Covers both http and https; any other scheme, such as
                                        // mailto: or tel:, is handed to an external app.
                                        if (!url.startsWith("http")) {
                                            isHanled = true;
                                        }
                                        // Links that resolve to the Play Store are opened in the Play Store app
                                        if (!isHanled) {
                                            Context context = fragment.getActivity();
                                            if (null != context) {
                                                // Asks the package manager which activity would take
                                                // the ACTION_VIEW intent; the link is consumed only
                                                // when that activity is in the com.android.vending
                                                // package.
                                                ComponentName componentName = intent.resolveActivity(context.getPackageManager());
                                                if (null != componentName && "com.android.vending".equals(componentName.getPackageName())) {
                                                    isHanled = true;
                                                }
                                            }
                                        }

                                        if (isHanled) {
                                            try {
                                                fragment.startActivity(intent);
                                            } catch (ActivityNotFoundException e) {
                                                Log.e(TAG, "No activity to handle " + url);
                                                fragment.pbLoading.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    return isHanled;
                                }

                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    Log.e(TAG, "onPageFinished - " + url);
                                    if (fragment.isFragmentAttachedToActivity()) {
                                        fragment.pbLoading.setVisibility(View.GONE);
                                        fragment.toggleWebViewVisibility(true);
                                    }
                                }

                                @Override
                                public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
                                    Log.e(TAG, "onReceivedSslError SSL ERROR - " + error.toString());
                                    // Cancelling first means the load never proceeds past an SSL
                                    // error; the dialog appears only for an error on the page's
                                    // original URL, or when that URL is unknown.
                                    handler.cancel();
                                    if (fragment.isFragmentAttachedToActivity() && (TextUtils.isEmpty(view.getOriginalUrl()) || view.getOriginalUrl().equals(error.getUrl()))) {
                                        // Ignoring the Old URL, as there could a
                                        // possibility where old URL is still
                                        // trying to load resources and some Load
                                        // errors are thrown by the WebView for
                                        // the old URL.
                                        Log.d(TAG, "view.getOriginalUrl(): " + view.getOriginalUrl());  //Log to check the new URL origin
                                        Log.d(TAG, "error.getOriginalUrl(): " + error.getUrl());  //Log to check the old URL error
                                        fragment.pbLoading.setVisibility(View.GONE);
                                        fragment.toggleWebViewVisibility(true);
                                        GenericAlertDialogBuilder.showErrorWithMessage(fragment.getActivity(), fragment.strTechnicalErrorMessage, false);
                                    }
                                }

                                @Override
                                public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
                                    Log.e(TAG, "onReceivedError - " + error.toString());
                                    // Only hides the spinner and shows the WebView; these errors
                                    // raise no dialog.
                                    super.onReceivedError(view, request, error);
                                    if (fragment.isFragmentAttachedToActivity()) {
                                        fragment.pbLoading.setVisibility(View.GONE);
                                        fragment.toggleWebViewVisibility(true);
                                    }
                                }
                            });
                            // url is the value carried by the message, already viewer-prefixed
                            // when that path was chosen.
                            fragment.webview.loadUrl(url);
                        }
                        break;
                    default:
                        break;
                }


            }

        }
    }

    /**
     * Distinct what codes that tell the handler's two message kinds apart.
     */
    private static final int WEBVIEWCLIENT_LOAD_URL_MSG = 1112;
    private static final int GET_CONTENT_TYPE_MSG = 1111;

    /**
     * Posts instead of loading directly, so every WebView load runs inside handleMessage on the
     * Handler's Looper.
     */
    private void loadUrl(String url) {
        final Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        Message msg = mWebViewFragmentHandler.obtainMessage(WEBVIEWCLIENT_LOAD_URL_MSG);
        msg.setData(bundle);
        mWebViewFragmentHandler.sendMessage(msg);
    }

    public static Boolean handlePdfUrl(WebView view, String url) {
        Boolean isPdfHadled;
        if (!TextUtils.isEmpty(url) && url.contains(KEY_PDF) && url.lastIndexOf(GOOGLE_DOCS_PDF_LOAD_URL) == -1) {
            url = GOOGLE_DOCS_PDF_LOAD_URL + url;
            Log.d(TAG, "Loading new url " + url);
            view.loadUrl(url);
            isPdfHadled = true;
        } else {
            isPdfHadled = false;
        }
        return isPdfHadled;
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the page became visible before start, the WebView is revealed now.
        isStarted = true;
        if (isVisible) {
            toggleWebViewVisibility(true);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        if (isStarted && isVisible)
            toggleWebViewVisibility(true);

    }

    /**
     * The null check covers calls made before binding; false uses GONE, so the view takes no
     * layout space.
     */
    public void toggleWebViewVisibility(boolean toggle) {

        if (webview != null) {
            webview.setVisibility(toggle ? View.VISIBLE : View.GONE);
        }
    }
}
