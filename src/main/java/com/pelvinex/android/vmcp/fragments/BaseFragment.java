/*
 * Base for the app's fragments. It captures the host activity in onCreate and forwards resource,
 * navigation and screen-name lookups to it as a BaseActivity. It shares the app data singleton's
 * session and owned data, and toggles a loading state on the optional primary or secondary
 * ProgressButton while disabling text views across the window. It also validates visible
 * ValidatableEditText fields under a root, opens URLs with a language prompt for es_US, pushes API
 * success and failure events through TagManagerHelper, and shows messages and fatal modals. The
 * two buttons are filled by BaseFragment_ViewBinding when a subclass binds its view and may be
 * null, so every use here checks them first.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.google.common.base.Function;
import com.pelvinex.android.common.datastore.UserOwnedData;
import com.pelvinex.android.common.datastore.UserSessionData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.enrollment.Vuser;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.dependencyinjection.HasComponent;
import com.pelvinex.android.vdca.base.IView;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.activities.BaseActivity;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import java.util.Map;

import retrofit.Callback;

public class BaseFragment extends Fragment implements IView {

    private static final String TAG = BaseFragment.class.getName();

    @BindView(R.id.btPrimaryAction)
    protected ProgressButton btPrimaryAction;

    @BindView(R.id.btSecondaryAction)
    protected ProgressButton btSecondaryAction;

    @BindString(R.string.error_invalid_form)
    String strErrorInvalidForm;

    @BindString(R.string.technical_error_message)
    public String strTechnicalErrorMessage;

    /**
     * Host context, set in onCreate and null before then; getResourceProvider and getNavigator
     * cast it to BaseActivity, so they throw ClassCastException for any other host.
     */
    public Context activity;

    /**
     * These three fields are read once when the fragment object is constructed, so the session and
     * owned-data references are the ones the singleton returned at that moment.
     */
    protected VmcpAppData appData = VmcpAppData.getInstance();
    public UserSessionData userSessionData = appData.getUserSessionData();
    public UserOwnedData userOwnedData = appData.getUserOwnedData();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // getActivity is non-null here because a fragment is attached before onCreate, so
        // subclasses that call super.onCreate first can use activity afterwards.
        this.activity = getActivity();
        super.onCreate(savedInstanceState);
        Log.i(TAG + ":", "Current Fragment Loaded:" + getClass().getSimpleName());
    }

    protected ResourceProvider getResourceProvider() {
        return ((BaseActivity) activity).getResourceProvider();
    }

    public Navigator getNavigator() {
        return ((BaseActivity) activity).getNavigator();
    }

    /**
     * Returns VmcpAppData prefered data interface.
     *
     * @return {@link VmcpAppData} VmcpAppData instance
     */
    protected VmcpAppData getAppData() {
        return appData;
    }

    protected void makeUserDetailsApiCall(Callback<Map<String, Vuser>> callback) {
        API.appService.getUserDetailSecure(callback);
    }

    /**
     * primaryAction picks which button is used. status true shows that button's progress state and
     * disables text views, and false reverses both. If the chosen button is absent from the
     * layout, nothing happens.
     */
    public void handleLoadingIndicator(final boolean primaryAction, final boolean status) {
        if (primaryAction) {
            if (null != btPrimaryAction) {
                btPrimaryAction.setLoadingState(status); //show progress if true
                // getRootView returns the window's top view, so the disabling reaches the whole
                // window, not just this fragment's layout.
                setEnabledRecursively((ViewGroup) btPrimaryAction.getRootView(), !status);
            }
        } else {
            if (null != btSecondaryAction) {
                btSecondaryAction.setLoadingState(status); //show progress if true
                setEnabledRecursively((ViewGroup) btSecondaryAction.getRootView(), !status);
            }
        }
    }

    private void setEnabledRecursively(ViewGroup parent, boolean enabled) {
        // A group whose id is left_drawer is skipped along with all its children, so those views
        // keep their state; a null parent is a no-op.
        if (parent != null && parent.getId() != R.id.left_drawer) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);

                if (child instanceof ViewGroup) {
                    setEnabledRecursively((ViewGroup) child, enabled);
                } else if (child instanceof TextView) {
                    child.setEnabled(enabled);
                    child.setClickable(enabled);
                }
            }
        }
    }

    public boolean isFragmentAttachedToActivity() {
        // True only while the fragment has a host activity and is added; callers use it to guard
        // view and resource work.
        return (getActivity() != null && isAdded());
    }

    /**
     * This method validates all edit texts in the layout recursively
     * Root view is provided to this method.
     * Use this method when you want to iterate all view and in case there is form to validate
     * use this method.
     *
     * @param parent view in which you want to validate all edit texts recursively
     */
    protected void validateAllEditTextsInView(ViewGroup parent) {
        if (null != parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Groups are checked before the ValidatableEditText test, so fields nested at any
                // depth are reached.
                if (child instanceof ViewGroup) {
                    validateAllEditTextsInView((ViewGroup) child);
                } else if (child instanceof ValidatableEditText) {
                    ValidatableEditText componentEditText = (ValidatableEditText) child;
                    // Only the field's own visibility is tested, so a VISIBLE field inside a GONE
                    // container is still validated.
                    if (componentEditText.getVisibility() == View.VISIBLE) {
                        componentEditText.validate();
                    }
                }
            }
        }
    }

    /**
     * Set error on edit texts
     */
    public void setErrorOnEditTexts() {
        setErrorOnEditTexts(false);
    }

    /**
     * Set error on edit texts
     */
    protected void setErrorOnEditTexts(boolean isVerifyIdentity) {
        // Uses the primary button's window root as the search root, so nothing is validated when
        // the layout has no btPrimaryAction or the fragment is detached.
        if (isFragmentAttachedToActivity() && btPrimaryAction != null) {
            validateAllEditTextsInView((ViewGroup) btPrimaryAction.getRootView());
        }
    }

    public void setAccessibilityFocus(final View view) {
        // The delay comes from the change_focus_delay integer resource; getResources requires the
        // fragment to be attached.
        LayoutUtils.setFocusOnViewWithDelay(view, getResources().getInteger(R.integer.change_focus_delay));
    }

    /**
     * Makes the given labels non-clickable
     *
     * @param views TextView items to be made non-clickable
     */
    public void makeLabelNonClickable(TextView... views) {
        ((BaseActivity) getActivity()).makeLabelNonClickable(views);
    }

    public String getScreenName() {
        // Falls back to "UNDEFINED" when detached; otherwise the host must be a BaseActivity.
        return (getActivity() != null) ? ((BaseActivity) getActivity()).
                getScreenName() : "UNDEFINED";
    }

    protected void showLanguageNotSupportDialog(final String url) {
        // Compares the whole locale string, so only es_US in any case gets the dialog. There the
        // URL opens only when the dialog invokes the callback, which returns true; every other
        // locale opens it at once.
        if ("es_US".equalsIgnoreCase(LocaleUtils.getAppDefaultLocale().toString())) {
            Util.showLanguageAlertDialog(getActivity(), new Function<Void, Boolean>() {
                @Override
                public Boolean apply(final Void input) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
            });
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    protected <C> C getComponent(Class<C> componentType) {
        // Unchecked cast: the host activity must implement HasComponent, and Class.cast throws
        // ClassCastException if its component is not a componentType.
        return componentType.cast(((HasComponent<C>) getActivity()).getComponent());
    }

    public void hideKeyboard(View view) {
        // Needs an attached fragment so getActivity is non-null, and a view that is in a window so
        // it has a window token.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void logAPISuccess(GTM.API api) {
        TagManagerHelper.pushAPISuccessEvent(api);
    }

    @Override
    public void logAPIFailure(GTM.API api, int statusCode, String errorCode) {
        TagManagerHelper.pushAPIFailureEvent(api, statusCode, errorCode);
    }

    public void showGsmError(String message) {
        // Shown through MessageDisplayUtil in the host activity as CRITICAL; showGsmSuccess below
        // differs only in using SUCCESS.
        MessageDisplayUtil.showMessage(getActivity(), message, MessageDisplayUtil.MessageType.CRITICAL, false);
    }

    public void showGsmSuccess(String message) {
        MessageDisplayUtil.showMessage(getActivity(), message, MessageDisplayUtil.MessageType.SUCCESS, false);
    }

    public void showDialogError(String message) {
        // Unlike the Gsm messages, this goes through APIErrorHandler's fatal modal.
        APIErrorHandler.showFatalModal(getActivity(), message, false);
    }

    protected Context getApplicationContext() {
        return VmcpApplication.getContext();
    }
}
