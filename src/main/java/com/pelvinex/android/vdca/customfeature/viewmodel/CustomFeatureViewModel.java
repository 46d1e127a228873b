/*
 * Decides which URL the fragment loads and checks navigation after that. manageFeature stores the
 * start URL and the allowed domains. A dynamic feature first requests a payload and a token from
 * the repository and appends them to the URL, and publishUrl then emits the URL on the explicit or
 * the implicit stream. The fragment reports page finishes to finishedLoading and navigations to
 * unsupportedDomain, and both answer through the view-state and error LiveData.
 * customFeatureRepository must be injected before manageFeature handles a dynamic feature.
 */
package com.pelvinex.android.vdca.customfeature.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.pelvinex.android.common.rest.model.customfeature.CustomFeatureDynamic;
import com.pelvinex.android.common.rest.model.customfeature.DynamicTokenRequest;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.customfeature.CustomFeatureRepository;
import com.pelvinex.android.vdca.customfeature.util.DynamicFeatureUtil;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vmcp.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import app.bindings.CustomFeatureResourceObserver;

public class CustomFeatureViewModel extends ViewModel {
    @Inject
    public CustomFeatureRepository customFeatureRepository;
    /**
     * Receives the URL to load for explicit features.
     */
    private MutableLiveData<String> explicitFeatureMutableLiveData = new MutableLiveData<>();
    /**
     * Carries implicit URLs, which publishUrl sets directly, and also gets the dynamic token
     * request added as a source.
     */
    private MediatorLiveData<String> loadDynamicMediatorLiveData = new MediatorLiveData<>();
    private MutableLiveData<CustomFeatureViewEvent> viewStateLiveData = new MutableLiveData<>();
    private MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    private MutableLiveData<String> errorAndFinishLiveData = new MutableLiveData<>();
    private ResourceProvider stringResourceProvider;
    private boolean isExplicit;
    /**
     * Domains that navigation may reach after the first load. The set grows from the allowed list
     * and, for explicit features, the start URL's domain; it is never cleared, so repeated
     * manageFeature calls add to it.
     */
    Set<String> loadedDomains = new HashSet<>();
    private String urlToLoad;

    @Inject
    public CustomFeatureViewModel(ResourceProvider stringResourceProvider) {
        this.stringResourceProvider = stringResourceProvider;
    }

    public LiveData<String> observeError() {
        return errorLiveData;
    }

    public LiveData<String> observeErrorAndFinish() {
        return errorAndFinishLiveData;
    }

    public LiveData<CustomFeatureViewEvent> observeViewState() {
        return viewStateLiveData;
    }

    public LiveData<String> observeCustomImplicitFeature() {
        return loadDynamicMediatorLiveData;
    }

    public LiveData<String> observeCustomExplicitFeature() {
        return explicitFeatureMutableLiveData;
    }

    public void manageFeature(boolean isDynamic, boolean isExplicit, String urlToLoad, ArrayList<String> allowedDomains, String panGuid, String featureGuid) {
        this.isExplicit = isExplicit;
        this.urlToLoad = urlToLoad;
        // A null or empty list adds nothing.
        if (allowedDomains != null && !allowedDomains.isEmpty()) {
            loadedDomains.addAll(allowedDomains);
        }
        if (isDynamic) {
            // A token cannot be requested without both identifiers, so the method stops the loader
            // and posts a technical error on the error-and-finish stream.
            if (TextUtils.isEmpty(panGuid) || TextUtils.isEmpty(featureGuid)) {
                viewStateLiveData.setValue(CustomFeatureViewEvent.HIDE_LOADING);
                errorAndFinishLiveData.setValue(stringResourceProvider.getString(R.string.technical_error_message));
                return;
            }
            DynamicTokenRequest dynamicTokenRequest = new DynamicTokenRequest(panGuid, featureGuid);
            LiveData<Resource<CustomFeatureDynamic>> dynamicToken = customFeatureRepository.getDynamicFeaturePayload(dynamicTokenRequest);
            // The raw cast lets the Resource LiveData act as a source for the String mediator; the
            // resource observer receives each Resource emitted.
            loadDynamicMediatorLiveData.addSource((LiveData) dynamicToken, new CustomFeatureResourceObserver(this));
        } else {
            publishUrl(urlToLoad);
        }
    }

    /**
     * For explicit features, it adds the domain of the stored urlToLoad, not of the url argument,
     * to the allowed set. A malformed urlToLoad is only logged, and the URL is still published.
     * Implicit features hide the loader first.
     */
    private void publishUrl(String url) {
        if (isExplicit) {
            try {
                String domainName = DynamicFeatureUtil.getDomainName(urlToLoad);
                loadedDomains.add(domainName);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            explicitFeatureMutableLiveData.setValue(url);
        } else {
            viewStateLiveData.setValue(CustomFeatureViewEvent.HIDE_LOADING);
            loadDynamicMediatorLiveData.setValue(url);
        }
    }

    /**
     * Several setValue calls in a row each reach the observer, because setValue dispatches
     * synchronously. Example: a first load without error emits SHOW_WEB_VIEW, HIDE_LOADING and
     * NOT_FIRST_TIME_LOAD. A first load with an error emits HIDE_LOADING, NOT_FIRST_TIME_LOAD, an
     * error-and-finish message and HIDE_VIEW_ERROR. A later load with an error emits an error
     * message and HIDE_VIEW_ERROR.
     */
    public void finishedLoading(boolean isFirstTimeLoad, boolean hasError) {
        if (isFirstTimeLoad && !hasError) {
            viewStateLiveData.setValue(CustomFeatureViewEvent.SHOW_WEB_VIEW);
        }
        if (isFirstTimeLoad) {
            viewStateLiveData.setValue(CustomFeatureViewEvent.HIDE_LOADING);
            viewStateLiveData.setValue(CustomFeatureViewEvent.NOT_FIRST_TIME_LOAD);
        }
        if (hasError) {
            if (isFirstTimeLoad) {
                errorAndFinishLiveData.setValue(stringResourceProvider.getString(R.string.technical_error_message));
            } else {
                errorLiveData.setValue(stringResourceProvider.getString(R.string.technical_error_message));
            }
            // Clears the fragment's hasError flag so the next page finish is judged afresh.
            viewStateLiveData.setValue(CustomFeatureViewEvent.HIDE_VIEW_ERROR);
        }
    }

    public boolean unsupportedDomain(String url, boolean isFirstTimeLoad) {
        boolean shouldStopLoading = false;
        if (!isFirstTimeLoad) {
            try {
                if (URLUtil.isHttpUrl(url)) {
                    errorLiveData.setValue(stringResourceProvider.getString(R.string.technical_error_message));
                    shouldStopLoading = true;
                } else {
                    boolean shouldLoadURL = DynamicFeatureUtil.shouldLoadURL(loadedDomains, DynamicFeatureUtil.getDomainName(url));
                    if (!shouldLoadURL) {
                        errorLiveData.setValue(stringResourceProvider.getString(R.string.custom_webview_forbidden_url_error));
                        shouldStopLoading = true;
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
                errorLiveData.setValue(stringResourceProvider.getString(R.string.custom_webview_forbidden_url_error));
                shouldStopLoading = true;
            }
        }
        return shouldStopLoading;
    }

    /**
     * Only SUCCESS and ERROR are handled, and any other status leaves the state as it is. A
     * success with both a payload and a pop token publishes urlToLoad with the fragment built from
     * them appended; a success without data or without either value ends the screen with a
     * technical error.
     */
    public static void onDynamicFeatureResult(CustomFeatureViewModel customFeatureViewModel, Resource<CustomFeatureDynamic> resource) {
        if (resource.status == Resource.Status.SUCCESS) {
            CustomFeatureDynamic customFeatureDynamic = resource.data;
            if (customFeatureDynamic != null) {
                String payload = customFeatureDynamic.getPayload();
                String popToken = customFeatureDynamic.getPopToken();
                if (!TextUtils.isEmpty(payload) && !TextUtils.isEmpty(popToken)) {
                    customFeatureViewModel.publishUrl(customFeatureViewModel.urlToLoad
                            + DynamicFeatureUtil.getUrlFragment(payload, popToken));
                } else {
                    customFeatureViewModel.viewStateLiveData.setValue(CustomFeatureViewEvent.HIDE_LOADING);
                    customFeatureViewModel.errorAndFinishLiveData.setValue(customFeatureViewModel.stringResourceProvider.getString(R.string.technical_error_message));
                }
            } else {
                customFeatureViewModel.viewStateLiveData.setValue(CustomFeatureViewEvent.HIDE_LOADING);
                customFeatureViewModel.errorAndFinishLiveData.setValue(customFeatureViewModel.stringResourceProvider.getString(R.string.technical_error_message));
            }
        } else if (resource.status == Resource.Status.ERROR) {
            customFeatureViewModel.viewStateLiveData.setValue(CustomFeatureViewEvent.HIDE_LOADING);
            // An ERROR result shows the exception's localized message rather than the technical
            // error string.
            customFeatureViewModel.errorAndFinishLiveData.setValue(resource.exception.getLocalizedMessage());
        }
    }
}
