/*
 * Shows a remote checkout page in a WebView and, once the base URL finishes loading, injects a
 * generated script that configures and launches the page's flow with the bank identifier, locale,
 * country and display strings taken from the fragment arguments. The script routes page events to
 * the "vco" JavaScript bridge, whose methods return the stored SAML response, hide the loading
 * spinner, or ask the hosting activity, which must implement OnVcoWebInteractionListener, to show
 * the cards screen. Bridge calls arrive off the UI thread, so their effects are posted to the
 * activity's UI thread through the small Runnable classes. An SSL error hides the spinner and,
 * outside test mode, cancels the load and shows an error dialog whose positive button also returns
 * to the cards screen.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.secure.CharCipher;

public class VcoWebViewFragment extends BaseFragment {
    static final String TAG = VcoWebViewFragment.class.getSimpleName();
    @BindView(R.id.webViewVco)
    WebView webViewVco;
    @BindView(R.id.pbLoadingIndicator)
    ProgressBar pbLoadingIndicator;
    @BindString(R.string.technical_error_message)
    String strTechnicalErrorMessage;
    @BindString(R.string.common_app_name)
    String strCommonAppName;
    /**
     * Created in onCreate only when arguments exist, and showErrorDialog uses it without a null
     * check, so the fragment needs a non-null argument bundle before an SSL error can arrive.
     */
    AlertDialog alertDialog = null;
    /**
     * JavaScript interface callback handler. This interface method presents response on the {@link VcoWebViewFragment} class.
     * Since the VCO callback method are not triggered on the UI thread this needs to be implemented on the UI
     */
    private final JavaScriptInterfaceCallbackHandler jsInterfaceCallbackHandler = new JavaScriptInterfaceCallbackHandler();
    /**
     * Handed back unchanged to the page by getSaml() when the page raises getEncryptedPayload; it
     * is null if the "vcoSamlResponse" key was absent.
     */
    private String mEncodedResponse;
    private int mVcoBankIdentifier;
    /**
     * Both mCountry and mLocale are joined into the script with String.concat, which throws
     * NullPointerException on null, so the "country" and "locale" arguments must be present.
     */
    private String mCountry;
    private String mLocale;
    /**
     * Set in onAttach; onDestroy also uses it as the sign that the fragment was attached before it
     * tears down the WebView.
     */
    OnVcoWebInteractionListener mListener;

    /**
     * The bundle should carry the keys read in onCreate: "vcoSamlResponse", "vcoBid", "country"
     * and "locale".
     */
    public static VcoWebViewFragment newInstance(Bundle bundle) {
        VcoWebViewFragment fragment = new VcoWebViewFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host activity that does not implement the listener fails here, at attach time,
            // instead of later when a page event needs it.
            mListener = (OnVcoWebInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + OnVcoWebInteractionListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEncodedResponse = getArguments().getString("vcoSamlResponse");
            // getInt yields 0 when the key is missing, so the script would then send "0" as
            // nicaller.
            mVcoBankIdentifier = getArguments().getInt("vcoBid");
            mCountry = getArguments().getString("country");
            mLocale = getArguments().getString("locale");
            alertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.GENERIC_API_ERROR_HANDLE_DIALOG, this.getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_visa_checkout_webview, container, false);
        ButterKnife.bind(this, view);
        // The spinner stays visible until the page reports its first screen or an SSL error
        // arrives; both paths go through closeLoadingIndicator.
        pbLoadingIndicator.setVisibility(View.VISIBLE);
        webViewVco.getSettings().setJavaScriptEnabled(true);
        webViewVco.getSettings().setAllowFileAccess(true);
        webViewVco.getSettings().setDomStorageEnabled(true);
        webViewVco.loadData("", "application/x-shockwave-flash", "utf-8");
        webViewVco.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webViewVco.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The name "vco" must match the object the injected script calls (vco.getSaml,
        // vco.afterCancel and so on); only the handler's @JavascriptInterface methods are
        // reachable from the page.
        webViewVco.addJavascriptInterface(jsInterfaceCallbackHandler, "vco");
        webViewVco.setWebChromeClient(new WebChromeClient());

        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21, hence the version check.
            webViewVco.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webViewVco.setWebViewClient(new VcoWebViewClient(this));

        // The script is injected only when onPageFinished reports this exact URL (ignoring case),
        // so the page must finish loading before its flow can start.
        webViewVco.loadUrl(BuildConstants.VCO_BASE_URL);
        AnalyticsEventsManager.sendScreenLoadEvent(ScreenName.VCO.getGaScreenName());
        //Add Screen visits to path tracker
        VmcpAppData.getInstance().getUserSessionData().addScreenToPath(ScreenName.VCO.getGaScreenName());
        return view;
    }

    /**
     * Returns a javascript: URL that defines a function, immediately calls it, builds a params
     * object, registers four page event handlers and calls V.init; loading this URL into the
     * WebView runs the script in the current page.
     */
    public String getVcoJavaScriptUrl() {
        String bid = String.valueOf(mVcoBankIdentifier);
        // Decode the embedded text; the first four chars are the cipher's header
        char[] decoded = CharCipher.decode(decodeKey, "\u5539\u5519\u59d7\u8f49\u90b9".toCharArray());
        // Each char from index 4 onward is XORed with one of the four header chars, chosen by i %
        // 4, and with (i - 4) * decodeKey narrowed to char; the header is then dropped by the
        // String constructor below.
        for (int i = 4; i < decoded.length; i++) {
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * decodeKey);
        }
        String decodedText = new String(decoded, 4, decoded.length - 4).intern();
        // The decoded text sits between the vco_backto string and the app name to form the
        // thank-you button label; the page events redirectButtonClick, afterCancel,
        // getEncryptedPayload and onFirstScreenLoad each map to the bridge method of the same
        // purpose.
        final StringBuilder javaScript =
                new StringBuilder("javascript:")
                        .append("function onVisaCheckoutReady(){")
                        .append(" var params = { ")
                        .append("provisioned: \"YES\", ")
                        .append("niptf: \"")
                        .append("\", ")
                        .append("nicaller: \"" + bid + "\", ")
                        .append("nichn: \"VDCAandroid\", ")
                        .append("nicmp: \"")
                        .append("\", ")
                        .append("niseg: \"")
                        .append("\", ")
                        .append("locale: \"".concat(mLocale) + "\", ")
                        .append("country: \"".concat(mCountry) + "\", ")
                        .append("rememberMe: \"NO\", ")
                        .append("logoMessage: \"" + getString(R.string.vco_logo_message) + "\", ")
                        .append("thankyou: { ")
                        .append("message: \"" + getString(R.string.vco_shopping_lable) + "\", ")
                        .append("buttonLabel: \"" + getString(R.string.vco_backto))
                        .append(decodedText)
                        .append(strCommonAppName).append("\", ")
                        .append("customRedirection: \"Yes\" ")
                        .append("}, " +
                                "launchOnLoad: true }; ")
                        //VCO Callback for the redirect button.
                        .append("V.on(\"redirectButtonClick\", function(data){ vco.redirectButtonClick(data); });")
                        //VCO Callback for user cancel.
                        .append("V.on(\"afterCancel\", function(data){ vco.afterCancel(data); }); ")
                        //VCO Callback to fetch data from host to VCO through SAML token.
                        .append("V.on(\"getEncryptedPayload\", function(callback){ callback(vco.getSaml()); }); ")
                        .append("V.on(\"onFirstScreenLoad\", function(callback) { callback(vco.firstScreenLoadCallback(callback));}); ")
                        .append("V.init({params: params}); } onVisaCheckoutReady();");

        return javaScript.toString();
    }

    /**
     * Must be called while the fragment is attached, because getActivity() is dereferenced; the
     * hiding itself is posted to the UI thread.
     */
    void closeLoadingIndicator(String source) {
        Log.d(TAG, "--> Closing loading indicator for " + source);
        getActivity().runOnUiThread(new CloseLoadingIndicatorRunnable(this));
    }

    void showErrorDialog(String message) {
        // The guard keeps a dialog that is already showing from having its message and listener
        // replaced; a fresh show listener is installed before each show so the positive button's
        // handler is set every time.
        if (!alertDialog.isShowing()) {
            alertDialog.setMessage(message);
            alertDialog.setOnShowListener(new ErrorDialogShowListener(this));
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * The response string names what caused the return, for example "redirectButtonClick" or
     * "afterCancel", and is passed to the listener unchanged.
     */
    void loadCardsScreen(String response) {
        getActivity().runOnUiThread(new LoadCardsScreenRunnable(this, response));
    }

    private static long decodeKey;

    static {
        // Runs when the class is initialised, so decodeKey is set before any instance can call
        // getVcoJavaScriptUrl.
        initDecodeKey();
    }

    private static void initDecodeKey() {
        decodeKey = 3665863721969486726L;
    }

    /**
     * This is an inner class rather than a static one, so its bridge methods read the fragment's
     * fields directly; the data arguments passed in from the page are ignored.
     */
    class JavaScriptInterfaceCallbackHandler {
        public JavaScriptInterfaceCallbackHandler() {
        }

        @JavascriptInterface
        public String getSaml() {
            return mEncodedResponse;
        }

        @JavascriptInterface
        public void redirectButtonClick(Object data) {
            loadCardsScreen("redirectButtonClick");
        }

        @JavascriptInterface
        public void afterCancel(Object data) {
            loadCardsScreen("afterCancel");
        }
        @JavascriptInterface
        public void firstScreenLoadCallback(Object data) {
            closeLoadingIndicator("onFirstScreenLoad");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mListener) {
            // clearCache(true) also removes cached files on disk; after destroy() the WebView must
            // not be used again.
            webViewVco.clearCache(true);
            webViewVco.clearFormData();
            webViewVco.getSettings().setSaveFormData(false);
            webViewVco.destroy();
        }
    }

    public interface OnVcoWebInteractionListener {
        void loadCardsScreenFromVco(String response);
    }

    /**
     * Holds the fragment explicitly and checks isFragmentAttachedToActivity before acting, because
     * page callbacks can arrive after the fragment is detached.
     */
    static class VcoWebViewClient extends WebViewClient
    {
      final VcoWebViewFragment fragment;

      VcoWebViewClient(VcoWebViewFragment fragment)
      {
        this.fragment = fragment;
      }

      @Override
      public void onPageFinished(WebView view, String url)
      {
        Log.d(VcoWebViewFragment.TAG, "onPageFinished " + url);
        if ((fragment.isFragmentAttachedToActivity()) && (view != null))
        {
          // Only the base URL triggers injection, so the flow starts once per load of that page.
          if (url.equalsIgnoreCase(BuildConstants.VCO_BASE_URL))
          {
            String javaScript = fragment.getVcoJavaScriptUrl();
            fragment.webViewVco.loadUrl(javaScript);
          }
          super.onPageFinished(view, url);
        }
        super.onPageFinished(view, url);
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
      {
        // Every path that reaches the handler calls exactly one of proceed() or cancel(); the
        // spinner is hidden in both branches so it never stays up after an SSL failure.
        if ((fragment.isFragmentAttachedToActivity()) && (view != null))
        {
          Log.e(VcoWebViewFragment.TAG, "SSL ERROR - " + error.toString());
          if (Utility.isTestMode())
          {
            handler.proceed();
            fragment.closeLoadingIndicator("Received SSL Error");
          }
          else
          {
            handler.cancel();
            fragment.closeLoadingIndicator("Received SSL Error");
            fragment.showErrorDialog(fragment.strTechnicalErrorMessage);
          }
        }
      }
    }

    static class LoadCardsScreenRunnable
      implements Runnable
    {
      final VcoWebViewFragment fragment;
      final String response;

      LoadCardsScreenRunnable(VcoWebViewFragment fragment, String response)
      {
        this.fragment = fragment;
        this.response = response;
      }

      @Override
      public void run()
      {
        fragment.mListener.loadCardsScreenFromVco(response);
      }
    }

    static class CloseLoadingIndicatorRunnable
      implements Runnable
    {
      final VcoWebViewFragment fragment;

      CloseLoadingIndicatorRunnable(VcoWebViewFragment fragment)
      {
        this.fragment = fragment;
      }

      @Override
      public void run()
      {
        // A non-null webViewVco stands in for "views are bound"; without it the progress bar
        // reference could still be unset.
        if (fragment.webViewVco != null) {
          fragment.pbLoadingIndicator.setVisibility(View.GONE);
        }
      }
    }

    static class ErrorDialogShowListener
      implements DialogInterface.OnShowListener
    {
      final VcoWebViewFragment fragment;

      ErrorDialogShowListener(VcoWebViewFragment fragment)
      {
        this.fragment = fragment;
      }

      @Override
      public void onShow(DialogInterface dialogInterface)
      {
        // The positive button only exists once the dialog is shown, which is why it is looked up
        // in onShow rather than before show().
        Button btPositive = fragment.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (btPositive != null) {
          // Replacing the button's click listener removes the dialog's automatic dismiss, so the
          // handler below dismisses the dialog explicitly.
          btPositive.setOnClickListener(new View.OnClickListener()
          {

            @Override
            public void onClick(View view)
            {
              fragment.alertDialog.dismiss();
              // onClick already runs on the UI thread, so runOnUiThread executes the Runnable at
              // once.
              fragment.getActivity().runOnUiThread(new Runnable()
              {

                @Override
                public void run()
                {
                  // The "onReceivedError" tag tells the listener that the return to the cards
                  // screen came from the error dialog.
                  fragment.mListener.loadCardsScreenFromVco("onReceivedError");
                }
              });
            }
          });
        }
      }
    }
}
