/*
 * Plays a chained card-and-phone animation for a pay-in-store tutorial, with an optional
 * single-feature panel and toolbar title. This fragment is the listener for its animation sets.
 * onAnimationEnd matches each finished animation by identity against the stored fields and
 * launches the next step: card entrance, then sheen and phone move, then card bounce and fly-away,
 * then checkmark and phone return. The tutorialSingle argument from newInstance turns on
 * single-feature mode, which also delays the card by 500 ms. onDetach replaces the phone
 * animation, hides the terminal and cancels a pending terminal reveal.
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
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindString;
import butterknife.BindView;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.model.LayoutParamValues;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.Util;

public class TutorialCbpFragment extends TutorialBaseFragment implements Animation.AnimationListener {

    /**
     * Centre pivot used for the checkmark's scale.
     */
    private static final float PIVOT_CENTRE = 0.5f;
    /**
     * Animation kinds understood by animateView and applyAnimationSet.
     */
    private static final int PHONE = 0;
    private static final int PHONE_IN_REVERSE = 1;
    private static final int CARD = 2;

    private static final int CHECKMARK_ANIMATION_DURATION = 300;

    /**
     * rlCard bottom margins, chosen in onViewCreated by device width and soft-key state.
     */
    private static final int CARD_BOTTOM_MARGIN_400_DENSITY = 145;
    private static final int CARD_BOTTOM_MARGIN_400_DENSITY_SOFTKEYS = 110;
    private static final int CARD_BOTTOM_MARGIN_360_DENSITY_SOFTKEYS = 100;

    @BindView(R.id.ivCheckmark)
    ImageView ivCheckmark;
    @BindView(R.id.rlCard)
    RelativeLayout rlCard;
    @BindView(R.id.rlSuccess)
    RelativeLayout rlSuccess;
    @BindView(R.id.ivSheen)
    View vSheen;
    /**
     * Created when the forward phone animation starts. onDetach removes its pending runnable so
     * the terminal does not appear after detach.
     */
    private Handler mTerminalHandler;
    private Runnable mTerminalRunnable;
    /**
     * Kept so onAnimationEnd can recognise which animation finished by reference.
     * applyAnimationSet assigns each field before starting the animation.
     */
    private AnimationSet mAnimationSetCard;
    private AnimationSet mAnimationSetPhone;
    private AnimationSet mAnimationSetPhoneRev;
    private TranslateAnimation mCardFly;
    private TranslateAnimation mCardFlyBack;
    /**
     * Becomes true once the returning phone finishes. After that, an action click no longer sends
     * the analytics event.
     */
    private boolean isTutorialEnded = false;

    private boolean isSingleFeatureTutorial = false;

    @BindString(R.string.cbp_title)
    String strCbpTitle;
    @BindString(R.string.cbp_description)
    String strCbpDescription;
    @BindString(R.string.go_to_cards)
    String strGoToCards;
    @BindString(R.string.pay_in_store)
    String strPayInStore;

    /**
     * The mode is stored under tutorialSingle and read back in onViewCreated.
     */
    public static TutorialCbpFragment newInstance(boolean isSingleFeature) {
        Bundle args = new Bundle();
        args.putBoolean("tutorialSingle", isSingleFeature);
        TutorialCbpFragment fragment = new TutorialCbpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

       // super.onCreateView must run first, so that getRootView has the shared root and container
       // to place this layout in.
       return getRootView(inflater.inflate(R.layout.fragment_tutorial_cbp,
               container,false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // All setup below, including the card margins, runs only when arguments exist; newInstance
        // always supplies them.
        if (getArguments() != null) {
            isSingleFeatureTutorial = getArguments().getBoolean("tutorialSingle");

            // Single-feature mode shows the title, description and action panel and sets the
            // toolbar to the pay-in-store string.
            if (isSingleFeatureTutorial) {
                setupSingleFeatureTutorial(strCbpTitle, strCbpDescription, strGoToCards);
                listener.configureToolbar(strPayInStore);
            }

            AnalyticsEventsManager.sendScreenLoadEvent(getScreenName(isSingleFeatureTutorial, ScreenName.TUTORIAL_CBP.getGaScreenName()));
            userSessionData.addScreenToPath(getScreenName(isSingleFeatureTutorial, ScreenName.TUTORIAL_CBP.getGaScreenName()));

            int deviceResolution = LayoutUtils.getDeviceWidthInStandardFormat(getActivity());
            LayoutParamValues viewCardLayoutParams = new LayoutParamValues();
            // A 360 width gets a card margin only with soft keys, and a 400 width sets both plain
            // and soft-key values. Other widths pass a fresh LayoutParamValues.
            if (deviceResolution == 360 && hasSoftKeys()) {

                viewCardLayoutParams.setBottomMarginSoftKeys(CARD_BOTTOM_MARGIN_360_DENSITY_SOFTKEYS);

            } else if (deviceResolution == 400) {
                viewCardLayoutParams.setBottomMargin(CARD_BOTTOM_MARGIN_400_DENSITY);
                viewCardLayoutParams.setBottomMarginSoftKeys(CARD_BOTTOM_MARGIN_400_DENSITY_SOFTKEYS);

            }

            setViewMargins(rlCard, viewCardLayoutParams);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The card entrance is the first link of the chain. Its end, handled in onAnimationEnd,
        // starts the sheen and the phone step.
        rlCard.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        animateView(rlCard, CARD);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //we need to stop the animations if occurred
        TranslateAnimation phoneTranslate = new TranslateAnimation(0, 0, 0, 0);
        // Starting a zero-distance translation replaces whatever animation rlPhone was running.
        rlPhone.startAnimation(phoneTranslate);
        ivPayterminal.setVisibility(View.INVISIBLE);
        // The handler exists only once the forward phone animation has started. Removing the
        // runnable cancels a terminal reveal that is still pending.
        if (mTerminalHandler != null) {
            mTerminalHandler.removeCallbacks(mTerminalRunnable);
        }

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // When the forward phone set starts, the terminal is shown 1500 ms later, posted to a
        // Handler on the calling thread's looper.
        if (animation == mAnimationSetPhone) {
            mTerminalRunnable = new Runnable() {
                @Override
                public void run() {
                    ivPayterminal.setVisibility(View.VISIBLE);

                }
            };
            mTerminalHandler = new Handler();
            mTerminalHandler.postDelayed(mTerminalRunnable, 1500);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Branches match by reference, so each fires only for the exact instance held in its
        // field. The checkmark set also reports here but matches no branch.
        if (animation == mAnimationSetCard) {

            // Moves from Util.dipsToPix(100) to a raw -1000 over 700 ms and repeats 3 times, so it
            // plays 4 times in all. It has no listener, so it does not advance the chain.
            Animation sheen = new TranslateAnimation(0, 0,
                    Util.dipsToPix(100, getContext()),
                    -1000);
            sheen.setDuration(700);
            sheen.setRepeatCount(3);
            sheen.setFillAfter(true);
            vSheen.setVisibility(View.VISIBLE);
            vSheen.startAnimation(sheen);

            // The phone set starts alongside the sheen but waits its own 1400 ms offset.
            animateView(rlPhone, PHONE);

        } else if (animation == mAnimationSetPhone) {
            //add the bounce
            mCardFlyBack = new TranslateAnimation(0, 0,
                    Util.dipsToPix(50, getContext()), Util.dipsToPix(60, getContext()));
            // The bounce waits 800 ms, then moves the card from 50 to 60 (via Util.dipsToPix) in
            // 10 ms. Its end triggers the fly-away.
            mCardFlyBack.setStartOffset(800);
            mCardFlyBack.setDuration(10);
            mCardFlyBack.setFillAfter(true);
            mCardFlyBack.setAnimationListener(this);
            // The instance kept in mCardFlyBack is the one matched in the next branch, so it must
            // be the one started.
            rlCard.setAnimation(mCardFlyBack);
            rlCard.startAnimation(mCardFlyBack);

        } else if (animation == mCardFlyBack) {
            // The fly-away starts at the bounce's end position, 60, and travels to -1000 at
            // constant speed over 500 ms.
            rlCard.invalidate();
            //the card flys away
            mCardFly = new TranslateAnimation(0, 0,
                    Util.dipsToPix(60, getContext()), -1000);
            mCardFly.setDuration(500);
            mCardFly.setInterpolator(new LinearInterpolator());
            mCardFly.setFillAfter(true);
            mCardFly.setAnimationListener(this);
            rlCard.startAnimation(mCardFly);
        } else if (animation == mCardFly) {
            //stop the card animation
            rlCard.clearAnimation();
            // The views become visible before the checkmark fades from alpha 0 to 1 and grows from
            // 0.7 to full size about its centre over 300 ms.
            rlSuccess.setVisibility(View.VISIBLE);
            ivCheckmark.setVisibility(View.VISIBLE);

            //feedback with check mark
            int startOffset = 0;
            AlphaAnimation alpha = new AlphaAnimation(0, 1);
            ScaleAnimation translate = new ScaleAnimation(.7f, 1, .7f, 1, Animation.RELATIVE_TO_SELF,
                    PIVOT_CENTRE, Animation.RELATIVE_TO_SELF,PIVOT_CENTRE);

            //Create animation set for checkmark
            AnimationSet animationSetCheckMark = createAnimationSet(CHECKMARK_ANIMATION_DURATION, startOffset, alpha, translate);

            //animate checkmark
            ivCheckmark.startAnimation(animationSetCheckMark);

            //the phone comes in
            animateView(rlPhone, PHONE_IN_REVERSE);

        } else if (animation == mAnimationSetPhoneRev) {
            //phone is back, hide the terminal
            ivPayterminal.setVisibility(View.INVISIBLE);
            // Last step of the chain. Nothing restarts it, so the sequence plays once per
            // onActivityCreated.
            isTutorialEnded = true;
        }
    }

    /**
     * Worked values: PHONE moves x 0 to 450 and y 0 to -40 through Util.dipsToPix, scales 1 to 0.3
     * and rotates 0 to -45, with a 1400 ms offset over 1000 ms. PHONE_IN_REVERSE mirrors this with
     * a 200 ms offset. CARD moves y 0 to 50, scales 0.6 to 1 and rotates 90 to 0 over 700 ms. Any
     * other type value gets no translation and takes the else-branch values, and applyAnimationSet
     * never starts it.
     */
    private void animateView(View view, int type) {
        int fromX = 0;
        int toX = 0;
        int fromY = 0;
        int toY = 0;
        float scaleFrom = 0;
        float scaleTo = 0;
        float rotateFrom = 0;
        float rotateTo = 0;
        int startOffset = 0;
        int duration = 0;

        //set the translation direction to all the animations flow left to right
        if (type == PHONE) {
            fromX = 0;
            toX = 450;
        } else if (type == CARD) {
            fromX = 0;
            toX = 0;
        } else if (type == PHONE_IN_REVERSE) {
            fromX = 450;
            toX = 0;
        }

        //set the translation direction to the phone animation goes down
        if (type == PHONE) {
            fromY = 0;
            toY = -40;
        } else if (type == CARD) {
            fromY = 0;
            toY = 50;
        } else if (type == PHONE_IN_REVERSE) {
            fromY = -40;
            toY = 0;
        }

        //scaling is will be doing the magic for the whole phone and card
        if (type == PHONE) {
            scaleFrom = 1;
            scaleTo = .3f;

        } else if (type == PHONE_IN_REVERSE) {
            scaleFrom = .3f;
            scaleTo = 1;

        } else {
            scaleFrom = .6f;
            scaleTo = 1;
        }
        //rotation for phone and the card
        if (type == PHONE) {
            rotateFrom = 0;
            rotateTo = -45;

        } else if (type == PHONE_IN_REVERSE) {
            rotateFrom = -45;
            rotateTo = 0;

        } else {
            rotateFrom = 90;
            rotateTo = 0;
        }

        //make short offset for the phone animation to start
        if (type == PHONE) {
            startOffset = 1400;
        } else if (type == PHONE_IN_REVERSE) {
            startOffset = 200;
        } else {
            startOffset = 0;
        }

        if (type == CARD) {
            duration = 700;
        } else {
            duration = 1000;
        }

        //set the animation parameters
        Animation translate = new TranslateAnimation(Util.dipsToPix(fromX, getContext()),
                Util.dipsToPix(toX, getContext()),
                Util.dipsToPix(fromY, getContext()),
                Util.dipsToPix(toY, getContext()));

        // Scaling pivots at the view's left edge and vertical middle, while rotation pivots at its
        // centre.
        Animation scale = new ScaleAnimation(
                scaleFrom, scaleTo,
                scaleFrom, scaleTo,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f);


        Animation rotation = new RotateAnimation(rotateFrom, rotateTo,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);

        if (type == CARD) {
            translate.setStartOffset(0);
            translate.setDuration(duration);
        }

        //Create animation set with 'this' as the animation listener
        //If it's a single feature tutorial start the card animation with delay
        AnimationSet animationSet = createAnimationSet(duration, startOffset, translate, scale, rotation);
        // Applied after createAnimationSet, replacing its 0 ms offset, so a single-feature card
        // starts 500 ms late.
        if (type == CARD && isSingleFeatureTutorial) {
            animationSet.setStartOffset(500);
        }
        applyAnimationSet(view, type, animationSet);
    }

    /**
     * The set shares one interpolator across its children, reports to this fragment, and keeps its
     * final transform after ending.
     */
    private AnimationSet createAnimationSet(int duration, int startOffset, Animation... animations) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(startOffset);
        for (Animation animation : animations) {
            animationSet.addAnimation(animation);
        }
        animationSet.setAnimationListener(this);
        animationSet.setDuration(duration);
        animationSet.setFillAfter(true);
        return animationSet;
    }
    /**
     * Stores the set in the field for its kind before starting it, so onAnimationEnd's reference
     * checks recognise it.
     */
    private void applyAnimationSet(View view, int type, AnimationSet animationSet ) {
        switch (type) {
            case PHONE:
                mAnimationSetPhone = animationSet;
                view.startAnimation(mAnimationSetPhone);
                break;
            case PHONE_IN_REVERSE:
                mAnimationSetPhoneRev = animationSet;
                view.startAnimation(mAnimationSetPhoneRev);
                break;
            case CARD:
                mAnimationSetCard = animationSet;
                view.startAnimation(mAnimationSetCard);
        }
    }

    @Override
    protected void onActionTextClick() {
        // Index 1 goes to the host. The analytics click is sent only while the chain is
        // unfinished, and always with the help-suffixed screen name.
        listener.launchActivity(1);
        if (!isTutorialEnded) {
            AnalyticsEventsManager.sendButtonClickEvent(R.string.analytics_invoking_tutorial, getScreenName(true, ScreenName.TUTORIAL_CBP.getGaScreenName()));
        }
    }
}
