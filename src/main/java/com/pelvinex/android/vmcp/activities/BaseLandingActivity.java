/*
 * Runs the landing screen that subclasses turn into a sign-in page. onCreate reads the landing
 * event type and the update-prompt flag from the intent extras, then inflates the subclass's stub
 * and binds views and strings. Once layout is measured, it slides a copy of the logo into place.
 * onResume turns the stored event type into a message, a dialog or finishing the activity, and
 * otherwise schedules a delayed fingerprint prompt; it also restarts at the splash screen when
 * issuer configuration is missing. Tapping the logo slides the sign-in area away and shows a quick
 * access fragment, which back or home reverses. The quickBalanceOpen and fingerprintPending flags
 * decide whether a fingerprint prompt may start, and onPause cancels any prompt still waiting.
 */
package com.pelvinex.android.vmcp.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.animation.CustomAnimationListener;
import com.pelvinex.android.common.datastore.IssuerConfig;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.TokenLifecycleHandler;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.EventLabel;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.FingerprintAuthHelper;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.FingerprintAuthSignInDialogFragment;
import com.pelvinex.android.vmcp.fragments.QuickAccessFragment;
import com.pelvinex.android.vmcp.utils.AppUpdatePromptHelper;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.secure.CharCipher;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the sign-in stub layout, the scroll view visibility and the view that slides
 * out when quick access opens. This class handles the fingerprint dialog callbacks itself.
 */
public abstract class BaseLandingActivity extends BaseActivity implements FingerprintAuthSignInDialogFragment.FingerprintAuthEventsListener {

    /**
     * Set by the static initializer, which runs before any instance exists, so decodeString always
     * sees the key when onCreate calls it.
     */
    private static long decodeKey;

    static {
        initDecodeKey();
    }

    private static final String TAG = BaseLandingActivity.class.getSimpleName();
    /**
     * Mutable and public; used as the event name for the tap-logo toggle events in both branches
     * of onIssuerLogoClicked.
     */
    public static String tapLogoHint = "Tap the logo on the sign in screen to quickly view your card balances without entering username and password";

    @BindView(R.id.ivIssuerLogo)
    ImageView ivIssuerLogo;
    @BindView(R.id.ivFingerprintIcon)
    ImageView ivFingerprintIcon;
    @BindView(R.id.ivIssuerLogoTemp)
    ImageView ivIssuerLogoTemp;

    @BindView(R.id.rlSplashView)
    RelativeLayout rlSplashView;
    @BindView(R.id.rlSignIn)
    RelativeLayout rlSignIn;
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;

    @BindView(R.id.llQuickBalance)
    LinearLayout llQuickBalance;
    @BindView(R.id.llIssuerLogo)
    LinearLayout llIssuerLogo;

    @BindString(R.string.common_timeout_error)
    String strCommonTimeoutError;
    @BindString(R.string.settings_profile_deleted)
    String strSettingsProfileDeleted;
    @BindString(R.string.si_issuer_logo)
    String strSiIssuerLogo;
    @BindString(R.string.si_bt_signin)
    String strSiBtSignin;
    @BindString(R.string.si_bt_create_account)
    String strSiBtCreateAccount;
    @BindString(R.string.quick_access_title)
    String strQuickAccessTitle;
    @BindString(R.string.si_info_signout)
    String strSiInfoSignout;
    @BindString(R.string.si_footer_learn_more)
    String strsiFooterLearnMore;
    @BindString(R.string.common_app_name)
    String strCommonAppName;
    @BindString(R.string.image)
    String strImage;
    @BindString(R.string.forgot_password_reset)
    String strForgotPasswordReset;
    @BindString(R.string.error_user_account_locked_temporarily)
    String strErrorUserAccountLockedTemporarily;
    @BindString(R.string.about_us)
    String strAboutUs;
    @BindString(R.string.contact_us)
    String strContactUs;
    @BindString(R.string.error_token_renewal_failure)
    String strErrorTokenRenewalFailure;
    @BindString(R.string.error_sign_in_oauth_failed)
    String strErrorSignInOuathFailed;
    @BindString(R.string.error_quick_access_oauth_failed)
    String strErrorQuickAccessOuathFailed;
    @BindString(R.string.cbp_gsm_make_default_app)
    String strCbpGsmMakeDefaultApp;
    @BindString(R.string.fpa_error_terms_conditions_updated)
    String strFpaErrorTermsConditionsUpdated;
    @BindString(R.string.fpa_error_account_info_changed)
    String strFpaErrorAccountInfoChanged;
    @BindString(R.string.cbp_info_additional_auth)
    String strCbpInfoAdditionalAuth;
    @BindString(R.string.fpa_gsm_enter_username_password)
    String strFpaGsmEnterUsernamePassword;

    /**
     * Set by showFingerprintDialog and cleared by dismissFingerprintDialog, so null means no
     * dialog is being tracked.
     */
    protected FingerprintAuthSignInDialogFragment fingerprintDialog;
    /**
     * Created on the first logo tap and reused on later taps, so the fragment is loaded into its
     * container only once.
     */
    private QuickAccessFragment mQuickAccessFragment;
    /**
     * Read once from the intent in onCreate and consumed in onResume, which resets it to NONE so
     * its message is shown only once. If the intent has no extras it stays null, so onResume goes
     * into the event branch, matches no case, sets NONE and skips the fingerprint prompt.
     */
    private SignInLandingEventType mLandingEventType;
    /**
     * True while quick access covers the sign-in area. While it is set, back and home close quick
     * access and no fingerprint prompt may start.
     */
    protected boolean quickBalanceOpen;
    private AlertDialog mSessionTimeOutDialog;
    /**
     * Set by every options-item selection and consumed by the next maybeStartFingerprintAuth call,
     * which then skips one prompt. For example, opening About Us sets it, so returning to this
     * screen does not pop the fingerprint dialog.
     */
    protected boolean fingerprintPending = false;
    private boolean showOptionsMenu = true;
    /**
     * Kept so onPause can remove the delayed prompt before it fires.
     */
    private Runnable mFingerprintPromptRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkDfpSessionId(true);

        // Becomes true only when the extra is present and set to true and the helper allows the
        // prompt; the dialog itself is shown at the end of onCreate.
        boolean displayAppUpdatePromptOnlyMode = false;
        if (null != getIntent()) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                // Falls back to NONE when the extra is absent but the bundle exists.
                String val = bundle.getString("KEY_LOGOUT_EVENT_TYPE", SignInLandingEventType.NONE.value());
                mLandingEventType = SignInLandingEventType.fromValue(val);
                if (bundle.containsKey("extra_show_optional_app_update_prompt") &&
                        bundle.getBoolean("extra_show_optional_app_update_prompt")) {
                    displayAppUpdatePromptOnlyMode = AppUpdatePromptHelper.promptCanBeShown();
                }
            }
        }

        setContentView(R.layout.activity_landing);

        // The stub is inflated before ButterKnife.bind so any bound views inside the stubbed
        // layout exist when bind looks them up.
        inflateViewStub((ViewStubCompat) findViewById(R.id.vsSignIn));

        ButterKnife.bind(this);
        // With a background image the sign-in container is made transparent so the image shows
        // through, and the toolbar below is made transparent for the same reason.
        if (IssuerConfig.shouldUseBackgroundImage(context)) {
            LayoutUtils.updateIssuerBackgroundImage(rlContainer, IssuerConfig.getIssuerBackgroundDrawableResource(context));
            rlSignIn.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        }

        configureToolbarWithTitleAndNoBackButton("");

        configureToolbarColor(IssuerConfig.shouldUseBackgroundImage(context) ? R.color.transparent : R.color.default_primary);
        configureToolbarTheme(R.style.SignInToolBarTheme);
        setTitle(strSiBtSignin);

        LayoutUtils.setStatusBarColorBasedOnBackground(this);

        Log.d(TAG, "animateIssuerLogo: ");
        // Runs after layout so getTop returns measured positions. For example, if the logo's top
        // is 300 and the temporary logo's top is 100, dy is 200 and the copy moves down 200
        // pixels. It starts after 500 ms and takes 600 ms. When it ends, the splash view is hidden
        // and removed and the scroll view is shown.
        ivIssuerLogo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                float dy = ivIssuerLogo.getTop() - ivIssuerLogoTemp.getTop();
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivIssuerLogoTemp, View.TRANSLATION_Y, 0, dy);
                objectAnimator.setStartDelay(500);
                objectAnimator.setDuration(600);
                objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                objectAnimator.addListener(new CustomAnimationListener() {
                    @Override public void onAnimationEnd(Animator animation) {
                        rlSplashView.setVisibility(View.GONE);
                        setScrollViewVisibility(true);
                        rlSignIn.removeView(rlSplashView);
                    }
                });
                objectAnimator.start();
                // Removing the listener after its first call keeps the animation from restarting
                // on every later layout pass.
                ivIssuerLogo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // When quick balance can be shown, accessibility services get a click action labelled with
        // the quick access title. Otherwise the logo is made unclickable and its description joins
        // the app name, a decoded string and the image label.
        if (canShowQuickBalance()) {
            ViewCompat.setAccessibilityDelegate(ivIssuerLogo, new AccessibilityDelegateCompat(){
                @Override public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, strQuickAccessTitle));
                }
            });
            ivIssuerLogo.setContentDescription(strCommonAppName);
        } else {
            ivIssuerLogo.setClickable(false);
            ivIssuerLogo.setContentDescription(strCommonAppName + decodeString("\uca0c\uca2c\ua100\u41a6\u4e95").intern() + strImage);
        }

        // The fingerprint icon is shown only on devices that support fingerprint auth;
        // onFingerPrintIconClicked handles users who have not opted in.
        boolean fingerPrintSupported = FingerprintAuthHelper.isFingerprintSupportedByDevice();
        ivFingerprintIcon.setVisibility(fingerPrintSupported ? View.VISIBLE : View.GONE);

        if (displayAppUpdatePromptOnlyMode) {
            AppUpdatePromptHelper.buildOptionalAppUpdateDialog(this).show();
        }
    }

    protected abstract void inflateViewStub(ViewStubCompat viewStubCompat);

    /**
     * Applies the same toolbar setup as onCreate, without resetting the title; it is used when
     * returning from quick access.
     */
    private void configureToolbarForSignIn() {
        configureToolbarWithTitleAndNoBackButton("");

        configureToolbarColor(IssuerConfig.shouldUseBackgroundImage(context) ? R.color.transparent : R.color.default_primary);
        configureToolbarTheme(R.style.SignInToolBarTheme);
    }

    protected abstract void setScrollViewVisibility(boolean isVisible);

    /**
     * Only one timeout dialog is kept in mSessionTimeOutDialog. The positive listener is attached
     * in onShow because the dialog's buttons exist only once it is shown. Setting the listener
     * directly on the button replaces the default click handling, so the handler dismisses the
     * dialog itself. startFingerprintOnDismiss is true only for a foreground session timeout.
     */
    private void showSessionTimeoutDialog(String timeoutMessage, final boolean startFingerprintOnDismiss) {
        dismissSessionWarningDialogIfShowing();
        mSessionTimeOutDialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.GENERIC_TIMEOUT_FATAL_ERROR_DIALOG, this);

        mSessionTimeOutDialog.setMessage(timeoutMessage);

        mSessionTimeOutDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button positiveBtn = mSessionTimeOutDialog.getButton(Dialog.BUTTON_POSITIVE);
                if (positiveBtn != null) {
                    positiveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing the event type here keeps a later onResume from showing the
                            // same dialog again.
                            mLandingEventType = SignInLandingEventType.NONE;
                            mSessionTimeOutDialog.dismiss();
                            if (startFingerprintOnDismiss) {
                                maybeStartFingerprintAuth();
                            }
                        }
                    });
                }
            }
        });

        // Showing a dialog on a finishing activity would fail, so it is skipped then.
        if (!isFinishing()) {
            mSessionTimeOutDialog.show();
        }
    }

    /**
     * This method will take user to the locator functionality
     */
    public void launchLocator() {
        TagManagerHelper.pushLinkTapEvent(GTM.Link.LOCATOR, getScreenName());
        Intent intent = new Intent(this, LocatorActivity.class);
        this.startActivity(intent);
    }

    @OnClick(R.id.ivIssuerLogo)
    public void onIssuerLogoClicked() {
        // The first animator moves the logo container up by its own height; for example, a y of
        // 200 with height 150 ends at 50. The second moves the subclass's view down by its own
        // height. Both run together over 400 ms. Only after they finish is the sign-in area hidden
        // and the toolbar switched to a back button with the quick access title.
        if (canShowQuickBalance()) {
            // Logo is tapped when showing view
            TagManagerHelper.pushButtonToggleEvent(tapLogoHint, String.format(EventLabel.TAP_LOGO.getLabel(), "ON"), ScreenName.SIGN_IN.getGaScreenName());
            AnalyticsEventsManager.sendButtonClickEvent(R.string.analytics_si_issuer_logo, getScreenName());
            //open
            LayoutUtils.showOrHideSoftKeyboard(rlSignIn, false);
            List<ObjectAnimator> animators = new ArrayList<>();
            animators.add(ObjectAnimator.ofFloat(llIssuerLogo, View.Y, llIssuerLogo.getY() - llIssuerLogo.getHeight()));
            View viewToExpandTo = getViewToExpandTo();
            animators.add(ObjectAnimator.ofFloat(viewToExpandTo, View.Y, viewToExpandTo.getY() + viewToExpandTo.getHeight()));
            ObjectAnimator[] objectAnimatorArray = animators.toArray(new ObjectAnimator[animators.size()]);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(objectAnimatorArray);
            animatorSet.setDuration(400);
            animatorSet.addListener(new CustomAnimationListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    rlSignIn.setVisibility(View.GONE);

                    configureToolbarWithBackButton(strQuickAccessTitle, R.color.white);
                    configureToolbarColor(R.color.default_input_text_color);
                }
            });
            animatorSet.start();
            // On the first open the fragment is created and loaded into its container. Later opens
            // show the container again and ask the existing fragment to refresh.
            if (mQuickAccessFragment != null) {
                llQuickBalance.setVisibility(View.VISIBLE);
                mQuickAccessFragment.updateViewIfNeeded();
            } else {
                mQuickAccessFragment = QuickAccessFragment.newInstance();
                loadFragment(mQuickAccessFragment, false, R.id.quickBalanceContainer);
            }
            // The flow name and the quickBalanceOpen flag are set right away, before the animation
            // ends.
            userSessionData.setCurrentFlowName(FlowName.QUICK_ACCESS);
            quickBalanceOpen = true;
        } else {
            TagManagerHelper.pushButtonToggleEvent(tapLogoHint, String.format(EventLabel.TAP_LOGO.getLabel(), "OFF"), ScreenName.SIGN_IN.getGaScreenName());
        }
    }

    protected abstract View getViewToExpandTo();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Always returns true. The menu is inflated only while showOptionsMenu is set. The locator
        // item is shown and About Us hidden only when the locator feature is supported and the
        // issuer has at least one location type; in every other case the menu stays as inflated.
        if (menu == null || !showOptionsMenu) {
            return true;
        }
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sign_in, menu);
        // This option depends on Feature Locator service support configured. so we are using
        // FeaturesUtil to fetch LOCATOR_SERVICE.
        if (!FeaturesUtil.isFeatureSupported(AppFeatures.LOCATOR_SERVICE)) {
            return true;
        }
        if (VmcpAppData.getInstance().getIssuerConfig().getLocationTypes() == null || VmcpAppData.getInstance().getIssuerConfig().getLocationTypes().isEmpty()) {
            return true;
        }
        MenuItem menuLocator = menu.findItem(R.id.action_locator);
        if (menuLocator != null) {
            menuLocator.setVisible(true);
        }
        MenuItem menuAbout = menu.findItem(R.id.action_aboutus);
        if (menuAbout != null) {
            menuAbout.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // This runs for every item, including home and items passed on to super, so the next
        // fingerprint prompt after any menu action is skipped once.
        fingerprintPending = true;

        if (itemId == R.id.action_aboutus) {
            onAboutUsClicked();
            return true;
        } else if (itemId == R.id.action_locator) {
            launchLocator();
            return true;
        } else if (itemId == R.id.action_contactus) {
            onContactUsClicked();
            return true;
        } else if (itemId == R.id.action_learn_more) {
            onLearnMoreClicked();
            return true;
        } else if (itemId == android.R.id.home) {
            // Reverses quick access the same way onBackPressed does, but without the back-button
            // analytics event.
            rlSignIn.setVisibility(View.VISIBLE);

            configureToolbarForSignIn();

            hideQuickBalance();
            quickBalanceOpen = false;

            llQuickBalance.setVisibility(View.GONE);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * All four must hold: a remembered refresh token that is not null, a token that is not empty,
     * the quick balance feature, and quick balance enabled for the last logged-on user.
     */
    private static boolean canShowQuickBalance() {
        return RememberedData.getLastLoggedOnUserRefreshToken() != null &&
                !TextUtils.isEmpty(RememberedData.getLastLoggedOnUserRefreshToken()) &&
                FeaturesUtil.isFeatureSupported(AppFeatures.QUICK_BALANCE) &&
                RememberedData.isQuickBalanceEnabled(RememberedData.getLastLoggedOnUser());
    }

    @Override
    public void onResume() {
        super.onResume();
        checkDfpSessionId(true);
        // The static session timer is stopped on each resume of this screen.
        TokenLifecycleHandler.getInstance().stopStaticSessionTimer();

        userSessionData.setCurrentFlowName(FlowName.USER_LOGIN);
        // The prompt-fingerprint flag is set only when no landing event is pending. A null event
        // type, from an intent without extras, does not set it.
        if (mLandingEventType == SignInLandingEventType.NONE) {
            userSessionData.setPromptFingerprintAuth(true);
        }

        boolean showFingerPrintPrompt = true;

        // Each event type maps to one outcome. A logout shows a success message and then prompts.
        // A foreground timeout shows the timeout dialog, which prompts once dismissed, while a
        // background timeout prompts at once. OAuth failures show the dialog with no prompt
        // afterward. An account hold closes the activity, and the remaining types show a message.
        if (mLandingEventType != SignInLandingEventType.NONE) {
            if (mLandingEventType == SignInLandingEventType.USER_LOGOUT) {
                MessageDisplayUtil.showMessage(this, strSiInfoSignout, MessageDisplayUtil.MessageType.SUCCESS, false);
                maybeStartFingerprintAuth();
            } else if (mLandingEventType == SignInLandingEventType.SESSION_TIME_OUT_FOREGROUND) {
                showSessionTimeoutDialog(strCommonTimeoutError, true);
            } else if (mLandingEventType == SignInLandingEventType.SESSION_TIME_OUT_BACKGROUND) {
                maybeStartFingerprintAuth();
            } else if (mLandingEventType == SignInLandingEventType.PROFILE_DELETED) {
                MessageDisplayUtil.showMessage(this, strSettingsProfileDeleted, MessageDisplayUtil.MessageType.SUCCESS, true);
            } else if (mLandingEventType == SignInLandingEventType.PASSWORD_RESET) {
                MessageDisplayUtil.showMessage(this, strForgotPasswordReset, MessageDisplayUtil.MessageType.SUCCESS, true);
            } else if (mLandingEventType == SignInLandingEventType.PAYMENT_ADDITIONAL_AUTH_REQUIRED) {
                MessageDisplayUtil.showMessage(this, strCbpInfoAdditionalAuth, MessageDisplayUtil.MessageType.CRITICAL, true);
            } else if (mLandingEventType == SignInLandingEventType.TOKEN_RENEWAL_OAUTH_FAILED) {
                showSessionTimeoutDialog(strErrorTokenRenewalFailure, false);
            } else if (mLandingEventType == SignInLandingEventType.SIGN_IN_OAUTH_FAILED) {
                showSessionTimeoutDialog(strErrorSignInOuathFailed, false);
            } else if (mLandingEventType == SignInLandingEventType.QUICK_ACCESS_OAUTH_FAILED) {
                showSessionTimeoutDialog(strErrorQuickAccessOuathFailed, false);
            } else if (mLandingEventType == SignInLandingEventType.USER_LOCKOUT) {
                MessageDisplayUtil.showMessage(this, strErrorUserAccountLockedTemporarily, MessageDisplayUtil.MessageType.CRITICAL, true);
            } else if (mLandingEventType == SignInLandingEventType.SIGN_IN_WITH_PASSWORD) {
                MessageDisplayUtil.showMessage(this, strFpaGsmEnterUsernamePassword, MessageDisplayUtil.MessageType.CRITICAL, true);
            } else if (mLandingEventType == SignInLandingEventType.USER_ACCOUNT_HOLD_DENY) {
                Log.d(TAG, "App will be terminated.");
                // finishAndRemoveTask exists only from API 21, so older devices just finish.
                if (Utility.isVersionPostLollipop()) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            }

            mLandingEventType = SignInLandingEventType.NONE;
            // For event cases any fingerprint prompt is started only by the branches above, so the
            // general prompt below is turned off.
            showFingerPrintPrompt = false;
        }

        if (showFingerPrintPrompt) {
            maybeStartFingerprintAuth();
        }

        // Checked on every resume, after a fingerprint prompt may already be scheduled. Finishing
        // here leads to onPause, which removes that pending prompt. The flags clear the task so
        // the splash screen starts fresh.
        if(VmcpAppData.getInstance().getIssuerConfig() == null ||
                VmcpAppData.getInstance().getIssuerConfig().getIssuerConfiguredFeatures() == null ||
                VmcpAppData.getInstance().getIssuerConfig().getIssuerConfiguredFeatures().size() == 0) {
            // Issuer configuration is missing: restart from the splash screen
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public String getScreenName() {
        return ScreenName.LANDING.getGaScreenName();
    }

    @Override
    public void onBackPressed() {
        // While quick access is open, back restores the sign-in area and toolbar and runs the
        // reverse animation instead of leaving the screen.
        if (quickBalanceOpen) {
            TagManagerHelper.pushButtonTapEvent(GTM.Button.BACK, true, getScreenName());
            rlSignIn.setVisibility(View.VISIBLE);
            configureToolbarForSignIn();
            hideQuickBalance();
            quickBalanceOpen = false;
            llQuickBalance.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /* Track the link tap event before opening About Us. */
    public void onAboutUsClicked() {
        TagManagerHelper.pushLinkTapEvent(GTM.Link.ABOUT_US, getScreenName());
        openWebView(strAboutUs, R.string.about_us_url, false, true);
    }

    /* Track the link tap event before opening Contact Us. */
    public void onContactUsClicked() {
        TagManagerHelper.pushLinkTapEvent(GTM.Link.CONTACT_US, getScreenName());
        openWebView(strContactUs, R.string.contact_us_url, false, true);
    }

    /* Track the link tap event before opening Learn More. */
    public void onLearnMoreClicked() {
        TagManagerHelper.pushLinkTapEvent(GTM.Link.LEARN_MORE, getScreenName());
        openWebView(strsiFooterLearnMore, R.string.learn_more_url, true, true);
    }

    /**
     * The URL resource is resolved through LocaleUtils for the current locale. hideToolbar is sent
     * under the from_help key and showControls under SHOULD_SHOW_APP_INFO. Only Learn More passes
     * true for hideToolbar.
     */
    private void openWebView(String title, @StringRes int urlRes, boolean hideToolbar, boolean showControls) {
        AnalyticsEventsManager.sendLinkClickedEvent(getScreenName(), urlRes);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_view_url_to_load", LocaleUtils.getLocalizedString(urlRes));
        intent.putExtra("web_view_title", title);
        intent.putExtra("SHOULD_SHOW_APP_INFO", showControls);
        intent.putExtra("from_help", hideToolbar);
        startActivity(intent);
    }

    /**
     * Mirrors the opening animation: the logo container moves down and the subclass's view moves
     * up by their own heights over 400 ms. The flow name returns to USER_LOGIN only when the
     * animation ends.
     */
    private void hideQuickBalance() {
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(ObjectAnimator.ofFloat(llIssuerLogo, View.Y, llIssuerLogo.getY() + llIssuerLogo.getHeight()));
        View viewToExpandTo = getViewToExpandTo();
        animators.add(ObjectAnimator.ofFloat(viewToExpandTo, View.Y, viewToExpandTo.getY() - viewToExpandTo.getHeight()));
        ObjectAnimator[] objectAnimatorArray = animators.toArray(new ObjectAnimator[animators.size()]);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorArray);
        animatorSet.setDuration(400);
        animatorSet.addListener(new CustomAnimationListener() {
            @Override public void onAnimationEnd(Animator animation) {
                userSessionData.setCurrentFlowName(FlowName.USER_LOGIN);
            }
        });
        animatorSet.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the make-default-payment-app request is handled. The fragment rechecks payment
        // settings only when the result is OK and the fragment exists; any other outcome,
        // including OK with no fragment, shows the info message.
        switch (requestCode) {
            case Constants.REQUEST_CODE_MAKE_DEFAULT_PAYMENT_APP:
                if (resultCode == Activity.RESULT_OK && mQuickAccessFragment != null) {
                    mQuickAccessFragment.checkForPaymentSettings();
                } else {
                    MessageDisplayUtil.showMessage(this, strCbpGsmMakeDefaultApp, MessageDisplayUtil.MessageType.INFO, true);
                }
                break;
        }
    }

    @Override
    public void onInitializeFingerprintAuthFailed() {
        Log.d(TAG, "onInitializeFingerprintAuthFailed: ");
        dismissFingerprintDialog();
    }

    @Override
    public void onFingerprintAttemptsMaxedOut() {
        Log.d(TAG, ">onFingerprintAttemptsMaxedOut");
        dismissFingerprintDialog();
        MessageDisplayUtil.showMessage(this, strFpaGsmEnterUsernamePassword, MessageDisplayUtil.MessageType.CRITICAL, true);
    }

    /**
     * dismissAllowingStateLoss lets this run from onPause, which may come after state is saved.
     * Clearing the field makes repeated calls do nothing.
     */
    protected void dismissFingerprintDialog() {
        if (null != fingerprintDialog) {
            Log.d(TAG, ">dismissFingerprintDialog");
            fingerprintDialog.dismissAllowingStateLoss();
            fingerprintDialog = null;
        }
    }

    /**
     * When quick access is open or a skip is pending, the pending flag is cleared and nothing is
     * scheduled. Otherwise the prompt is posted 720 ms later on the sign-in view. Whether to show
     * it is checked when the runnable fires, not when it is scheduled.
     */
    private void maybeStartFingerprintAuth() {
        if (quickBalanceOpen || fingerprintPending) {
            fingerprintPending = false;
            return;
        }
        Log.d(TAG, "initiateFingerprintAuth: ");
        mFingerprintPromptRunnable = new Runnable() {
            @Override
            public void run() {
                if (!FingerprintAuthHelper.shouldShowFingerprintPromptForLogin()) {
                    Log.d(TAG, "Fingerprint prompt not available at this moment");
                } else {
                    showFingerprintDialog();
                }
            }
        };
        rlSignIn.postDelayed(mFingerprintPromptRunnable, 720);
    }

    private void showFingerprintDialog() {
        // The modal analytics event is sent only when the concrete activity is SignInActivity; the
        // dialog is shown for every subclass.
        if (this instanceof SignInActivity) {
            TagManagerHelper.pushModalLoadEvent(ModalName.SIGN_IN_FINGER_PRINT_CONFIRM, getScreenName(), ModalName.SIGN_IN_FINGER_PRINT_CONFIRM.getValue());
        }
        fingerprintDialog = FingerprintAuthSignInDialogFragment.newInstance();
        fingerprintDialog.show(getSupportFragmentManager(), fingerprintDialog.getFragmentTag());
    }

    public void showSecurityReasonGSM() {
        MessageDisplayUtil.showMessage(this, strFpaErrorAccountInfoChanged, MessageDisplayUtil.MessageType.CRITICAL, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timeout dialog is dismissed and cleared only if it is showing; a dialog that is not
        // showing keeps its reference.
        if (null != mSessionTimeOutDialog) {
            if (mSessionTimeOutDialog.isShowing()) {
                mSessionTimeOutDialog.dismiss();
                mSessionTimeOutDialog = null;
            }
        }
        if (null != mFingerprintPromptRunnable) {
            rlSignIn.removeCallbacks(mFingerprintPromptRunnable);
            mFingerprintPromptRunnable = null;
        }
        dismissFingerprintDialog();
    }

    @OnClick(R.id.ivFingerprintIcon)
    public void onFingerPrintIconClicked() {
        if (this instanceof SignInActivity) {
            TagManagerHelper.pushButtonTapEvent(GTM.Button.FINGER_PRINT, true, getScreenName());
        }

        // A user who opted in on a device with enrolled fingerprints goes straight to the
        // fingerprint dialog. Anyone else gets the faster-access dialog, which cannot be cancelled
        // or dismissed by an outside touch, so it closes only through Yes or No.
        boolean isUserOptedIn = RememberedData.isFingerprintSetupForUser(RememberedData.getLastLoggedOnUser());
        if (isUserOptedIn && FingerprintAuthHelper.isFingerprintEnrolledOnDevice()) {
            showFingerprintDialog();
            AnalyticsEventsManager.sendButtonClickEvent(R.string.analytics_fingerprint_icon_click, getScreenName());
            return;
        }

        TagManagerHelper.pushModalLoadEvent(ModalName.SIGN_IN_FINGER_PRINT_NOT_ENABLED, getScreenName(), ModalName.SIGN_IN_FINGER_PRINT_NOT_ENABLED.getValue());
        final AlertDialog genericAlertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.FASTER_ACCESS_FINGERPRINT_DIALOG, context);
        genericAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button positiveBtn = genericAlertDialog.getButton(Dialog.BUTTON_POSITIVE);
                if (positiveBtn != null) {
                    positiveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Yes turns on fingerprint for this session and records acceptance; No
                            // records refusal. Both dismiss the dialog themselves because the
                            // default button handling is replaced.
                            appData.setShouldShowFingerPrintForSession(true);
                            userSessionData.setFasterAccessAccountAccepted(true);
                            genericAlertDialog.dismiss();
                            TagManagerHelper.pushLinkTapEvent(GTM.Link.YES, getScreenName());
                        }
                    });
                }
                Button negativeBtn = genericAlertDialog.getButton(Dialog.BUTTON_NEGATIVE);
                if (negativeBtn != null) {
                    negativeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            userSessionData.setFasterAccessAccountAccepted(false);
                            genericAlertDialog.dismiss();
                            TagManagerHelper.pushLinkTapEvent(GTM.Link.NO, getScreenName());
                        }
                    });
                }
            }
        });
        genericAlertDialog.setCancelable(false);
        genericAlertDialog.setCanceledOnTouchOutside(false);
        genericAlertDialog.show();
        // Marked as shown as soon as the dialog is displayed, whichever answer the user later
        // gives.
        userSessionData.setFasterAccessAccountPromptShown(true);
        AnalyticsEventsManager.sendButtonClickEvent(R.string.analytics_fingerprint_icon_click, getScreenName());
    }

    public void disableTouchListeners(boolean fingerPrintInProgress) {
        // Only the fingerprint icon's clickability changes; it is made unclickable while
        // fingerprint auth is in progress.
        ivFingerprintIcon.setClickable(!fingerPrintInProgress);
    }

    /**
     * Takes effect the next time onCreateOptionsMenu runs; this setter does not rebuild the menu
     * itself.
     */
    public void setShowOptionsMenu(boolean showOptionsMenu) {
        this.showOptionsMenu = showOptionsMenu;
    }

    static void initDecodeKey() {
        decodeKey = 4252817898938259117l;
    }

    // Decodes an encoded string constant; the first four chars of the result are the key block
    private static String decodeString(String str) {
        // The input must have at least four chars, or the final String constructor gets a negative
        // length. CharCipher.transform first changes the whole array with the key. Then each char
        // from index 4 on is XORed with one of the first four chars (index i % 4) and with (i - 4)
        // times the key, cut to its low 16 bits. For example, index 5 uses char 1 and once the
        // key. The first four chars are never changed by the loop and are dropped from the result.
        char[] car = str.toCharArray();
        car = (char[]) CharCipher.transform(decodeKey, car);
        for (int i = 4; i < car.length; i++) {
            car[i] = (char) (car[i] ^ car[i % 4] ^ ((long) (i - 4) * decodeKey));
        }
        return new String(car, 4, car.length - 4);
    }
}
