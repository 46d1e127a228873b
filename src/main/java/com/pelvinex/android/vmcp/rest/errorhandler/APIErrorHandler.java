/*
 * Turns a failed Retrofit call into on-screen feedback and analytics events. handleError chooses
 * an ErrorDetail by the error's kind. Network and unexpected errors get a fixed modal. HTTP errors
 * go to a caller-supplied ApiError strategy, and the ErrorType it returns selects a modal, a
 * critical message, a sign-out, a forgot-password redirect or closing the screen. Whatever the
 * kind, an API analytics event is sent at the end. The sign-in branch and removeFromSet share a
 * user set that is persisted under the preference key X_CONTENT_META, and the sign-in branch reads
 * it to decide whether to run the caller's callback or show a message.
 */
package com.pelvinex.android.vmcp.rest.errorhandler;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Function;
import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ApiDetails;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.activities.BaseActivity;
import com.pelvinex.android.vmcp.interfaces.ApiHandlerCallback;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import java.util.List;
import java.util.Set;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

public class APIErrorHandler {
    public static final String TAG = APIErrorHandler.class.getSimpleName();
    /**
     * Holds the response of the most recent sign-in error. It is static, so every call overwrites
     * it and every caller shares it.
     */
    private static Response response;
    /**
     * Headers of that response, which are searched for X_CONTENT_META.
     */
    private static List<Header> headers;

    /**
     * Recomputed from the stored set only when that set exists. Because the field is static, a
     * missing set leaves the value from an earlier call in place.
     */
    private static boolean isForgotUsernameDialogShown = false;

    /**
     * Returns without doing anything when the activity is null or finishing. A null strategy
     * becomes DefaultApiError. A null error becomes a synthetic UNEXPECTED error. The callback is
     * used only by the FATAL_MESSAGE_SIGN_IN branch.
     */
    public static void handleError(Activity activity, ApiError apiErrorHandler, RetrofitError error, boolean dismissPreviousScreen, ApiHandlerCallback apiHandlerCallback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if(apiErrorHandler == null){
            apiErrorHandler = new DefaultApiError();
        }
        // The synthetic error lets the code below call getKind() and getUrl() without null checks.
        // Only real errors push their URL to the data layer.
        if (error == null) {
            error = RetrofitError.unexpectedError("UNDEFINED",new Exception(LocaleUtils.getLocalizedString(R.string.technical_error_message)));
        }else {
            TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.API_URL.getName(), error.getUrl());
        }
        // Used as is for UNEXPECTED errors. Any kind not matched below, such as CONVERSION, shows
        // nothing but still reaches the analytics call with this detail.
        ErrorDetail errorDetail = new ErrorDetail(LocaleUtils.getLocalizedString(R.string.technical_error_message), ErrorType.DEFAULT);
        if (RetrofitError.Kind.NETWORK.equals(error.getKind())) {
            // This constructor stores the network string resource as subCode, so showErrorDetail
            // displays the localized text instead of the null message.
            errorDetail = new ErrorDetail(R.string.error_network_unavailable, ErrorType.FATAL_MODAL);
            reportErrorToTagManager(errorDetail);
            showErrorDetail(activity,errorDetail);
        }else if(RetrofitError.Kind.UNEXPECTED.equals(error.getKind())){
            reportErrorToTagManager(errorDetail);
            showErrorDetail(activity,errorDetail);
        }else if (RetrofitError.Kind.HTTP.equals(error.getKind())) {
            // An HTTP error that has no response is classified as status 400.
            errorDetail = apiErrorHandler.getErrorDetail((error.getResponse() != null) ? error.getResponse().getStatus() : 400, error);
            // A strategy that returns null falls back to the generic technical-error detail.
            if(errorDetail == null){
                errorDetail = new ErrorDetail(LocaleUtils.getLocalizedString(R.string.technical_error_message), ErrorType.DEFAULT);
            }
            reportErrorToTagManager(errorDetail);
            switch (errorDetail.errorType) {
                case FATAL_MODAL:
                case FATAL_MODAL_TERMINATE:
                    showErrorDetail(activity,errorDetail);
                    break;
                case FATAL_MESSAGE:
                    // Removes the current user from the forgot-username set. A later sign-in error
                    // that carries the header will then trigger the callback again.
                    removeFromSet();

                    // A subCode of -1 means the raw message is shown. Any other value is resolved
                    // as a string resource. The branches below use the same rule.
                    final String messageToBeDisplayed = (errorDetail.subCode != -1) ? LocaleUtils.getLocalizedString(errorDetail.subCode) : errorDetail.message;
                    MessageDisplayUtil.showMessage(activity, messageToBeDisplayed, MessageDisplayUtil.MessageType.CRITICAL, dismissPreviousScreen);
                    break;
                case FATAL_MODAL_SIGNOUT:
                    final String errorMessage = (errorDetail.subCode != -1) ? LocaleUtils.getLocalizedString(errorDetail.subCode) : errorDetail.message;
                    // Shows a modal whose confirmation logs the user out.
                    Util.showErrorModal(activity, errorMessage, new Function<Void, Boolean>() {
                        @Override
                        public Boolean apply(final Void input) {
                            Util.logoutUser(activity);
                            return true;
                        }
                    });
                    break;
                case FATAL_MESSAGE_SIGN_IN:
                    // Without a callback this branch shows nothing, so the four-argument overload
                    // only reports the error.
                    if(apiHandlerCallback != null) {
                        response = error.getResponse();
                        headers = response.getHeaders();

                        // The user counts as already prompted when the persisted set contains the
                        // last logged-on user.
                        Set<String> set = CommonModuleManager.getNormalSharedPreferences().getStringSet("X_CONTENT_META");
                        if(set != null) {
                            isForgotUsernameDialogShown = set.contains(RememberedData.getLastLoggedOnUser());
                        }

                        // Example for user A. On the first failure that carries the header, A is
                        // stored and the callback runs. On the next one, A is found, so a critical
                        // message is shown instead. A failure without the header clears A and
                        // shows the message.
                        if (!TextUtils.isEmpty(RetrofitUtils.getSpecificHeaderValue(headers, "X_CONTENT_META"))) {
                            if(!isForgotUsernameDialogShown){
                                Constants.userSet.add(RememberedData.getLastLoggedOnUser());
                                // The in-memory Constants.userSet replaces the whole persisted
                                // set.
                                CommonModuleManager.getNormalSharedPreferences().putStringSet("X_CONTENT_META", Constants.userSet);
                                apiHandlerCallback.onErrorHandler();
                            }else {
                                final String incorrectPWMessage = (errorDetail.subCode != -1) ? LocaleUtils.getLocalizedString(errorDetail.subCode) : errorDetail.message;
                                // Passes true for dismissing the previous screen here, not the
                                // caller's flag.
                                MessageDisplayUtil.showMessage(activity, incorrectPWMessage, MessageDisplayUtil.MessageType.CRITICAL, true);
                            }
                        } else {
                            removeFromSet();
                            final String incorrectPWMessage = (errorDetail.subCode != -1) ? LocaleUtils.getLocalizedString(errorDetail.subCode) : errorDetail.message;
                            MessageDisplayUtil.showMessage(activity, incorrectPWMessage, MessageDisplayUtil.MessageType.CRITICAL, true);
                        }
                    }
                    break;
                case FATAL_MODAL_FORGOT_PASSWORD_FLOW:
                    final String forgetPWMessage = (errorDetail.subCode != -1) ? LocaleUtils.getLocalizedString(errorDetail.subCode) : errorDetail.message;
                    // Confirming logs out with the forgot-password landing event, so sign-in opens
                    // in that flow.
                    Util.showErrorModal(activity, forgetPWMessage, new Function<Void, Boolean>() {
                        @Override
                        public Boolean apply(final Void input) {
                            Util.logoutUser(activity, SignInLandingEventType.FORGOT_PASSWORD_FLOW.value());
                            return true;
                        }
                    });
                    break;
                case FATAL_MESSAGE_FORGOT_USERNAME:
                    // Shows no message. The activity returns RESULT_OK to whoever started it and
                    // closes.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    break;

                case FINISH_ACTIVITY_ON_ERROR:
                    final String tocErrorMessage = (errorDetail.subCode != -1) ? LocaleUtils.getLocalizedString(errorDetail.subCode) : errorDetail.message;
                    // The activity is closed only after the user confirms the modal.
                    Util.showErrorModal(activity, tocErrorMessage, new Function<Void, Boolean>() {
                        @Override
                        public Boolean apply(final Void input) {
                            activity.finish();
                            return true;
                        }
                    });
                    break;
                case DEFAULT:
                    showErrorDetail(activity,errorDetail);
                    break;
                default:
                    break;
            }
        }
        // The status code is sent as text, for example 401 becomes "401". The English message is
        // looked up by errorKey, and the server fields come from the ErrorDetail.
        ApiDetails apiDetails = new ApiDetails(error.getUrl(), errorDetail.errorKey, String.valueOf(errorDetail.code), VmcpApplication.getRemoteErrorHandler().getErrorStringEnglish(errorDetail.errorKey),ApiDetails.ApiResult.ERROR,errorDetail.errorDescription,errorDetail.error,errorDetail.reason);
        // The activity must be a BaseActivity here, or the cast throws ClassCastException.
        AnalyticsEventsManager.sendApiEvent(ScreenName.getGaScreenName(((BaseActivity) activity).getScreenName()).getGaScreenName(), apiDetails);
    }

    /**
     * Passes no callback, so FATAL_MESSAGE_SIGN_IN errors show nothing on screen.
     */
    public static void handleError(Activity activity, ApiError apiErrorHandler, RetrofitError error, boolean dismissPreviousScreen) {
        handleError(activity, apiErrorHandler, error, dismissPreviousScreen, null);
    }

    /**
     * Removes the last logged-on user from the in-memory set and writes the whole set back to
     * preferences.
     */
    private static void removeFromSet(){
        Constants.userSet.remove(RememberedData.getLastLoggedOnUser());
        CommonModuleManager.getNormalSharedPreferences().putStringSet("X_CONTENT_META", Constants.userSet);
    }

    private static void showErrorDetail(Activity activity, ErrorDetail errorDetail) {
        if ((activity != null) && (errorDetail != null)) {
            // Only FATAL_MODAL_TERMINATE makes confirming the modal sign the user out.
            final boolean terminateApp = (errorDetail.errorType == ErrorType.FATAL_MODAL_TERMINATE);
            final String errorMessageToBeDisplayed = (errorDetail.subCode != -1) ? LocaleUtils.getLocalizedString(errorDetail.subCode) : errorDetail.message;
            showFatalModal(activity, errorMessageToBeDisplayed, terminateApp);
        }
    }

    /**
     * Returns null when the activity is null or finishing. Otherwise it returns the dialog after
     * showing it.
     */
    public static AlertDialog showFatalModal(final Activity activity, String message, final boolean isTerminateApp) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final AlertDialog dialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.GENERIC_API_ERROR_HANDLE_DIALOG, activity);
        dialog.setMessage(message);
        // The listener is attached in onShow because AlertDialog buttons exist only once the
        // dialog is shown. It replaces the button's default handler, so that handler must dismiss
        // the dialog itself.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                final View yesButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (yesButton != null) {
                    yesButton.setOnClickListener(getAnOnClickListener(dialog, activity, isTerminateApp));
                }
            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * Always dismisses the dialog first. For a terminating error it then records the abandonment,
     * removes the stored refresh token and logs out with the account-hold-deny landing event.
     */
    public static View.OnClickListener getAnOnClickListener(final AlertDialog dialog, final Activity activity, final boolean isTerminateApp) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
                if (isTerminateApp) {

                    TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.LOGOUT, GTM.ExitLabel.INTENTIONAL, GTM.ExitMessage.LOGOUT_AFTER_CONFIRMATION.getValue());

                    RememberedData.removeLastLoggedOnUserRefreshToken();
                    Util.logoutUser(activity, SignInLandingEventType.USER_ACCOUNT_HOLD_DENY.value());
                }
            }
        };
    }

    /**
     * Falls back to the server error field when message or description is null. The network detail
     * has neither, so the error field is pushed for both.
     */
    private static void reportErrorToTagManager(ErrorDetail errorDetail) {
        String errorMessage = errorDetail.message != null ? errorDetail.message : errorDetail.error;
        String errorMessageLocale = errorDetail.errorDescription != null ? errorDetail.errorDescription : errorDetail.error;

        TagManagerHelper.pushErrorEvent(GTM.ErrorType.API, String.valueOf(errorDetail.code), errorMessageLocale, errorMessage);
    }

}
