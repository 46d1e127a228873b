/*
 * Plays the location-match tutorial as a chain of animations. onAnimationEnd advances the chain by
 * comparing the finished animation against the stored fields. First the title and globe fade in,
 * then a green flag drops in, then two orange flags. After that the globe and flags fade out, and
 * a second screen fades in, where the three card checkboxes switch to a ripple drawable and show
 * checkmarks at staggered delays. onViewCreated reads the single-feature flag, finds each card's
 * checkbox and checkmark, and sets margins. initializeAnim, called from onActivityCreated, creates
 * the animations and starts the chain. The action text opens the settings screen and finishes the
 * activity.
 */
package com.pelvinex.android.vmcp.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.controller.MlcController;
import com.pelvinex.android.vmcp.model.LayoutParamValues;
import com.pelvinex.android.vmcp.utils.LayoutUtils;

/**
 * implementation of mlc tutorial
 */
public class TutorialMlcFragment extends TutorialBaseFragment implements Animation.AnimationListener {

    /**
     * Margin values handed to setViewMargins through LayoutParamValues. They are used for 400-wide
     * devices, and for 360-wide devices with soft keys.
     */
    private static final int LINE_TOP_MARGIN_400_DENSITY = 110;
    private static final int LINE_TOP_MARGIN_400_DENSITY_SOFTKEYS = 101;
    private static final int LINE_TOP_MARGIN_360_DENSITY_SOFTKEYS = 85;
    private static final int TITLE_TOP_MARGIN_400_DENSITY = 50;
    private static final int TITLE_BOTTOM_MARGIN_400_DENSITY = 10;
    private static final int TITLE_TOP_MARGIN_360_DENSITY_SOFTKEYS = 33;

    @BindView(R.id.tvMlcTitle)
    TextView tvMlcTitle;
    @BindView(R.id.llCardTop)
    LinearLayout llCardTop;
    @BindView(R.id.llCardMiddle)
    LinearLayout llCardMiddle;
    @BindView(R.id.llCardBottom)
    LinearLayout llCardBottom;
    @BindView(R.id.ivGlobe)
    ImageView ivGlobe;
    @BindView(R.id.ivFlagGreen)
    ImageView ivFlagGreen;
    @BindView(R.id.ivFlagOrangeTop)
    ImageView ivFlagOrangeTop;
    @BindView(R.id.ivFlagOrangeBottom)
    ImageView ivFlagOrangeBottom;
    @BindView(R.id.rlLocationMatchSecondScreen)
    RelativeLayout rlLocationMatchSecondScreen;
    @BindView(R.id.vRippleLine1)
    View vRippleLine1;

    @BindString(R.string.go_to_settings)
    String strGoToSettings;
    @BindString(R.string.mlc_description)
    String strMlcDescription;
    @BindString(R.string.mlc_title)
    String strMlcTitle;
    @BindString(R.string.location_match)
    String strLocationMatch;

    // Animation duration in ms - default(300)
    private static final int ANIM_DURATION = 300;
    /**
     * Delay before the globe and flags start fading out after the orange flags land.
     */
    private static final int ANIM_DURATION_FADEOUT = 1000;
    ImageView topCheckMark;
    ImageView middleCheckMark;
    ImageView bottomCheckMark;
    /**
     * setDrawableAfterOffset replaces these on every call. After the three calls they refer to the
     * last runnable posted and its Handler.
     */
    Runnable rippleRunnable;
    Handler handler;
    ScaleAnimation rippleScaleAnimation;
    Animation titleFadeInAnimation;
    Animation flagGreenAnimation;
    Animation flagOrangeTopAnimation;
    Animation flagOrangeBottomAnimation;
    Animation fadeOutAnimation;
    Animation secondScreenFadeInAnimation;
    ImageView topCheckBox;
    ImageView middleCheckBox;
    ImageView bottomCheckBox;
    /**
     * Set from the "tutorialSingle" argument. It decides the single-feature setup, the analytics
     * screen name, and the extra title offset.
     */
    private boolean isSingleFeatureTutorial = false;
    /**
     * Becomes true when the fade-out finishes and the second screen starts. onActionTextClick then
     * skips its analytics event.
     */
    private boolean isTutorialEnded = false;

    /**
     * Stores the flag under "tutorialSingle", the key that onViewCreated reads back.
     */
    public static TutorialMlcFragment newInstance(boolean tutorialSingle) {
        TutorialMlcFragment mlcFragment = new TutorialMlcFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("tutorialSingle", tutorialSingle);
        mlcFragment.setArguments(bundle);
        return mlcFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return getRootView(inflater.inflate(R.layout.fragment_location_match_one, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without arguments, the fragment keeps running the full tutorial but sends no screen-load
        // event.
        if(getArguments() != null) {
            isSingleFeatureTutorial = getArguments().getBoolean("tutorialSingle");
            if(isSingleFeatureTutorial) {
                setupSingleFeatureTutorial(strMlcTitle, strMlcDescription, strGoToSettings);
                // In single-feature mode, the toolbar title is also set to the location-match
                // string through the listener.
                listener.configureToolbar(strLocationMatch);
            }

            AnalyticsEventsManager.sendScreenLoadEvent(getScreenName(isSingleFeatureTutorial, ScreenName.TUTORIAL_MLC.getGaScreenName()));
            userSessionData.addScreenToPath(getScreenName(isSingleFeatureTutorial, ScreenName.TUTORIAL_MLC.getGaScreenName()));
        }

        // Initialize ImageView For selected card Option
        topCheckBox = ButterKnife.findById(llCardTop, R.id.ivCheckBox);
        // Every card layout reuses the ids ivCheckBox and ivCheckMark. Scoping each lookup to its
        // own card layout yields three distinct checkboxes and three distinct checkmarks.
        middleCheckBox = ButterKnife.findById(llCardMiddle, R.id.ivCheckBox);
        bottomCheckBox = ButterKnife.findById(llCardBottom, R.id.ivCheckBox);

        topCheckMark = ButterKnife.findById(llCardTop, R.id.ivCheckMark);
        middleCheckMark = ButterKnife.findById(llCardMiddle, R.id.ivCheckMark);
        bottomCheckMark = ButterKnife.findById(llCardBottom, R.id.ivCheckMark);

        int deviceWidth = LayoutUtils.getDeviceWidthInStandardFormat(getActivity());
        LayoutParamValues titleParamValues = new LayoutParamValues();
        LayoutParamValues lineParamValues = new LayoutParamValues();

        // A 360-wide device with soft keys sets only the soft-key top margins. A 400-wide device
        // sets both the plain and soft-key variants. Any other case, such as 360 without soft
        // keys, leaves both param objects unset.
        if (deviceWidth == 360 && hasSoftKeys()) {
            titleParamValues.setTopMarginSoftKeys(TITLE_TOP_MARGIN_360_DENSITY_SOFTKEYS);
            lineParamValues.setTopMarginSoftKeys(LINE_TOP_MARGIN_360_DENSITY_SOFTKEYS);
        } else if(deviceWidth == 400){
            titleParamValues.setTopMargin(TITLE_TOP_MARGIN_400_DENSITY);
            titleParamValues.setTopMarginSoftKeys(TITLE_TOP_MARGIN_400_DENSITY);
            titleParamValues.setBottomMargin(TITLE_BOTTOM_MARGIN_400_DENSITY);
            titleParamValues.setBottomMarginSoftKeys(TITLE_BOTTOM_MARGIN_400_DENSITY);
            lineParamValues.setTopMargin(LINE_TOP_MARGIN_400_DENSITY);
            lineParamValues.setTopMarginSoftKeys(LINE_TOP_MARGIN_400_DENSITY_SOFTKEYS);
        }
        setViewMargins(tvMlcTitle, titleParamValues);
        setViewMargins(vRippleLine1, lineParamValues);
    }

    public void initializeAnim() {
        // Grows the checkmark from zero to full size around its centre over 100 ms. It has no
        // listener, so it does not advance the chain.
        rippleScaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rippleScaleAnimation.setDuration(100L);

        titleFadeInAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.anim_fade_in);
        titleFadeInAnimation.setDuration(ANIM_DURATION);

        secondScreenFadeInAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.anim_fade_in);
        secondScreenFadeInAnimation.setDuration(ANIM_DURATION);

        flagGreenAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate);
        flagGreenAnimation.setDuration(ANIM_DURATION);

        flagOrangeTopAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate);
        flagOrangeTopAnimation.setDuration(ANIM_DURATION);

        flagOrangeBottomAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate);
        flagOrangeBottomAnimation.setDuration(ANIM_DURATION);

        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade_out);
        fadeOutAnimation.setDuration(ANIM_DURATION);
        // Fill-after keeps the faded-out views at their end state. The single object is shared by
        // the globe and all three flags.
        fadeOutAnimation.setFillAfter(true);

        // Single-feature mode delays the first fade-in by 50 ms.
        if(isSingleFeatureTutorial) {
            titleFadeInAnimation.setStartOffset(50);
        }

        // The same animation object runs on both the title and the globe, so they fade in
        // together.
        tvMlcTitle.startAnimation(titleFadeInAnimation);
        ivGlobe.startAnimation(titleFadeInAnimation);

        // Every animation except the ripple reports to onAnimationEnd, which starts the next step
        // of the chain.
        titleFadeInAnimation.setAnimationListener(this);
        secondScreenFadeInAnimation.setAnimationListener(this);
        fadeOutAnimation.setAnimationListener(this);
        flagGreenAnimation.setAnimationListener(this);
        flagOrangeTopAnimation.setAnimationListener(this);
        flagOrangeBottomAnimation.setAnimationListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeAnim();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(animation == titleFadeInAnimation) {
            ivFlagGreen.setVisibility(View.VISIBLE);
            ivFlagGreen.startAnimation(flagGreenAnimation);
            flagGreenAnimation.setStartOffset(ANIM_DURATION);
            // The title fade-in is shared with the globe and could end once for each view.
            // Clearing its listener after the first end stops the green flag from being started
            // twice.
            titleFadeInAnimation.setAnimationListener(null);
        } else if(animation == flagGreenAnimation) {
            ivFlagOrangeTop.setVisibility(View.VISIBLE);
            ivFlagOrangeBottom.setVisibility(View.VISIBLE);
            ivFlagOrangeTop.startAnimation(flagOrangeTopAnimation);
            flagOrangeTopAnimation.setStartOffset(ANIM_DURATION);
            ivFlagOrangeBottom.startAnimation(flagOrangeBottomAnimation);
            flagOrangeBottomAnimation.setStartOffset(ANIM_DURATION);
        } else if(animation == flagOrangeBottomAnimation) {
            // All four views share fadeOutAnimation, and its start offset is set to
            // ANIM_DURATION_FADEOUT, 1000 ms.
            ivGlobe.startAnimation(fadeOutAnimation);
            ivFlagGreen.startAnimation(fadeOutAnimation);
            ivFlagOrangeTop.startAnimation(fadeOutAnimation);
            ivFlagOrangeBottom.startAnimation(fadeOutAnimation);
            fadeOutAnimation.setStartOffset(ANIM_DURATION_FADEOUT);
        } else if(animation == fadeOutAnimation) {
            rlLocationMatchSecondScreen.setVisibility(View.VISIBLE);
            rlLocationMatchSecondScreen.startAnimation(secondScreenFadeInAnimation);
            titleFadeInAnimation.setStartOffset(800L);
            setDrawableAfterOffset(topCheckBox, 1000L, topCheckMark);
            setDrawableAfterOffset(middleCheckBox, 1050L, middleCheckMark);
            setDrawableAfterOffset(bottomCheckBox, 1100L, bottomCheckMark);
            isTutorialEnded = true;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the runnable held in the fields at detach time is removed.
        if (handler != null && rippleRunnable != null)
            handler.removeCallbacks(rippleRunnable);
    }

    /**
     * Sets the checkbox drawable after the duration specified
     *
     * @param checkBox  Checkbox which should be changed after delay
     * @param time      Duration
     * @param checkMark Checkmark drawable should be made visible.
     */
    public void setDrawableAfterOffset(final ImageView checkBox, final long time, final ImageView checkMark) {

        // The isAdded check keeps getResources from being called once the fragment has left its
        // activity. When detached, the task does nothing.
        rippleRunnable = new Runnable() {
            public void run() {
                if (isAdded()) {
                    // When Utility.isVersionPostKitKat() is true, the theme-aware getDrawable
                    // overload is used with a null theme; otherwise the single-argument overload
                    // is used.
                    if (Utility.isVersionPostKitKat()) {
                        checkBox.setImageDrawable(getResources().getDrawable(R.drawable.ripple_square, null));
                    } else {
                        checkBox.setImageDrawable(getResources().getDrawable(R.drawable.ripple_square));
                    }
                    checkMark.setVisibility(View.VISIBLE);
                    checkMark.startAnimation(rippleScaleAnimation);
                }
            }
        };
        // Each call creates a new Handler on the calling thread and posts to it after the given
        // delay in milliseconds.
        handler = new Handler();
        handler.postDelayed(rippleRunnable, time);
    }

    @Override
    protected void onActionTextClick() {
        Bundle bundle = new Bundle();
        // The "fromTutorial" flag travels to the settings screen through MlcController.
        bundle.putBoolean("fromTutorial", true);
        MlcController.getInstance().invokeMlcSettingsActivity(activity, bundle);
        // The click is reported only when the button is tapped before the sequence reaches its
        // final step. The screen name is always built in single-feature form here.
        if(!isTutorialEnded) {
            AnalyticsEventsManager.sendButtonClickEvent(R.string.analytics_invoking_tutorial, getScreenName(true, ScreenName.TUTORIAL_MLC.getGaScreenName()));
        }
        // The hosting activity closes right after the settings screen is launched.
        getActivity().finish();
    }
}
