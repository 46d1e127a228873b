/*
 * Shows a feature page inside a WebView. On view creation it reads the launch flags, URL, allowed
 * domains and identifiers from its arguments, passes them to the view model's manageFeature, and
 * then observes five LiveData streams from it. The WebViewClient reports page finishes and
 * navigation checks back to the view model. Static helpers that take the fragment as a parameter
 * change its views and the shared hasError and isFirstTimeLoad flags. The view model must be
 * injected in onCreate before onCreateView uses it.
 */
package com.pelvinex.android.vdca.customfeature.view;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.customfeature.viewmodel.CustomFeatureViewEvent;
import com.pelvinex.android.vdca.customfeature.viewmodel.CustomFeatureViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Inject;

import app.bindings.CustomFeatureEventObserver;
import app.bindings.CustomFeatureObserver;
import app.bindings.CustomFeatureStringObserver;
import app.bindings.CustomFeatureSubtitleObserver;
import app.bindings.CustomFeatureTitleObserver;

/**
 * CustomFeatureFragment class implement the method to handle the Custom Feature implementation.
 */
public class CustomFeatureFragment extends BaseFragment {
    public static final String TAG = CustomFeatureFragment.class.getSimpleName();
    @BindView(R.id.wvCustomFeature)
    WebView wvCustomFeature;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @Inject
    CustomFeatureViewModel viewModel;
    /**
     * Holds the allowed domains from the arguments, or null when the key is absent; manageFeature
     * accepts a null or empty list.
     */
    ArrayList<String> allowedDomains;
    String panGuid;
    String featureGuid;
    String customFeatureUrl;
    boolean isExplicit;
    boolean isDynamic;
    /**
     * Set by onReceivedError or SHOW_VIEW_ERROR and cleared by HIDE_VIEW_ERROR; onPageFinished
     * reads it to choose between success and an error message.
     */
    boolean hasError;
    /**
     * Stays true until the view model emits NOT_FIRST_TIME_LOAD after the first finished page;
     * while it is true, navigations skip the domain check.
     */
    boolean isFirstTimeLoad = true;

    public static CustomFeatureFragment newInstance(Bundle bundle) {
        CustomFeatureFragment fragment = new CustomFeatureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, because onCreateView calls viewModel straight away.
        getComponent(VdcaComponent.class).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_custom_feature, container, false);
        ButterKnife.bind(this, viewGroup);
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default (flags false, strings null), so
        // manageFeature takes the non-dynamic, implicit path with a null URL.
        if (bundle != null) {
            isExplicit = bundle.getBoolean("KEY_EXPLICIT");
            isDynamic = bundle.getBoolean("KEY_DYNAMIC");
            customFeatureUrl = bundle.getString("KEY_CUSTOM_FEATURE_URL");
            allowedDomains = bundle.getStringArrayList("KEY_ALLOWED_DOMAIN");
            panGuid = bundle.getString("KEY_PAN_GUID");
            featureGuid = bundle.getString("KEY_FEATURE_GUID");
        }
        viewModel.manageFeature(isDynamic, isExplicit, customFeatureUrl, allowedDomains, panGuid, featureGuid);

        // Observers are tied to this fragment's lifecycle, so each stream delivers only while the
        // fragment is active.
        viewModel.observeCustomImplicitFeature().observe(this, (new CustomFeatureStringObserver(this)));
        viewModel.observeCustomExplicitFeature().observe(this, (new CustomFeatureObserver(this)));
        viewModel.observeViewState().observe(this, (new CustomFeatureEventObserver(this)));
        viewModel.observeError().observe(this, (new CustomFeatureTitleObserver(this)));
        viewModel.observeErrorAndFinish().observe(this, (new CustomFeatureSubtitleObserver(this)));
        return viewGroup;
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d(TAG, "onPageFinished");
            // Passes the current flags so the view model can reveal the WebView, hide the loader
            // or raise an error; onReceivedError may already have set hasError during this same
            // load.
            viewModel.finishedLoading(isFirstTimeLoad, hasError);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.e(TAG, "onReceivedError - " + error.toString());
            // Only records the failure; the error message is chosen later in finishedLoading, when
            // onPageFinished fires.
            hasError = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Returning true cancels the navigation; while isFirstTimeLoad is true the view model
            // returns false, so redirects of the initial page go through.
            return viewModel.unsupportedDomain(url, isFirstTimeLoad);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.e(TAG, "onReceivedSslError SSL ERROR - " + error.toString());
            // Cancelling refuses the page that has the certificate problem; the dialog gets the
            // same true flag that showErrorAndFinish passes.
            handler.cancel();
            // Skips the view and dialog work if the callback arrives after the fragment has
            // detached, when getActivity() returns null.
            if (isFragmentAttachedToActivity()) {
                pbLoading.setVisibility(View.GONE);
                GenericAlertDialogBuilder.showErrorWithMessage(getActivity(), strTechnicalErrorMessage, true);
            }
            super.onReceivedSslError(view, handler, error);
        }
    };

    /**
     * Opens the URL through an ACTION_VIEW intent and then finishes the host activity; if no app
     * resolves the intent, nothing happens and the screen stays open. requireNonNull throws if the
     * fragment is detached.
     */
    public static void openInExternalBrowser(CustomFeatureFragment fragment, String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(Objects.requireNonNull(fragment.getActivity()).getPackageManager()) != null) {
            fragment.startActivity(intent);
            fragment.getActivity().finish();
        }
    }

    /**
     * Turns on JavaScript so the page's scripts run, and installs the client that reports
     * finishes, errors and navigations to the view model.
     */
    public static void loadUrlInWebView(CustomFeatureFragment fragment, String urlToLoad) {
        fragment.wvCustomFeature.getSettings().setJavaScriptEnabled(true);
        fragment.wvCustomFeature.loadUrl(urlToLoad);
        fragment.wvCustomFeature.setWebViewClient(fragment.webViewClient);
    }

    /**
     * Turns each view-model event into a change of visibility or of a flag; the error and load
     * events only update the flags that the WebViewClient reads.
     */
    public static void handleViewEvent(CustomFeatureFragment fragment, CustomFeatureViewEvent customFeatureViewEvent) {
        switch (customFeatureViewEvent) {
            case SHOW_LOADING:
                fragment.pbLoading.setVisibility(View.VISIBLE);
                break;
            case HIDE_LOADING:
                fragment.pbLoading.setVisibility(View.GONE);
                break;
            case SHOW_WEB_VIEW:
                fragment.wvCustomFeature.setVisibility(View.VISIBLE);
                break;
            case HIDE_WEB_VIEW:
                fragment.wvCustomFeature.setVisibility(View.GONE);
                break;
            case SHOW_VIEW_ERROR:
                fragment.hasError = true;
                break;
            case HIDE_VIEW_ERROR:
                fragment.hasError = false;
                break;
            case FIRST_TIME_LOAD:
                fragment.isFirstTimeLoad = true;
                break;
            case NOT_FIRST_TIME_LOAD:
                fragment.isFirstTimeLoad = false;
                break;
            default:
                break;
        }
    }

    /**
     * Differs from showErrorAndFinish only in passing false rather than true to the dialog
     * builder.
     */
    public static void showErrorMessage(CustomFeatureFragment fragment, String message) {
        GenericAlertDialogBuilder.showErrorWithMessage(fragment.getActivity(), message, false);
    }

    public static void showErrorAndFinish(CustomFeatureFragment fragment, String errorMessage) {
        GenericAlertDialogBuilder.showErrorWithMessage(fragment.getActivity(), errorMessage, true);
    }
}
