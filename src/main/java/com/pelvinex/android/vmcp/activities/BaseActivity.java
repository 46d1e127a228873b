/*
 * Base for the app's screens, giving them shared setup, session checks, toolbar helpers,
 * navigation and dialogs. On creation it builds a per-activity dependency component, injects the
 * navigator and resource provider, locks portrait with the keyboard hidden, records the screen for
 * analytics and restores a missing country code and device user ID from remembered data. Each
 * resume checks the session timers, which can log the user out or warn them, and may start device
 * profiling and a device-details call. It also registers two local broadcast receivers, which
 * onPause unregisters. A timeout warning that arrives by broadcast goes through a Handler to the
 * same dialog method used on resume, and that method keeps a single dialog in
 * sessionWarningDialog.
 */
package com.pelvinex.android.vmcp.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.eventbuilders.ExitEventBuilder;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.IssuerConfig;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.TokenLifecycleHandler;
import com.pelvinex.android.common.datastore.UserOwnedData;
import com.pelvinex.android.common.datastore.UserSessionData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.GTMFlowName;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.LinkTapBuilder;
import com.pelvinex.android.common.gtm.builders.ScreenLoadBuilder;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.utils.AccessibilityUtil;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.ToolbarNavigationUtil;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.dependencyinjection.component.ActivityComponent;
import com.pelvinex.android.dependencyinjection.component.ApplicationComponent;
import com.pelvinex.android.dependencyinjection.component.DaggerActivityComponent;
import com.pelvinex.android.dependencyinjection.module.ActivityModule;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.deviceprofile.DeviceProfiler;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.rest.controller.DdtManager;
import com.pelvinex.android.vmcp.services.TokenLifecycleService;
import com.pelvinex.android.vmcp.utils.ActivityLifecycleHandler;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder.AlertDialogUsecase;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import javax.inject.Inject;

import retrofit.RetrofitError;

/**
 * Base Activity class, extends AppCompatActivity
 * contains common methods and attributes
 */
public abstract class BaseActivity extends AppCompatActivity implements AnalyticsEventsManager.AnalyticsEventData {
    /**
     * Log tag built from the simple class name, so every subclass logs under this base class's
     * name.
     */
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Built in onCreate and null before it, so anything that reads it from a field initializer or
     * constructor gets null.
     */
    private ActivityComponent activityComponent;

    /**
     * Reads the application-wide component from the application singleton on each call rather than
     * caching it here.
     */
    public ApplicationComponent getApplicationComponent() {
        return VmcpApplication.getInstance().getComponent();
    }

    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    /**
     * Called once from onCreate while the activity component is built, and returns a fresh module
     * bound to this activity each time. Subclasses can override it to supply a different module.
     */
    protected ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public ResourceProvider getResourceProvider() {
        return resourceProvider;
    }

    /**
     * Filled by activityComponent.inject(this) in onCreate, so these stay null until then.
     */
    @Inject Navigator navigator;
	@Inject ResourceProvider resourceProvider;

    protected Toolbar toolbar;
    /**
     * Set to this in onCreate and used by the receivers, dialogs and toolbar helpers. It is null
     * before onCreate runs.
     */
    public Context context;
    protected TextView toolbarTitleView;
    /**
     * These four are read from the VmcpAppData singleton once, when the activity object is
     * constructed and before onCreate. onResume and the session dialogs read session data from the
     * singleton again instead of relying on these references.
     */
    protected VmcpAppData appData = VmcpAppData.getInstance();
    protected UserSessionData userSessionData = appData.getUserSessionData();
    protected UserOwnedData userOwnedData = appData.getUserOwnedData();
    protected IssuerConfig issuerConfig = appData.getIssuerConfig();
    /**
     * When a subclass sets this, onBackPressed shows a confirmation dialog of this use case
     * instead of going back. Null keeps normal back handling.
     */
    protected AlertDialogUsecase alertDialogUsecase;

    /**
     * Holds the most recently built session timeout dialog so that a second request while it is
     * showing is ignored. dismissSessionWarningDialogIfShowing sets it back to null.
     */
    public AlertDialog sessionWarningDialog;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the window and any views created during
        // creation use it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        context = this;

        // The component combines this activity's module with the application component, and inject
        // then fills the @Inject fields. Code that reads navigator or resourceProvider before this
        // step gets null.
        activityComponent = DaggerActivityComponent.builder()
                .activityModule(getActivityModule())
                .applicationComponent(VmcpApplication.getInstance().getComponent())
                .build();
        activityComponent.inject(this);

        // Support Vector Drawables in AppCompat
        if(!Utility.isVersionPostKitKat()) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }

        // Every subclass is locked to portrait and starts with the keyboard hidden. A subclass
        // must call setSoftInputModeVisible to have the keyboard shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setSoftInputModeHidden();
        // Queues any flash message from the launching intent and resets the GSM message count. The
        // extra is removed after it is read, so the second call in onResume does not queue it
        // again.
        consumeFlashMessage(true);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Send Screen Load Event for analytics tracking
        AnalyticsEventsManager.sendScreenLoadEvent(getScreenName());
        // The screen is appended to the session path once per creation, not once per resume, so a
        // recreated activity appends it again.
        userSessionData.addScreenToPath(getScreenName());

        // Only the splash and landing screens reset the resolved locale to the app default. Other
        // screens keep the locale already stored in the session.
        if ((this instanceof SplashActivity) || (this instanceof BaseLandingActivity)) {
            userSessionData.setAppResolvedLocale(LocaleUtils.getAppDefaultLocale());
        }

        // Both values are copied from remembered storage only when the in-memory value is empty. A
        // value already set during this run is never overwritten here.
        if (TextUtils.isEmpty(issuerConfig.getCountryCode())) {
            issuerConfig.setCountryCode(RememberedData.getIssuerCountryCode());
        }

        if (TextUtils.isEmpty(userSessionData.getAppDeviceUserID())) {
            userSessionData.setAppDeviceUserID(RememberedData.getAppDeviceUserId());
        }

        Log.i(TAG + ":", "Current Activity Loaded:" + this.getClass().getSimpleName());
    }

    /**
     * Set through setAccessibilityFocusOnNavigationUp and read in onPostResume. Nothing here
     * clears it, so while it is true the focus event is sent on every resume.
     */
    protected boolean accessibilityFocusPending = false;

    /**
     * Registered in onResume and removed in onPause, so only the resumed activity reacts. It shows
     * a success message with the card's short text only when the intent has a pan GUID, the
     * session is valid, the app is in the foreground and the GUID matches a card the user owns.
     */
    private BroadcastReceiver mCbpSilentPushGsmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("KEY_PAN_GUID")) {
                String panGuid = intent.getStringExtra("KEY_PAN_GUID");
                if (userSessionData.isValidSession() && ActivityLifecycleHandler.isApplicationInForeground()) {
                    PaymentInstrument card = userOwnedData.getCard(panGuid);
                    if (card != null)
                        MessageDisplayUtil.showMessage(BaseActivity.this, getString(R.string.cbp_gsm_card_verified, card.getCardDetailSmallText()), MessageDisplayUtil.MessageType.SUCCESS, false);
                }
            }
        }
    };

    /**
     * Instead of opening the dialog directly, this posts a message to the handler, so the dialog
     * opens when the handler's looper processes that message.
     * promptUserSessionTimeOutWarningDialog itself ignores repeats while a dialog is showing.
     */
    private BroadcastReceiver mGlobalAppReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().contentEquals("ACTION_SESSION_TIME_OUT_WARNING")) {
                handler.sendEmptyMessage(MESSAGE_SHOW_SESSION_TIMEOUT_DIALOG);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // The expiry check comes first. When it logs the user out, the method returns early, so
        // the warning, profiling, the DDT call, receiver registration and the screen-load event
        // are all skipped for this resume.
        TokenLifecycleHandler tokenLifecycleHandler
                = VmcpAppData.getInstance().getTokenLifecycleHandler();
        boolean sessionValid = VmcpAppData.getInstance()
                .getUserSessionData()
                .isValidSession();
        if (sessionValid && tokenLifecycleHandler.isSessionExpired()) {
            Util.logoutUser(context,SignInLandingEventType.SESSION_TIME_OUT_BACKGROUND.value());
            return;
        }

        // Only reached when the session was not found expired. The dialog's show listener clears
        // the warn flag, so a shown warning is not raised again on the next resume.
        sessionValid = VmcpAppData.getInstance().getUserSessionData().isValidSession();
        if (sessionValid && tokenLifecycleHandler.shouldWarnAboutSessionTimeout()) {
            promptUserSessionTimeOutWarningDialog();
        }

        // Splash and landing screens skip device profiling. Elsewhere it runs only when there is
        // no usable profiling session ID, as decided in checkDfpSessionId.
        if (!((this instanceof SplashActivity) || (this instanceof BaseLandingActivity))) {
            checkDfpSessionId(false);
        }

        // Skipped on the splash screen and when the device-details permission is missing. The DDT
        // call runs only while no device ID is stored. On failure it stores an empty string, and
        // because TextUtils.isEmpty("") is true the call is retried on the next resume.
        if (!(this instanceof SplashActivity)) {
            if (!RuntimePermissionHelper.areNecessaryPermissionsGranted(this, RuntimePermissionHelper.RuntimePermissionType.DEVICE_DETAILS))
                Log.d(TAG, "READ_PHONE_STATE not granted yet");
            else if (TextUtils.isEmpty(RememberedData.getDdtDeviceId()))
                new DdtManager().doDdtCall(context, new DdtManager.DdtListener() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        RememberedData.setDdtDeviceId("");
                    }
                });

        }

        // Runs without resetting the GSM count. onCreate already removed the extra, so this queues
        // a message only if the current intent carries flash_message again at resume time.
        consumeFlashMessage(false);

        // Registrations here are paired with unregistrations in onPause. Keep the two lists
        // matched when adding receivers.
        LocalBroadcastManager.getInstance(context).registerReceiver(mCbpSilentPushGsmReceiver,
                new IntentFilter("cbp_silent_push_card_verified_gsm"));

        LocalBroadcastManager.getInstance(context).registerReceiver(mGlobalAppReceiver,
                new IntentFilter("ACTION_SESSION_TIME_OUT_WARNING"));

        // The permission flag is used up here. The first resume after a permission dialog clears
        // it and skips the screen-load event, and later resumes push the event normally.
        if (TagManagerHelper.hasPermissionDialogAppeared()) {
            TagManagerHelper.setPermissionDialogAppeared(false);
        } else {
            TagManagerHelper.pushEvent(ScreenLoadBuilder.create().started().screen(getScreenName()).build());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes both receivers registered in onResume so that a paused activity no longer shows
        // messages or dialogs from broadcasts.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mCbpSilentPushGsmReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mGlobalAppReceiver);
    }

    /*
     * Consume Flash Message if Any
     */
    private void consumeFlashMessage(boolean resetGSMMessageCount) {
        // The message is queued as a SUCCESS message and removed from the intent so it is queued
        // only once. It is displayed later, when onWindowFocusChanged gains focus and processes
        // the queue.
        if (getIntent() != null) {
            String message = getIntent().getStringExtra("flash_message");
            if (message != null) {
                MessageDisplayUtil.MessageDetail messageDetail
                        = new MessageDisplayUtil.MessageDetail(message, MessageDisplayUtil.MessageType.SUCCESS, true);
                MessageDisplayUtil.addMessage(messageDetail);
                getIntent().removeExtra("flash_message");
            }
        }

        // Only the onCreate call passes true, so the GSM count resets once per creation, not on
        // every resume.
        if (resetGSMMessageCount)
            MessageDisplayUtil.resetGsmCount();
    }

    /**
     * This checks userOwnedData.isSessionValid, not the userSessionData check used in onResume.
     * When invalid, it restarts at the splash screen with a cleared task, finishes this screen,
     * stops the token service, sends exit analytics with the current screen name and then resets
     * session data.
     */
    protected void checkValidSession() {
        if (!userOwnedData.isSessionValid()) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            this.finish();
            stopService(new Intent(this, TokenLifecycleService.class));
            AnalyticsEventsManager.sendExitEvent(ScreenName.UNDEFINED.getGaScreenName(), ExitEventBuilder.ExitAction.INVALID_SESSION);
            TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.INVALID_SESSION,
                    GTM.ExitLabel.INTENTIONAL, GTM.ExitMessage.INVALID_SESSION.getValue(), getScreenName());
            VmcpAppData.getInstance().resetUserSessionData();
        }
    }

    /**
     * Profiling runs when forced, or when the stored ID is empty or equals UNDEFINED in any letter
     * case. For example, "undefined" triggers profiling, while "abc" triggers it only if
     * forceDeviceProfiling is true.
     */
    protected void checkDfpSessionId(boolean forceDeviceProfiling) {
        String dfpSessionId = userSessionData.getDfpSessionId();
        if (forceDeviceProfiling ||  TextUtils.isEmpty(dfpSessionId) || "UNDEFINED".equalsIgnoreCase(dfpSessionId)) {
            DeviceProfiler dfp = new DeviceProfiler();
            dfp.profile(context);
        }
    }

    /**
     * Same as the four-argument form with a null tag, so the fragment is added without a tag.
     */
    public void loadFragment(Fragment baseFragment, boolean backstack, int containerId) {
        loadFragment(baseFragment, backstack, containerId, null);
    }

    /**
     * Does nothing while the activity is finishing. An empty or null tag replaces the fragment
     * without a tag. The back-stack entry is named after the fragment's simple class name. commit
     * throws an IllegalStateException if it runs after the activity has saved its state.
     */
    public void loadFragment(Fragment baseFragment, boolean backstack, int containerId, String tag) {
        if(!isFinishing()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (TextUtils.isEmpty(tag)) {
                fragmentTransaction.replace(containerId, baseFragment);
            } else {
                fragmentTransaction.replace(containerId, baseFragment, tag);
            }
            (backstack ? fragmentTransaction.addToBackStack(baseFragment.getClass().getSimpleName()) : fragmentTransaction.disallowAddToBackStack()).commit();
        }
    }

    /**
     * color is a color resource ID resolved through ContextCompat. This does nothing until
     * setToolbarTitle has found the toolbar.
     */
    protected void configureToolbarColor(int color){
        if(toolbar!=null){
            toolbar.setBackground(new ColorDrawable(ContextCompat.getColor(context, color)));
        }
    }

    /**
     * Applies the theme to the toolbar's context. Like the color helper, it needs setToolbarTitle
     * to have set the toolbar field first.
     */
    protected void configureToolbarTheme(int themeResId){
        if(toolbar!=null){
            toolbar.getContext().setTheme(themeResId);
        }
    }
    /**
     * Hides the up button after setToolbarTitle has made the toolbar the support action bar. It
     * does nothing if the layout has no toolbar.
     */
    protected void configureToolbarWithTitleAndNoBackButton(String title) {
        setToolbarTitle(title);
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

    }

    /**
     * Sets only the title and leaves the up-button state unchanged.
     */
    protected void configureToolbarWithTitle(String title) {
        setToolbarTitle(title);
    }
    /**
     * Uses the default text color for a plain background. The image-background variant below
     * differs only in the color resource.
     */
    protected void configureToolbarWithBackButton(String title) {
        configureToolbarWithBackButton(title, R.color.default_primary_background_text_color);
    }


    protected void configureToolbarWithBackButtonWithImageBackground(String title) {
        configureToolbarWithBackButton(title, R.color.image_background_text_color);
    }

    /**
     * menuIconColor is a color resource ID. The same color tints both the up arrow and the toolbar
     * title text.
     */
    protected void configureToolbarWithBackButton(String title, int menuIconColor) {
        setToolbarTitle(title);

        if (getSupportActionBar()!=null) {
            configureToolbarUpArrowColor(menuIconColor);

        }
    }

    /**
     * Finds the toolbar and title view again on every call, so this must run before the other
     * toolbar helpers that read the toolbar field. The toolbar's own title is blanked and the text
     * goes into the custom TextView so it is not drawn twice. setTitle still updates the
     * activity's title.
     */
    protected void setToolbarTitle(String title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitleView = (TextView) findViewById(R.id.tvToolbarTitle);
        if (toolbar!=null) {
            toolbar.setTitle("");
            setTitle(title);
            toolbarTitleView.setText(title);
            makeLabelNonClickable(toolbarTitleView);
            setSupportActionBar(toolbar);
        }
    }


    /**
     * Builds a close icon from a vector drawable, tints it and sets it as the up indicator with a
     * close content description. It does nothing if the drawable cannot be loaded or the layout
     * has no toolbar.
     */
    protected void configureToolbarWithCloseButton(String title) {
        setToolbarTitle(title);
        //display close ('X') as back button
        if (getSupportActionBar()!=null) {
            Drawable backArrow = LayoutUtils.getDrawableFromVectorDrawable(R.drawable.ic_close
                    , this);
            int menuIconColor = R.color.default_primary_background_text_color;
            int closeIconContentDesc =R.string.vtns_close_content_description;
            if (backArrow != null) {
                // SRC_ATOP keeps the icon's shape and replaces its pixels with the chosen color.
                backArrow.setColorFilter(ContextCompat.getColor(this, menuIconColor), PorterDuff.Mode.SRC_ATOP);
                if (toolbar != null){
                    toolbar.setTitleTextColor(ContextCompat.getColor(context, menuIconColor));
                }
                if (getSupportActionBar()!=null) {
                    getSupportActionBar().setHomeAsUpIndicator(backArrow);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeActionContentDescription(closeIconContentDesc);
                }
            }

        }
    }

    /**
     * Uses AppCompat's standard back-arrow drawable, tinted with the given color resource. The
     * title text gets the same color so the two match.
     */
    protected void configureToolbarUpArrowColor(int menuIconColor) {

        Drawable backArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        if (backArrow != null) {

            backArrow.setColorFilter(ContextCompat.getColor(this, menuIconColor), PorterDuff.Mode.SRC_ATOP);
            if ( toolbar != null){
                toolbar.setTitleTextColor(ContextCompat.getColor(context, menuIconColor));
            }
            if (getSupportActionBar()!=null) {
                getSupportActionBar().setHomeAsUpIndicator(backArrow);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

        }
    }

    /**
     * The home (up) item goes through onBackPressed, so it follows the same confirmation and
     * back-stack rules as the hardware back key. Returns true for home and help, and the
     * superclass result for any other item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_help) {
            launchHelpActivity();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Pushes a help link tap event, then opens help with the anchor from getSmsHelpAnchor, which
     * subclasses can override.
     */
    protected void launchHelpActivity() {
        TagManagerHelper.pushLinkTapEvent(GTM.Link.HELP, getScreenName());
        startActivity(HelpActivity.createIntent(this,getSmsHelpAnchor()));
    }

    protected void launchSettingsActivity(){
        startActivity(new Intent(this, SettingsActivity.class));
    }
    /**
     * With no arguments this becomes launchHomeActivity(null, false): no flash message and no
     * post-login flag.
     */
    protected void launchHomeActivity(){
        launchHomeActivity(null);
    }
    protected void launchHomeActivity(String flashMessage){
        launchHomeActivity(flashMessage,false);
    }

    /**
     * NEW_TASK with CLEAR_TOP brings an existing main menu forward and clears the activities above
     * it. The flash message travels as the extra that consumeFlashMessage reads in the target.
     * This activity does not finish itself here.
     */
    protected void launchHomeActivity(String flashMessage, boolean isSessionValid){
        Intent intent = new Intent(this, MainMenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (!TextUtils.isEmpty(flashMessage))
            intent.putExtra("flash_message", flashMessage);

        if (isSessionValid) {
            intent.putExtra("KEY_IS_POST_LOGIN_FLOW", true);
        }
        startActivity(intent);
    }

    /**
     * The default empty anchor opens help without a specific section. Subclasses override this to
     * point at one.
     */
    protected String getSmsHelpAnchor() {
        return "";
    }

    // back button tap event pushed here
    @Override
    public void onBackPressed() {
        // The back tap event is pushed before any branch. After that, back either shows the
        // confirmation dialog, finishes when exactly one fragment is on the back stack, or falls
        // back to default handling.
        TagManagerHelper.pushButtonTapEvent(GTM.Button.BACK, true, getScreenName());
        if (alertDialogUsecase != null) {
            // Click listeners are attached in onShow because getButton returns the buttons only
            // once the dialog is shown. Setting a button's click listener directly stops the
            // dialog from closing by itself, so each handler dismisses it explicitly. Continue
            // also finishes the activity.
            final AlertDialog alertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(alertDialogUsecase, this);
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    View positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (positiveButton != null) {
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, getScreenName());
                                alertDialog.dismiss();
                                finish();
                            }
                        });
                    }
                    View negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    if (negativeButton != null) {
                        negativeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TagManagerHelper.pushButtonTapEvent(GTM.Button.CANCEL, true, getScreenName());
                                alertDialog.dismiss();
                            }
                        });
                    }
                }
            });
            alertDialog.show();
            TagManagerHelper.pushModalLoadEvent(ModalName.BACK_BUTTON, getScreenName(), ModalName.BACK_BUTTON.getValue());
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The framework calls this on every touch or key event, and the session dialog's positive
     * button calls it too. It stamps the time that the token lifecycle handler uses for its
     * timeout checks.
     */
    public void onUserInteraction(){
        TokenLifecycleHandler tokenLifecycleHandler
                = VmcpAppData.getInstance().getTokenLifecycleHandler();
        tokenLifecycleHandler.setTimeLastUserInteraction(System.currentTimeMillis());
    }


    /**
     * Messages queued in onCreate, onResume or by the receivers are displayed only once this
     * window gains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            MessageDisplayUtil.processMessages(BaseActivity.this);
        }
    }

    /**
     * Get current flow name for Analytics
     *
     * @return GA flow name String
     */
    @Override
    public final String getFlowName() {
        // Declared final so every screen reports the session's current flow name to analytics.
        return userSessionData.getCurrentFlowName().getGaFlowName();
    }

    /**
     * Finishes this screen after Util.logoutUser(this) returns.
     */
    protected void logoutUser() {
        Util.logoutUser(this);
        this.finish();
    }

    /**
     * Confirmation before logout. The positive button pushes an abandonment event, logs out and
     * dismissss the dialog. The negative button only dismisses it. Listeners are set in onShow for
     * the same reason as in onBackPressed.
     */
    protected void promptForUserLogout() {
        final AlertDialog dialog = GenericAlertDialogBuilder.getGenericAlertDialog(AlertDialogUsecase.HOME_FRAG_BACK_PRESS_DIALOG, context);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                View positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (positiveButton != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // GTM push exit event
                            TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.LOGOUT,
                                    GTM.ExitLabel.INTENTIONAL, GTM.ExitMessage.LOGOUT_AFTER_CONFIRMATION.getValue(), getScreenName());

                            logoutUser();
                            dialog.dismiss();
                        }
                    });
                }
                View negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negativeButton != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        dialog.show();
    }

    /**
     * False for null or finishing activities, so callers can test an activity before showing UI on
     * it.
     */
    public static boolean isActivityActive(Activity activity) {
        return ((activity != null) && !activity.isFinishing());
    }

    /**
     * Shows the keyboard when the window gets focus and resizes the layout around it.
     */
    protected void setSoftInputModeVisible() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Keeps the keyboard hidden even when a field takes focus. onCreate applies this to every
     * screen.
     */
    protected void setSoftInputModeHidden() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Each change is posted through a new Handler on the calling thread's looper, so it runs after
     * work already queued there. Calling it with no views does nothing.
     */
    public void makeLabelNonClickable(final TextView...views) {
        if (views.length > 0) {
            for (final TextView view: views) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        view.setClickable(false);
                        view.setLongClickable(false);
                    }
                });
            }
        }
    }

    /**
     * The base context is wrapped with the app locale before it is attached, so resources resolve
     * in that locale from the start.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        newBase = LocaleUtils.onAttach(newBase);
        super.attachBaseContext(newBase);
    }

    /**
     * When focus is pending, accessibility is on and a toolbar exists, an accessibility event for
     * the navigate-up icon is scheduled 5000 ms later.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();

        if (accessibilityFocusPending && AccessibilityUtil.isAccessibilityEnabled(context) && toolbar != null) {

            View navIcon = ToolbarNavigationUtil.getToolbarNavigationIcon(toolbar);

            AccessibilityUtil.sendAccessibilityEventWithDelay(navIcon, 5000);

            Log.d(getClass().getSimpleName(), "Setting focus on Navigate Up Button");
        }
    }

    /**
     * onPostResume reads this flag. It stays set until a subclass passes false.
     */
    protected void setAccessibilityFocusOnNavigationUp(boolean focusState) {
        accessibilityFocusPending = focusState;
    }

    /**
     * Reapplies the app locale through LocaleUtils after every configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LocaleUtils.onAttach(this);
    }



    /**
     * Message codes for BaseHandler. The session code is sent by mGlobalAppReceiver, and the
     * app-rate code can be sent by any code that has the handler.
     */
    public final static int MESSAGE_SHOW_APP_RATE_DIALOG = 1111;
    public final static int MESSAGE_SHOW_SESSION_TIMEOUT_DIALOG = 1112;

    /**
     * Inner handler that runs on the looper of the thread that built this activity object. Unknown
     * message codes are ignored.
     */
    class BaseHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SHOW_APP_RATE_DIALOG:
                    checkAndShowAppRateReviewDialog(getScreenName(), GTMFlowName.ALERTS);
                    break;

                case MESSAGE_SHOW_SESSION_TIMEOUT_DIALOG:
                    promptUserSessionTimeOutWarningDialog();
                    break;
            }
        }
    }

    /**
     * Created when the activity object is constructed. It holds an implicit reference to this
     * activity.
     */
    final BaseHandler handler = new BaseHandler();


    /**
     * Does nothing while finishing. The shown flag is stored before the dialog appears, so it is
     * saved even if the user leaves without tapping a button. Rate now and no thanks clear the
     * remind-later state, while maybe later stores it.
     */
    protected void promptForAppRateReview(final String screenName, final GTMFlowName flowName) {

        if (!isFinishing()) {
            TagManagerHelper.pushModalLoadEventWithFlowName(ModalName.RATE_THIS_APP, screenName, ModalName.RATE_THIS_APP.getValue(), flowName);
            final AlertDialog alertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(AlertDialogUsecase.APP_RATE_REVIEW, context);

            RememberedData.setAppRateReviewShown(true);

            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {

                    View positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (positiveButton != null) {
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TagManagerHelper.pushEvent(LinkTapBuilder.create().link(GTM.Link.RATE_NOW.getLabel(),
                                        GTM.Link.RATE_NOW.getLabel()).screen(screenName).subScreen(ModalName.RATE_THIS_APP.getValue()).build());

                                // Clears the remind-later flag and start time, then opens the
                                // store listing.
                                RememberedData.removeIsRemindMeLater();
                                RememberedData.removeRemindMeLaterStartTime();
                                Utility.takeToPlayStore(context);

                                alertDialog.dismiss();
                            }
                        });
                    }

                    View negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    if (negativeButton != null) {
                        negativeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                TagManagerHelper.pushEvent(LinkTapBuilder.create().link(GTM.Link.MAYBE_LATER.getLabel(),
                                        GTM.Link.MAYBE_LATER.getLabel()).screen(screenName).subScreen(ModalName.RATE_THIS_APP.getValue()).build());
                                // The flag and current time are what shouldShowAppRateReview later
                                // uses to decide whether enough days have passed.
                                RememberedData.setKeyIsRemindMeLater(true);
                                RememberedData.setRemindMeLaterStartTime(System.currentTimeMillis()); // save remind me later time

                                alertDialog.dismiss();
                            }
                        });
                    }

                    View neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    if (neutralButton != null) {
                        neutralButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TagManagerHelper.pushEvent(LinkTapBuilder.create().link(GTM.Link.NO_THANKS.getLabel(),
                                        GTM.Link.NO_THANKS.getLabel()).screen(screenName).subScreen(ModalName.RATE_THIS_APP.getValue()).build());

                                // Clears the remind-later state but keeps the already-shown flag
                                // set in promptForAppRateReview.
                                RememberedData.removeIsRemindMeLater();
                                RememberedData.removeRemindMeLaterStartTime();
                                alertDialog.dismiss();
                            }
                        });
                    }

                }
            });
            alertDialog.show();
        }
    }

    /**
     * With remind-later set, the decision depends only on the remembered remind-later days.
     * Otherwise it uses the already-shown flag, the days since registration and the login count.
     */
    public boolean shouldShowAppRateReview() {
        if (RememberedData.isRemindMeLater()) {
            return Utility.shouldShowAppRateDialog(RememberedData.getRemindMeLaterDays());
        } else {
            return Utility.shouldShowAppRateDialog(RememberedData.isAppRateReviewAlreadyShown(),
                    RememberedData.getNumberofDaysUserRegistered(), RememberedData.getNumberofTimesUserLoggedin());
        }
    }

    /**
     * Shows the rating prompt only when shouldShowAppRateReview allows it. The handler's app-rate
     * message comes through here with the ALERTS flow.
     */
    public void checkAndShowAppRateReviewDialog(String screenName, GTMFlowName flowName) {

        if (shouldShowAppRateReview()) {
            promptForAppRateReview(screenName, flowName);
        }
    }

    /**
     * Returns without change while a warning dialog is showing. Otherwise it builds a new one and
     * stores it in sessionWarningDialog. Showing it clears the handler's warn flag. The positive
     * button refreshes the interaction time, and the negative button logs out. The dialog is not
     * shown if the activity is finishing, but it is still stored.
     */
    protected void promptUserSessionTimeOutWarningDialog() {
        if(sessionWarningDialog != null && sessionWarningDialog.isShowing()){
            Log.v(TAG," Returning because it is showing");
            return;
        }
        else{
            sessionWarningDialog = GenericAlertDialogBuilder.getGenericAlertDialog(AlertDialogUsecase.SESSION_TIMEOUT_WARNING, context);
            sessionWarningDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    TokenLifecycleHandler tokenLifecycleHandler
                            = VmcpAppData.getInstance().getTokenLifecycleHandler();
                    tokenLifecycleHandler.setShouldWarnAboutSessionTimeout(false);

                    View positiveButton = sessionWarningDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (positiveButton != null) {
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sessionWarningDialog.dismiss();
                                onUserInteraction(); //strategically reset user interaction counter
                            }
                        });
                    }
                    View negativeButton = sessionWarningDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    if (negativeButton != null) {
                        negativeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // GTM push exit event
                                TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.LOGOUT,
                                        GTM.ExitLabel.INTENTIONAL, GTM.ExitMessage.LOGOUT_AFTER_CONFIRMATION.getValue(), getScreenName());

                                sessionWarningDialog.dismiss();
                                logoutUser();
                            }
                        });
                    }
                }
            });
            if (!isFinishing())
                sessionWarningDialog.show();
        }
    }

    /**
     * Dismisses and clears the field only when the dialog is showing. A built but unshown dialog
     * stays in the field.
     */
    public void dismissSessionWarningDialogIfShowing(){
        if(sessionWarningDialog != null && sessionWarningDialog.isShowing()){
            Log.v(TAG,"dismissSessionWarningDialogIfShowing");
            sessionWarningDialog.dismiss();
            sessionWarningDialog = null;

        }
    }

    /**
     * The warning dialog is dismissed before the superclass destroy so its window is not left
     * attached to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        dismissSessionWarningDialogIfShowing();
        super.onDestroy();
    }
}
