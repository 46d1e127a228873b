/*
 * Drives the quick-access tutorial screen. It reads the single-tutorial flag from its arguments,
 * reports the screen to analytics, and picks view margins from the device width category and
 * whether soft keys are present. Once the activity exists, it runs a chained logo animation in
 * which each onAnimationEnd call starts the next stage: scale up, scale down, then the logo slides
 * up while the sign-in text and box slide down. The end of the downward slide reveals the
 * quick-access card and sets isTutorialEnded. That flag decides whether a tap on the action text
 * also sends an analytics button event.
 */
package com.pelvinex.android.vmcp.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.model.LayoutParamValues;
import com.pelvinex.android.vmcp.utils.LayoutUtils;

/**
 * Quick access tutorial fragment
 */

public class TutorialQuickAccessFragment extends TutorialBaseFragment implements Animation.AnimationListener {

    /**
     * Margin overrides passed to LayoutParamValues in onViewCreated. The _400_DENSITY values apply
     * when the width category is 400, and the _360_DENSITY_SOFTKEYS values only when it is 360 and
     * soft keys are present.
     */
    private static final int LINE_BOTTOM_MARGIN_400_DENSITY = 7;
    private static final int LOGO_TOP_MARGIN_400_DENSITY = 52;
    private static final int LOGO_TOP_MARGIN_360_DENSITY_SOFTKEYS = 40;
    private static final int SIGNIN_TOP_MARGIN_360_DENSITY_SOFTKEYS = 30;
    private static final int QKACS_ROW_LEFT_RIGHT_MARGIN_400_DENSITY = 24;
    private static final int QKACS_TEXT_TOP_MARGIN_400_DENSITY = 50;
    private static final int QKACS_TEXT_TOP_MARGIN_360_DENSITY_SOFTKEYS = 33;

    @BindView(R.id.tvSignIn)
    TextView tvSignIn;
    @BindView(R.id.llBlueCardLayout)
    LinearLayout llBlueCardLayout;
    @BindView(R.id.tvQuickAccess)
    TextView tvQuickAccess;
    @BindView(R.id.ivSignBox)
    ImageView ivSignBox;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.llQuickAccessRow)
    LinearLayout llQuickAccessRow;
    @BindView(R.id.llQuickAccessCard)
    LinearLayout llQuickAccessCard;
    @BindView(R.id.vQuickAccesLine)
    View vQuickAccesLine;

    @BindString(R.string.title_quick_access)
    String strTitleQuickAccess;

    @BindString(R.string.quick_access_description)
    String strQuickAccessDescription;

    @BindString(R.string.go_to_settings)
    String strGoToSettings;

    @BindString(R.string.quick_access)
    String strQuickAccess;

    /**
     * Built in initilizeAnim and compared by reference in onAnimationEnd, so every stage must
     * start these exact instances.
     */
    Animation translateDownAnimation;
    ScaleAnimation scaleUpAnimation;
    Animation translateUpAnimation;
    ScaleAnimation scaleDownAnimation;

    /**
     * Stays false until the downward slide ends; onActionTextClick reads it to decide whether to
     * send the analytics tap event.
     */
    private boolean isTutorialEnded = false;

    public TutorialQuickAccessFragment() {

    }

    /**
     * The flag is stored under "tutorialSingle", the same key onViewCreated reads back, so both
     * must change together.
     */
    public static TutorialQuickAccessFragment newInstance(boolean isSingleTutorial) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("tutorialSingle", isSingleTutorial);
        TutorialQuickAccessFragment quickAccessFragment = new TutorialQuickAccessFragment();

        quickAccessFragment.setArguments(bundle);

        return quickAccessFragment;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout goes through getRootView, and that result, not the raw layout, is
        // what the fragment returns.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_quick_access_one, container, false);
        return getRootView(view);
    }

    /**
     * onViewCreated Callback
     * <br>
     * Configure view and send appropriate events according to user session
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without arguments the screen is neither reported nor added to the session path; only the
        // ripple and margin setup below still run.
        if(null != getArguments()) {
            boolean isSingleTutorial = getArguments().getBoolean("tutorialSingle");
            // A single-feature tutorial also gets its title, description, settings action and
            // toolbar title here. getScreenName receives the same flag for both the analytics
            // event and the session path.
            if(isSingleTutorial) {
                setupSingleFeatureTutorial(strTitleQuickAccess, strQuickAccessDescription, strGoToSettings);
                listener.configureToolbar(strQuickAccess);
            }
            AnalyticsEventsManager.sendScreenLoadEvent(getScreenName(isSingleTutorial, ScreenName.TUTORIAL_QUICK_ACCESS.getGaScreenName()));
            userSessionData.addScreenToPath(getScreenName(isSingleTutorial, ScreenName.TUTORIAL_QUICK_ACCESS.getGaScreenName()));
        }
        //blue card icon
        ImageView ivRipplePrimary = ButterKnife.findById(llBlueCardLayout, R.id.ivRippleCardPrimary);
        // findById gives null when the card layout has no such child, so the drawable is set only
        // when the icon exists.
        if(null != ivRipplePrimary)
            ivRipplePrimary.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ripple_card));
        // The overrides depend only on this width category and on hasSoftKeys; every view starts
        // with an empty LayoutParamValues.
        int densityType =  LayoutUtils.getDeviceWidthInStandardFormat(getActivity());

        LayoutParamValues logParamValues = new LayoutParamValues();
        LayoutParamValues signParamValues = new LayoutParamValues();
        LayoutParamValues qucickParamValues = new LayoutParamValues();
        LayoutParamValues lineParamValues = new LayoutParamValues();
        LayoutParamValues qucickRowParamValues = new LayoutParamValues();

        // A 360 width only gets overrides with soft keys present, and then only soft-key top
        // margins for the logo, sign-in text and quick-access text. A 360 device without soft keys
        // falls through both branches. For 400, the logo and text top margins are set for both key
        // cases, along with the line's bottom margin and left and right row margins of 24.
        if (densityType == 360 && hasSoftKeys()) {
            logParamValues.setTopMarginSoftKeys(LOGO_TOP_MARGIN_360_DENSITY_SOFTKEYS);
            signParamValues.setTopMarginSoftKeys(SIGNIN_TOP_MARGIN_360_DENSITY_SOFTKEYS);
            qucickParamValues.setTopMarginSoftKeys(QKACS_TEXT_TOP_MARGIN_360_DENSITY_SOFTKEYS);
        } else if (densityType == 400) {
            logParamValues.setTopMargin(LOGO_TOP_MARGIN_400_DENSITY);
            logParamValues.setTopMarginSoftKeys(LOGO_TOP_MARGIN_400_DENSITY);
            qucickParamValues.setTopMargin(QKACS_TEXT_TOP_MARGIN_400_DENSITY);
            qucickParamValues.setTopMarginSoftKeys(QKACS_TEXT_TOP_MARGIN_400_DENSITY);
            lineParamValues.setBottomMargin(LINE_BOTTOM_MARGIN_400_DENSITY);
            qucickRowParamValues.setLeftMargin(QKACS_ROW_LEFT_RIGHT_MARGIN_400_DENSITY);
            qucickRowParamValues.setLeftMarginSoftKeys(QKACS_ROW_LEFT_RIGHT_MARGIN_400_DENSITY);
            qucickRowParamValues.setRightMargin(QKACS_ROW_LEFT_RIGHT_MARGIN_400_DENSITY);
            qucickRowParamValues.setRightMarginSoftKeys(QKACS_ROW_LEFT_RIGHT_MARGIN_400_DENSITY);
        }

        setViewMargins(ivLogo, logParamValues);
        setViewMargins(tvSignIn, signParamValues);
        setViewMargins(tvQuickAccess, qucickParamValues);
        setViewMargins(vQuickAccesLine, lineParamValues);
        setViewMargins(llQuickAccessRow, qucickRowParamValues);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initilizeAnim starts the first stage at once, so the bound views must already exist by
        // this point.
        super.onActivityCreated(savedInstanceState);
        initilizeAnim();
    }

    /**
     * Sets the up the animations
     */
    public void initilizeAnim(){
        //Logo move up animation
        translateUpAnimation = new TranslateAnimation(0.0f, 0.0f,0.0f, -3000.0f);
        // The four-float TranslateAnimation takes absolute pixel deltas, so the logo moves 3000 px
        // up and the downward slide 1300 px on any screen. fillAfter keeps each view at its end
        // position once the animation stops.
        translateUpAnimation.setDuration(800);
        translateUpAnimation.setFillAfter(true);

        //SignIn image and SignIn text move down animation
        translateDownAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 1300.0f);
        translateDownAnimation.setDuration(800);
        translateDownAnimation.setFillAfter(true);

        //Scale Up animation
        scaleUpAnimation =  new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, .5f,Animation.RELATIVE_TO_SELF,.5f);
        // Both scales pivot on the view's own centre (0.5, 0.5 of itself). Scale down starts at
        // 1.3, where scale up ends, so the logo returns to size without a jump. Scales take 400 ms
        // each, slides 800 ms.
        scaleUpAnimation.setDuration(400);
        scaleUpAnimation.setFillAfter(true);

        //Scale down animation
        scaleDownAnimation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, .5f,Animation.RELATIVE_TO_SELF,.5f);
        scaleDownAnimation.setDuration(400);
        scaleDownAnimation.setFillAfter(true);

        //Add animation listeners
        translateUpAnimation.setAnimationListener(this);
        // All four report to this fragment; onAnimationEnd tells the stages apart by identity.
        translateDownAnimation.setAnimationListener(this);
        scaleDownAnimation.setAnimationListener(this);
        scaleUpAnimation.setAnimationListener(this);

        //Start Logo scale up animation
        ivLogo.startAnimation(scaleUpAnimation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * The logo's upward slide matches no branch, so its end triggers nothing. The text and box
     * share one translateDownAnimation instance; its branch only sets a visibility and a flag, so
     * reaching it more than once leaves the same state.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

        //After logo scale up finished, start scale down animation
        if(animation == scaleUpAnimation){
            ivLogo.startAnimation(scaleDownAnimation);
        }

        //After logo scale down finished, start moving up logo and moving down sign box
        if(animation == scaleDownAnimation){
            ivLogo.startAnimation(translateUpAnimation);
            tvSignIn.startAnimation(translateDownAnimation);
            ivSignBox.startAnimation(translateDownAnimation);
        }

        //When Down Animation finished, make the quick access card visible
        if(animation == translateDownAnimation){
            llQuickAccessCard.setVisibility(View.VISIBLE);
            isTutorialEnded = true;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Launches the next screen
     * <br> Sends a GA button tap event if the tutorial animation has not ended yet
     */
    @Override
    protected void onActionTextClick() {
        // The next screen launches on every tap. The event below is sent only before the card
        // appears, so taps after the chain ends launch without reporting.
        listener.launchActivity(5);

        if (!isTutorialEnded) {
            /*
            Google Analytics Button Tap Event- Quick access
             */
            AnalyticsEventsManager.sendButtonClickEvent(R.string.analytics_invoking_tutorial, getScreenName(true, ScreenName.TUTORIAL_QUICK_ACCESS.getGaScreenName()));
        }
    }
}
