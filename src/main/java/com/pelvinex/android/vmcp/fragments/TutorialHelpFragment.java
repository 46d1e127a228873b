/*
 * Runs the tutorial step that highlights the navigation drawer. onCreateView inflates the layout
 * through getRootView. onViewCreated reports a screen-load analytics event and adds the screen to
 * the session path. onActivityCreated then calls initUi, which sizes the drawer image for the
 * device width, slides it in from the left, and posts a delayed task that reveals the overlay. The
 * class registers itself as the animation listener, but all three callbacks are empty.
 */
package com.pelvinex.android.vmcp.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.model.LayoutParamValues;
import com.pelvinex.android.vmcp.utils.LayoutUtils;

/**
 * Fragment class to highlight the help and support section
 */

public class TutorialHelpFragment extends TutorialBaseFragment implements Animation.AnimationListener {

    /**
     * Width passed to setViewMargins only when LayoutUtils reports a standardized device width of
     * exactly 400.
     */
    private static final int HAMBURGER_IMAGE_WIDTH_400_DENSITY = 180;
    @BindView(R.id.ivNavDrawer)
    ImageView ivNavDrawer;
    @BindView(R.id.ivOverlay)
    ImageView ivOverlay;

    TranslateAnimation slideAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return getRootView(inflater.inflate(R.layout.fragment_tutorial_help, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without arguments, no analytics event is sent and the screen is not added to the session
        // path.
        if(getArguments() != null) {
            // Bundle.getBoolean returns false when the key is missing, so the screen name is built
            // for the full tutorial in that case.
            boolean isSingleFeatureTutorial = getArguments().getBoolean("tutorialSingle");
            AnalyticsEventsManager.sendScreenLoadEvent(getScreenName(isSingleFeatureTutorial, ScreenName.TUTORIAL_HELP.getGaScreenName()));
            userSessionData.addScreenToPath(getScreenName(isSingleFeatureTutorial, ScreenName.TUTORIAL_HELP.getGaScreenName()));

        }
    }

    @Override
    protected void onActionTextClick() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUi();
    }

    public void initUi() {
        int deviceWidth = LayoutUtils.getDeviceWidthInStandardFormat(getActivity());
        LayoutParamValues hamburgerImageParamValues = new LayoutParamValues();

        // For any other width, a LayoutParamValues with nothing set is still passed to
        // setViewMargins.
        if (deviceWidth == 400) {
            hamburgerImageParamValues.setWidth(HAMBURGER_IMAGE_WIDTH_400_DENSITY);
        }
        setViewMargins(ivNavDrawer, hamburgerImageParamValues);

        ivNavDrawer.setVisibility(View.VISIBLE);

        // Initialize animation
        slideAnimation = new TranslateAnimation(-1000, 0, 0, 0);
        // Timing: the slide waits 500 ms, then runs for 500 ms, moving from 1000 px left of its
        // place to its laid-out position. It therefore ends about 1000 ms after the start call,
        // which is after the overlay appears at 800 ms.
        slideAnimation.setDuration(500);
        slideAnimation.setStartOffset(500);
        slideAnimation.setAnimationListener(this);

        ivNavDrawer.startAnimation(slideAnimation);

        //show overlay after timer
        final Handler overlayHandler = new Handler();
        // The Handler posts to the looper of the thread that called initUi, so the overlay
        // visibility change runs there once 800 ms have passed.
        overlayHandler.postDelayed(new Runnable() {
            public void run() {
                ivOverlay.setVisibility(View.VISIBLE);
            }
        }, 800L);
    }

    /**
     * The three AnimationListener callbacks are empty, so the slide's progress triggers nothing
     * further.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
