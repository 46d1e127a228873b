package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Shows the legal disclosure text as inline HTML and sends taps on "terms" or "privacy" links to
 * the host's tabs.
 */
public class AgreementFragment extends BaseFragment {

    static final String TAG = AgreementFragment.class.getSimpleName();
    static {
        initTables();
    }

    private static short[] shortTable;
    private static byte[] byteTable;
    private static int tableOffset;
    private static int tableSeed;
    private static int tableShift;
    static void initTables() {
        tableShift = 54;
        tableOffset = -437976685;
        tableSeed = -398754636;
        byteTable = new byte[]{-53};
    }

    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.webview)
    WebView webview;
    private boolean isStarted = false;
    private boolean isVisible = false;
    AgreementFragmentEventListener mCallback;
    @BindString(R.string.issuer_agreement_text)
    String strIssuerAgreementText;

    public interface AgreementFragmentEventListener {
        void loadParticularTab(int tabNum);
    }

    public static AgreementFragment newInstance() {
        AgreementFragment agreementFragment = new AgreementFragment();
        return agreementFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String strAgreement;
        // Inflated with no parent, so layout parameters on the XML root are not applied. The bind
        // must happen before webview and pbLoading are used below.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_webview, null);
        ButterKnife.bind(this, viewGroup);
        // The card-alerts paragraph is included only when the issuer is not SMS-free and alert
        // notifications are supported.
        boolean includeCardAlerts = !appData.getIssuerConfig().isSmsfree() && FeaturesUtil.isFeatureSupported(AppFeatures.ALERT_NOTIFICATIONS);
        String usageFormat = LocaleUtils.getLocalizedString(R.string.software_application_usage);
        // Order must match the placeholders in software_application_usage. All four slots are
        // filled, even when the alerts text is empty, so the format call does not run short of
        // arguments.
        Object[] formatArgs = new Object[4];
        formatArgs[0] = LocaleUtils.getLocalizedString(R.string.legal_disclosures);
        formatArgs[1] = LocaleUtils.getLocalizedString(R.string.legal_intro);
        formatArgs[2] = LocaleUtils.getLocalizedString(R.string.software_license);
        if (!includeCardAlerts) {
            strAgreement = "";
        } else {
            strAgreement = String.format(LocaleUtils.getLocalizedString(R.string.card_alerts), strIssuerAgreementText);
        }
        formatArgs[3] = strAgreement;
        strAgreement = String.format(usageFormat, formatArgs);
        try {
            if (webview != null) {
                // Starts hidden. It is shown only once the fragment is both started and visible to
                // the user.
                toggleWebViewVisibility(false);
                webview.getSettings().setJavaScriptEnabled(true);
                webview.getSettings().setLoadWithOverviewMode(true);
                webview.getSettings().setDomStorageEnabled(true);
                webview.getSettings().setUseWideViewPort(true);
                webview.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageStarted(WebView webView, String s, Bitmap btm) {
                        super.onPageStarted(webView, s, btm);
                        // Page callbacks can arrive after the fragment has left its activity. The
                        // guard skips the progress bar in that case.
                        if (isFragmentAttachedToActivity()) {
                            pbLoading.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (isFragmentAttachedToActivity()) {
                            pbLoading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        // Older platforms call this String overload; API 24 and later call the
                        // WebResourceRequest overload below. Both must route to handleUri.
                        return handleUri(Uri.parse(url));
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                        return handleUri(request.getUrl());
                    }

                    private boolean handleUri(Uri uri) {
                        String uriString = uri.toString();
                        // Keeps the last path segment before any query. If the pattern does not
                        // match, the whole string comes back unchanged and matches neither tab
                        // name.
                        String uriLastSegment = uriString.replaceFirst(".*/([^/?]+).*", "$1");
                        if (TextUtils.equals("terms", uriLastSegment)) {
                            // Tab 1 holds the terms and tab 0 the privacy text. mCallback is set
                            // in onAttach, which always runs before the view is created.
                            mCallback.loadParticularTab(1);
                            return true;
                        } else if (TextUtils.equals("privacy", uriLastSegment)) {
                            mCallback.loadParticularTab(0);
                            return true;
                        } else {
                            Log.e(TAG, "Couldn't find tabName from URI");
                            // Returning false lets the WebView load the URL itself.
                            return false;
                        }
                    }
                });
                // URLEncoder uses form encoding, which writes spaces as '+'.
                String agreementData = URLEncoder.encode(strAgreement, "UTF-8");
                // Decodes the replacement for '+' from the static tables
                StringBuilder output = new StringBuilder();
                int digitsNumberLength = tableShift - 55;
                boolean length = digitsNumberLength == -1;
                if (length) {
                    // When the count from tableShift comes out as -1, it is read from the table
                    // instead, and the starting index below moves up by one.
                    digitsNumberLength = byteTable == null ? (short) (shortTable[tableOffset + 437976685] + tableShift) : (byte) (byteTable[tableOffset + 437976685] + tableShift);
                }
                if (digitsNumberLength > 0) {
                    // Reads the table from this index downward, one entry per character after the
                    // first.
                    int digitNumber = (tableOffset + ((digitsNumberLength + 437976685) - 2)) + (length ? 1 : 0);
                    char symbol = (char) (398754668 + tableSeed);
                    output.append(symbol);
                    for (int i1 = 1; i1 < digitsNumberLength; i1++) {
                        int toStr = (byteTable != null) ? (byte) (byteTable[digitNumber] + 0) : (short) (shortTable[digitNumber] + 0);
                        // Each character is the previous one plus the XOR'd entry, so the entries
                        // must stay in this order. char arithmetic wraps at 16 bits.
                        symbol += toStr ^ -75;
                        output.append(symbol);
                        digitNumber--;
                    }
                }
                // The built string is used as a regex replacement, so any '$' or '\' in it would
                // be interpreted. If no characters were built, every '+' is simply removed.
                String decoded = agreementData.replaceAll("\\+", output.toString().intern());
                webview.loadData(decoded, "text/html; charset=utf-8", "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Failed to load the content as encoding failed");
        }
        return viewGroup;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (AgreementFragmentEventListener) context;
        } catch (ClassCastException e) {
            // Rethrown with a message that names the interface the host activity has to implement.
            throw new ClassCastException(context.toString()
                    + " must implement " + AgreementFragmentEventListener.class.getSimpleName());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if (isVisible) {
            toggleWebViewVisibility(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag does not hide the WebView. Once shown, it stays visible.
        isStarted = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        if (isStarted && this.isVisible) {
            toggleWebViewVisibility(true);
        }
    }

    public void toggleWebViewVisibility(boolean canShow) {
        if (webview != null) {
            webview.setVisibility(canShow ? View.VISIBLE : View.GONE);
        }
    }
}
