/*
 * Plays a short animated demo of alert settings. It first picks layout margins from the device's
 * standard width and whether soft keys are present, then runs a chain of animations. Alert one
 * fades out after a 1500 ms offset; when that ends, alert two fades in over 500 ms; when that
 * ends, the notification icon scales and fades in over 250 ms. Separately, 1000 ms after setup a
 * check mark pops in. The fragment is the listener for all of these animations and tells them
 * apart by identity. In single-feature mode it also sets the title, description and action text
 * and the toolbar.
 */
package com.pelvinex.android.vmcp.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.model.LayoutParamValues;
import com.pelvinex.android.vmcp.utils.LayoutUtils;

/**
 * Fragment for Tutorial Alerts Sections
 */
public class TutorialAlertsFragment extends TutorialBaseFragment implements Animation.AnimationListener {
    /**
     * Layout values used only by initUi, for a standard width of 400 or for 360 with soft keys;
     * SOFTKEYS variants are stored in the separate soft-keys slots of LayoutParamValues.
     */
    private static final int TITLE_TOP_MARGIN_400_DENSITY = 50;
    private static final int TITLE_BOTTOM_MARGIN_400_DENSITY = 50;
    private static final int TIME_TOP_MARGIN_400_DENSITY = 93;
    private static final int NOTIFICATION_TOP_MARGIN_400_DENSITY_SOFTKEYS = 31;
    private static final int NOTIFICATION_HEIGHT_400_DENSITY = 56;
    private static final int TITLE_TOP_MARGIN_360_DENSITY_SOFTKEYS = 33;
    private static final int TITLE_BOTTOM_MARGIN_360_DENSITY_SOFTKEYS = 22;
    private static final int TIME_TOP_MARGIN_360_DENSITY_SOFTKEYS = 61;
    private static final int TITLE_TOP_MARGIN_400_DENSITY_SOFTKEYS = 50;
    private static final int TITLE_BOTTOM_MARGIN_400_DENSITY_SOFTKEYS = 45;
    private static final int TIME_TOP_MARGIN_400_DENSITY_SOFTKEYS = 91;
    private static final int NOTIFICATION_HEIGHT_400_DENSITY_SOFTKEYS = 56;
    private static final int CHECKBOX_LEFT_MARGIN_400_DENSITY_SOFTKEYS = 18;
    private static final int NOTIFICATION_TOP_MARGIN_360_DENSITY_SOFTKEYS = 31;
    @BindView(R.id.llPushLayout)
    LinearLayout llPushLayout;
    @BindView(R.id.llCheckBox)
    LinearLayout llCheckBox;
    @BindView(R.id.llEmailLayout)
    LinearLayout llEmailLayout;
    @BindView(R.id.llSmsLayout)
    LinearLayout llSmsLayout;
    @BindView(R.id.ivSmsSeparator)
    View ivSmsSeparator;
    @BindView(R.id.tvAlerts)
    TextView tvAlerts;
    @BindView(R.id.llAlertOne)
    LinearLayout llAlertOne;
    @BindView(R.id.llAlertTwo)
    LinearLayout llAlertTwo;
    @BindView(R.id.ivCheckBox)
    ImageView ivCheckBox;
    @BindView(R.id.ivCheckMark)
    ImageView ivCheckMark;
    @BindView(R.id.flCheckBox)
    FrameLayout flCheckBox;
    @BindView(R.id.tvAlertsPush)
    TextView tvAlertsPush;
    @BindView(R.id.tvAlertTime)
    TextView tvAlertTime;
    @BindView(R.id.ivAlertNotification)
    ImageView ivAlertNotification;
    @BindView(R.id.ivSeperaorLine)
    ImageView ivSeperaorLine;
    @BindString(R.string.tutorial_alert_notification)
    String strAlertTitle;
    @BindString(R.string.tutorial_alert_description)
    String strAlertDescription;
    @BindString(R.string.tutorial_alerts)
    String strAlertHeader;
    @BindString(R.string.go_to_settings)
    String strGoToSettings;
    Animation fadeOutAnimation;
    Animation fadeInAnimation;
    private AnimationSet animationSet;
    /**
     * Becomes true when alert two's fade-in finishes, which is what stops the action-click
     * analytics event.
     */
    private boolean isTutorialEnded = false;

    /**
     * The flag is stored under "tutorialSingle" and read back in onViewCreated.
     */
    public static TutorialAlertsFragment newInstance(boolean tutorialSingle) {
        Bundle args = new Bundle();
        args.putBoolean("tutorialSingle", tutorialSingle);
        TutorialAlertsFragment tutorialAlertsFragment = new TutorialAlertsFragment();
        tutorialAlertsFragment.setArguments(args);
        return tutorialAlertsFragment;
    }

    //Initialize the Layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getRootView(inflater.inflate(R.layout.fragment_tutorial_alert_one, container, false));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With no arguments, neither the single-feature setup nor the analytics screen event runs.
        if (getArguments() != null) {
            boolean isSingle = getArguments().getBoolean("tutorialSingle");
            if (isSingle) {
                setupSingleFeatureTutorial(strAlertTitle,
                        strAlertDescription,
                        strGoToSettings);
                listener.configureToolbar(strAlertHeader);
            }
            // The same screen name is sent as a load event and appended to the session path.
            AnalyticsEventsManager.sendScreenLoadEvent(getScreenName(isSingle, ScreenName.TUTORIAL_ALERTS.getGaScreenName()));
            userSessionData.addScreenToPath(getScreenName(isSingle, ScreenName.TUTORIAL_ALERTS.getGaScreenName()));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Layout and animation setup waits for onActivityCreated, because initializeAnim reads the
        // activity field.
        initUi();
    }

    public void initUi() {

        int deviceWidthInStandardFormat = LayoutUtils.getDeviceWidthInStandardFormat(getActivity());
        LayoutParamValues tvAlertsLayoutParams = new LayoutParamValues();
        LayoutParamValues ivSeperaorLineLayoutParams = new LayoutParamValues();
        LayoutParamValues llPushLayoutParams = new LayoutParamValues();
        LayoutParamValues flCheckBoxLayoutParams = new LayoutParamValues();
        LayoutParamValues tvAlertsPushLayoutParams = new LayoutParamValues();
        LayoutParamValues tvAlertTimeLayoutParams = new LayoutParamValues();
        LayoutParamValues ivAlertNotificationLayoutParams = new LayoutParamValues();

        // Width 360 gets soft-keys values only when soft keys are present; width 400 gets both the
        // plain and the soft-keys values; any other width keeps freshly built LayoutParamValues
        // for every view.
        if (deviceWidthInStandardFormat == 360 && hasSoftKeys()) {
            tvAlertsLayoutParams.setTopMarginSoftKeys(TITLE_TOP_MARGIN_360_DENSITY_SOFTKEYS);
            tvAlertsLayoutParams.setBottomMarginSoftKeys(TITLE_BOTTOM_MARGIN_360_DENSITY_SOFTKEYS);
            tvAlertTimeLayoutParams.setTopMarginSoftKeys(TIME_TOP_MARGIN_360_DENSITY_SOFTKEYS);
            ivAlertNotificationLayoutParams.setTopMarginSoftKeys(NOTIFICATION_TOP_MARGIN_360_DENSITY_SOFTKEYS);
        } else if (deviceWidthInStandardFormat == 400) {
            tvAlertsLayoutParams.setTopMargin(TITLE_TOP_MARGIN_400_DENSITY);
            tvAlertsLayoutParams.setBottomMargin(TITLE_BOTTOM_MARGIN_400_DENSITY);
            tvAlertsLayoutParams.setTopMarginSoftKeys(TITLE_TOP_MARGIN_400_DENSITY_SOFTKEYS);
            tvAlertsLayoutParams.setBottomMarginSoftKeys(TITLE_BOTTOM_MARGIN_400_DENSITY_SOFTKEYS);
            ivSeperaorLineLayoutParams.setRightMarginSoftKeys(0);
            flCheckBoxLayoutParams.setLeftMarginSoftKeys(CHECKBOX_LEFT_MARGIN_400_DENSITY_SOFTKEYS);
            tvAlertTimeLayoutParams.setTopMargin(TIME_TOP_MARGIN_400_DENSITY);
            tvAlertTimeLayoutParams.setTopMarginSoftKeys(TIME_TOP_MARGIN_400_DENSITY_SOFTKEYS);
            ivAlertNotificationLayoutParams.setHeight(NOTIFICATION_HEIGHT_400_DENSITY);
            ivAlertNotificationLayoutParams.setTopMarginSoftKeys(NOTIFICATION_TOP_MARGIN_400_DENSITY_SOFTKEYS);
            ivAlertNotificationLayoutParams.setHeightSoftKeys(NOTIFICATION_HEIGHT_400_DENSITY_SOFTKEYS);
        }
        // Every view goes through setViewMargins, including the ones whose params were never set
        // for this width.
        setViewMargins(tvAlerts, tvAlertsLayoutParams);
        setViewMargins(ivSeperaorLine, ivSeperaorLineLayoutParams);
        setViewMargins(llPushLayout, llPushLayoutParams);
        setViewMargins(flCheckBox, flCheckBoxLayoutParams);
        setViewMargins(tvAlertsPush, tvAlertsPushLayoutParams);
        setViewMargins(tvAlertTime, tvAlertTimeLayoutParams);
        setViewMargins(ivAlertNotification, ivAlertNotificationLayoutParams);

        // The email and SMS rows both contain a view with id alertTextView, so the lookup is
        // scoped to each row's layout.
        TextView tvEmail = ButterKnife.findById(llEmailLayout, R.id.alertTextView);
        tvEmail.setText(R.string.alert_email);

        // SMS-free issuers hide both the SMS row and its separator, so no separator is left
        // hanging.
        if (appData.getIssuerConfig().isSmsfree()) {
            llSmsLayout.setVisibility(View.GONE);
            ivSmsSeparator.setVisibility(View.GONE);
        } else {
            TextView tvSms = ButterKnife.findById(llSmsLayout, R.id.alertTextView);
            tvSms.setText(R.string.alert_sms);
        }
        // Initialize Animation
        initializeAnim();


    }

    /**
     * Example timeline: the check mark appears at about 1000 ms; alert one starts fading at 1500
     * ms plus the resource's start time; alert two then fades in for 500 ms; finally the icon
     * grows for 250 ms.
     */
    public void initializeAnim() {
        fadeOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out);
        fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_in);
        fadeInAnimation.setDuration(500);
        // Both fades report to this fragment, and onAnimationEnd uses their completions to start
        // the next step.
        fadeInAnimation.setAnimationListener(this);
        fadeOutAnimation.setAnimationListener(this);
        fadeOutAnimation.setStartOffset(1500);
        setDrawableAfterOffset(ivCheckBox, 1000, ivCheckMark);

        llAlertOne.startAnimation(fadeOutAnimation);
    }


    @Override
    public void onAnimationStart(Animation animation) {
        // Only the icon's set reveals the icon, at the moment its scale-in begins.
        if (animation == animationSet) {
            ivAlertNotification.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == fadeOutAnimation) {
            llAlertTwo.startAnimation(fadeInAnimation);
            // Alert one is set to GONE as alert two starts, so the two rows are not both laid out
            // afterwards.
            llAlertOne.setVisibility(View.GONE);

        } else if (animation == fadeInAnimation) {
            isTutorialEnded = true;
            // The set is built lazily and stored in a field so that onAnimationStart can recognise
            // it by reference.
            animationSet = new AnimationSet(true);

            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);

            // Grows from 60% to full size around the view's centre, with pivots at 0.5 of its own
            // width and height.
            ScaleAnimation scale = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            // fillAfter keeps the icon at full size and opacity after the 250 ms set ends.
            animationSet.setFillAfter(true);
            animationSet.addAnimation(fadeIn);
            animationSet.addAnimation(scale);
            animationSet.setDuration(250);
            animationSet.setAnimationListener(this);

            ivAlertNotification.startAnimation(animationSet);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    protected void onActionTextClick() {
        listener.launchActivity(2);
        // track only when the tutorial animation has not finished yet
        if (!isTutorialEnded) {
            AnalyticsEventsManager.sendButtonClickEvent(R.string.analytics_invoking_tutorial,
                    getScreenName(true, ScreenName.TUTORIAL_ALERTS.getGaScreenName()));
        }
    }

    public void setDrawableAfterOffset(final ImageView imageView, long offset, final ImageView ivNext) {
        final ScaleAnimation scale = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(100);

        // A new Handler on the calling thread; the delayed Runnable is not removed anywhere, so it
        // checks isAdded before it touches the views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getResources throws once the fragment is detached, so a late run after leaving
                // does nothing.
                if (isAdded()) {
                    // The two-argument getDrawable with a null theme is used when
                    // Utility.isVersionPostKitKat is true; otherwise the single-argument form is
                    // used.
                    if (Utility.isVersionPostKitKat()) {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ripple_square, null));
                    } else {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ripple_square));
                    }
                    ivNext.setVisibility(View.VISIBLE);
                    // The next image becomes visible first, then scales from zero to full size
                    // around its centre over 100 ms.
                    ivNext.startAnimation(scale);
                }
            }
        }, offset);
    }
}
