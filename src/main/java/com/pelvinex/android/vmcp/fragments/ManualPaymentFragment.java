/*
 * Runs the manual in-store payment screen for one card. onCreate selects that card's provisioned
 * token for payment and marks the payment window open; the view then loads the card art and
 * animates the card in. A local broadcast for a completed manual transaction starts the success
 * sequence: it updates the always-on suggestion counters in RememberedData, slides the card away,
 * reveals a success view and closes after a delay. closePaymentWindow is the single exit: it plays
 * a closing animation, selects the default payment card's token again, marks the window closed and
 * finishes the activity with an "alwaysOnSuggestion" count as its result. The success receiver is
 * registered in onResume and unregistered in onPause and when a closing animation ends.
 */
package com.pelvinex.android.vmcp.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.eventbuilders.PaymentSuccessEventBuilder;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.animation.CustomAnimationListener;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.ScreenLoadBuilder;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.LogEventHelper;
import com.pelvinex.android.vmcp.utils.PayInStoreUtils;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.utils.VtsSdkMethodHelper;
import com.pelvinex.android.vmcp.views.RoundedCardArtView;

import app.bindings.ManualPaymentRunnable;
import app.bindings.ManualPaymentNoCardArtRunnable;

public class ManualPaymentFragment extends BaseFragment {

    /**
     * Durations are in milliseconds and are shared by the enter, success and closing animations.
     */
    private static final int ANIM_DURATION_150MS = 150;
    private static final int ANIM_DURATION_300MS = 300;
    private static final int ANIM_DURATION_500MS = 500;
    /**
     * ObjectAnimator resolves this property name to the setter setBackgroundColor on rlLayoutView,
     * so the name must match that setter.
     */
    private static final String PROPERTY_BACKGROUND_COLOR = "backgroundColor";
    /**
     * Time the success layout stays on screen, in milliseconds, before closePaymentWindow runs.
     */
    private static final int SUCCESS_TIME_OUT = 3000;
    private static final String TAG = ManualPaymentFragment.class.getSimpleName();

    /**
     * Argument key for the quick-access flag, which newInstance derives from whether a card art
     * URL was passed.
     */
    private static final String ARG_PAY_FROM_QUICK_ACCESS = "pay_in_store_from_quick_access";
    /**
     * mPanGuid is the card key for userOwnedData and RememberedData lookups. mCardArtUrl can still
     * be filled in onCreateView from the stored card.
     */
    private String mPanGuid = null, mCardArtUrl = null;
    @BindView(R.id.fabSkittleMenu) FloatingActionButton fabSkittleMenu;
    @BindView(R.id.rlSuccess) View rlSuccess;
    @BindView(R.id.rlChevron) View rlChevron;
    @BindView(R.id.rlRoot) View rlLayoutView;
    @BindView(R.id.rlCbpPaymentView) View rlCbpPaymentView;
    @BindView(R.id.ivCardArtSmall) RoundedCardArtView ivCardArtSmall;
    @BindView(R.id.ivNfcSymbol) ImageView ivNfcSymbol;
    @BindView(R.id.tvNfcHelperText) TextView tvNfcHelperText;
    @BindView(R.id.ivChevron) ImageView ivChevron;
    @BindView(R.id.ivCardArt) ImageView ivCardArt;
    @BindView(R.id.ivSuccess) ImageView ivSuccess;
    @BindView(R.id.vwSuccessReveal) View vwSuccessReveal;
    @BindView(R.id.rlSkittleReplica) View rlSkittleReplica;
    @BindView(R.id.cvCardArtView) View cvCardArtView;
    private String mScreenName;
    /**
     * Set in onCreate from Utility.isVersionPostKitKat. When true, circular reveals are used; when
     * false, the XML fade animations are used.
     */
    boolean isPostKitKat=true;
    private boolean isQuickAccessView=false;
    /**
     * manualPayCount and lastManualPayCard are read from RememberedData once in onCreate. The
     * success receiver computes the new count from these values and does not read RememberedData
     * again.
     */
    private int manualPayCount=0;
    String lastManualPayCard="";
    /**
     * Set on every success broadcast and cleared only by manageAlwaysOnSuggestion, so the
     * suggestion count is reported at most once per payment.
     */
    boolean pendingAlwaysOnSuggestion=false;

    /**
     * The quick-access flag is true for any non-empty cardArtUrl. For example, newInstance(guid,
     * null) gives false, and any URL string gives true.
     */
    public static ManualPaymentFragment newInstance(String panGuid, String cardArtUrl) {
        ManualPaymentFragment fragment = new ManualPaymentFragment();
        Bundle arguments = new Bundle();
        arguments.putString("KEY_PAN_GUID", panGuid);
        arguments.putString("cardart", cardArtUrl);
        arguments.putBoolean(ARG_PAY_FROM_QUICK_ACCESS, !TextUtils.isEmpty(cardArtUrl));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, mPanGuid and mScreenName stay null and the later lookups run with
        // null.
        if (getArguments() != null) {
            mPanGuid = getArguments().getString("KEY_PAN_GUID");
            mCardArtUrl = getArguments().getString("cardart");
            isQuickAccessView = getArguments().getBoolean(ARG_PAY_FROM_QUICK_ACCESS);
            // This screen name is reused for the payment success event, so quick-access payments
            // are reported under their own screen.
            mScreenName = isQuickAccessView ? ScreenName.CBP_MANUAL_PAYMENT_QUICK_ACCESS.getGaScreenName() : ScreenName.CBP_MANUAL_PAYMENT.getGaScreenName();
        }
        isPostKitKat = Utility.isVersionPostKitKat();
        // An empty token id skips card selection, and the payment window is then not flagged as
        // open.
        String selectedCardVProvisionTokenId = userOwnedData.getProvisionedCardVProvisionedTokenId(mPanGuid);
        if (!TextUtils.isEmpty(selectedCardVProvisionTokenId)) {
            Log.d(TAG, "Selected vProvisionTokenId [" + selectedCardVProvisionTokenId + "] for payment");
            // Paired with setPaymentWindowOpen(false) in both closing-animation listeners of
            // closePaymentWindow.
            userSessionData.setPaymentWindowOpen(true);
            VtsSdkMethodHelper.selectCardForPayment(getApplicationContext(), selectedCardVProvisionTokenId);
        }
        manualPayCount=RememberedData.getManualModePayCount();
        lastManualPayCard=RememberedData.getLastTimeUsedManualPayCard();
        AnalyticsEventsManager.sendScreenLoadEvent(mScreenName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_manual_payment, container, false);
        ButterKnife.bind(this, v);
        // The status bar turns black for this screen. setStatusBarColorBasedOnBackground sets it
        // again when the window closes.
        LayoutUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(activity, android.R.color.black));
        // Quick-access callers pass the art URL. Otherwise it is built from the stored card, but
        // only when its art file name is valid.
        if (TextUtils.isEmpty(mCardArtUrl)) {
            PaymentInstrument card = userOwnedData.getCard(mPanGuid);
            if (card != null && card.isCardArtFileNameValid()) {
                mCardArtUrl = card.getCardArtUrl(Util.getCardArtUrlSuffix(activity));
            }
        }
        // The callbacks capture the view bound now. If the view is bound again before Picasso
        // answers, the stale callback does nothing.
        final ImageView ivCardArt = this.ivCardArt;
        if (!TextUtils.isEmpty(mCardArtUrl)) {
            // Success and error both post the same runnable, so the enter animation runs even when
            // the art fails to load; on error the default art is shown.
            VmcpApplication.getPicassoClient()
                    .load(mCardArtUrl)
                    .error(R.drawable.img_default_card_art)
                    .into(ivCardArt, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (ivCardArt == ManualPaymentFragment.this.ivCardArt) {
                                // The Handler is tied to the calling thread's looper, so the
                                // runnable runs after this callback returns instead of inside it.
                                new Handler().post(new ManualPaymentRunnable(ManualPaymentFragment.this));
                            }
                        }

                        @Override
                        public void onError() {
                            if (ivCardArt == ManualPaymentFragment.this.ivCardArt) {
                                new Handler().post(new ManualPaymentRunnable(ManualPaymentFragment.this));
                            }
                        }
                    });
        } else {
            // With no art URL, a separate runnable type is posted in the same deferred way.
            new Handler().post(new ManualPaymentNoCardArtRunnable(this));
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must take focus for its key listener to receive the back key.
        rlLayoutView.setFocusableInTouchMode(true);
        rlLayoutView.requestFocus();
        // detects if the user pressed the back key
        rlLayoutView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                //detect if the user pressed the back key
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        closePaymentWindow();
                    }
                }
                // The back key is consumed so the closing animation can set the result and finish
                // the activity.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // Registered on every resume. It is unregistered on pause and when a closing animation finishes.
        LocalBroadcastManager.getInstance(activity).registerReceiver(mPaymentSuccessfulReceiver, new IntentFilter("ACTION_TRANSACTION_COMPLETED_SUCCESSFULLY_MANUAL_MODE"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops a broadcast from starting the success animation while the
        // screen is paused.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(mPaymentSuccessfulReceiver);
        // Any pause closes the window, which finishes the activity once the closing animation
        // ends.
        closePaymentWindow();
    }

    private BroadcastReceiver mPaymentSuccessfulReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Set even when the card is not eligible; manageAlwaysOnSuggestion checks eligibility
            // again before reporting.
            pendingAlwaysOnSuggestion=true;
            // Eligibility implies the default always-on card equals mPanGuid. For example, if the
            // last card equals mPanGuid and the stored count was 2, the count becomes 3 and the
            // second check leaves it. Any other last card sets the count to 1.
            if (isEligibleForAlwaysOnSuggestion()) {
                if (lastManualPayCard.equals(mPanGuid)) {
                    RememberedData.setManualModePayCount(manualPayCount + 1);
                } else {
                    RememberedData.setManualModePayCount(1);
                }
                if(!lastManualPayCard.equals(RememberedData.getDefaultAlwaysOnCard())){
                    RememberedData.setManualModePayCount(1);
                }
                RememberedData.setLastTimeUsedManualPayCard(mPanGuid);
                RememberedData.setDefaultAlwaysOnCardForSuggestion(mPanGuid);
            }else {
                // When not eligible, the count resets to 0 only if the suggested card differs from
                // the current default always-on card.
                if(!RememberedData.getDefaultAlwaysOnCardForSuggestion().equals(RememberedData.getDefaultAlwaysOnCard())){
                    RememberedData.setManualModePayCount(0);
                }
            }
            // The NFC hint fades and the looping chevron stops before the card slides away.
            ivNfcSymbol.animate().alpha(0).setDuration(ANIM_DURATION_150MS).start();

            tvNfcHelperText.animate().alpha(0).setDuration(ANIM_DURATION_150MS).start();
            ivChevron.clearAnimation();
            ivChevron.setVisibility(View.GONE);

            // The card moves from its own position up by one full parent height. The
            // anticipate-overshoot interpolator pulls it back slightly before it moves.
            TranslateAnimation cardPaidAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, -1.0f);
            cardPaidAnimation.setDuration(ANIM_DURATION_500MS);
            cardPaidAnimation.setInterpolator(new AnticipateOvershootInterpolator());
            cardPaidAnimation.setAnimationListener(new CustomAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    //After card slides up, hide the layout and do the expanding circle animation
                    rlCbpPaymentView.setVisibility(View.GONE);
                    // The payment view is hidden first so it is gone even if the fragment detached
                    // during the slide.
                    if(!isFragmentAttachedToActivity()){
                        return;
                    }
                    // The success icon starts at zero scale and grows after a 300 ms delay.
                    // ViewPropertyAnimator starts on its own, so no start() call is needed.
                    ivSuccess.setScaleX(0);
                    ivSuccess.setScaleY(0);
                    ivSuccess.animate().setDuration(ANIM_DURATION_300MS).setStartDelay(ANIM_DURATION_300MS).scaleX(1).scaleY(1).setInterpolator(new AnticipateOvershootInterpolator(0f));
                    if (isPostKitKat) {
                        //If the version of android supports reveal animations do them
                        LayoutUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(activity, R.color.default_secondary));
                        vwSuccessReveal.setVisibility(View.VISIBLE);
                        //Circle animation getting values to determine the position and the size of the circle
                        int cx = vwSuccessReveal.getWidth() / 2;
                        int cy = vwSuccessReveal.getHeight() / 2;
                        int finalRadius = Math.max(cx, cy);
                        Animator anim = ViewAnimationUtils.createCircularReveal(vwSuccessReveal, cx, cy, 0, finalRadius);
                        anim.addListener(new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                //When animation completes show the success layout
                                rlSuccess.setVisibility(View.VISIBLE);
                                //After showing the success immediately hide the layout for the iris animation
                                vwSuccessReveal.setVisibility(View.GONE);
                                //After a delay do the closing animation
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        closePaymentWindow();
                                    }
                                }, SUCCESS_TIME_OUT);
                            }
                        });
                        anim.start();

                    } else {

                        // Fallback path: the success layout fades in with an XML animation and
                        // schedules the same delayed close.
                        Animation fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fab_background_fade_in);
                        fadeInAnimation.setAnimationListener(new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                super.onAnimationEnd(animation);
                                rlSuccess.setVisibility(View.VISIBLE);
                                //After a delay do the closing animation
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        closePaymentWindow();
                                    }
                                }, SUCCESS_TIME_OUT);
                            }
                        });
                        rlSuccess.startAnimation(fadeInAnimation);
                    }
                    // These screen-load events are sent only after the slide ends with the
                    // fragment still attached.
                    TagManagerHelper.pushEvent(ScreenLoadBuilder.create()
                            .started()
                            .screen(ScreenName.CBP_MANUAL_PAYMENT_SUCCESS.getGaScreenName())
                            .build());
                    AnalyticsEventsManager.sendScreenLoadEvent(ScreenName.SUCCESS.getGaScreenName());
                }
            });
            // The payment success event and the CDCVM log below are sent right away and do not
            // wait for the animations.
            cvCardArtView.startAnimation(cardPaidAnimation);
            AnalyticsEventsManager.sendPaymentSuccessEvent(mScreenName,isQuickAccessView? PaymentSuccessEventBuilder.PaymentMode.QUICK_PAY :PaymentSuccessEventBuilder.PaymentMode.MANUAL);
            // The last four digits come from the same provisioned token id that onCreate selected
            // for payment.
            LogEventHelper.logCdcvm(mPanGuid, VtsInvokeController.getInstance(). getTokenLast4(getApplicationContext(), userOwnedData.getProvisionedCardVProvisionedTokenId(mPanGuid)), LogEventHelper.CdCvmMethod.CDCVM_METHOD_MANUAL.name());

        }
    };

    /**
     * Fades a view from transparent to opaque while scaling it from half to full size. When added
     * to fadeAnimator, the AnimatorSet's 500 ms duration replaces the 300 ms set here.
     */
    private static Animator getFadeScaleAnimator(View view) {
        ObjectAnimator fadeAnimation = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1f)
        );
        fadeAnimation.setDuration(ANIM_DURATION_300MS);

        return fadeAnimation;
    }

    /**
     * Called from the back key, onPause and the success timeout. It does nothing when the fragment
     * is detached; otherwise it shrinks the success icon and plays a closing animation whose end
     * listener does the cleanup.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    final void closePaymentWindow() {
        if(!isFragmentAttachedToActivity()){
            return;
        }
        ivSuccess.animate().scaleX(0).scaleY(0).setDuration(ANIM_DURATION_300MS).setInterpolator(new FastOutSlowInInterpolator());
        if (isPostKitKat) {
            //If the version of android supports reveal animations do them
            Animator anim = ViewAnimationUtils.createCircularReveal(rlLayoutView, rlLayoutView.getWidth() - fabSkittleMenu.getWidth(), rlLayoutView.getHeight() - fabSkittleMenu.getHeight(), (float) Math.hypot(rlLayoutView.getWidth(), rlLayoutView.getHeight()), 0);
            anim.addListener(new CustomAnimationListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Window state and default-card selection are restored before the attachment
                    // check, so they happen even if the fragment has detached.
                    userSessionData.setPaymentWindowOpen(false);
                    VtsSdkMethodHelper.selectCardForPayment(getApplicationContext(), PayInStoreUtils.getVProvisionTokenIdForDefaultPaymentCard());

                   if(!isFragmentAttachedToActivity()){
                        return;
                    }
                    //After the animation hide the layout and all it's views
                    rlSuccess.setVisibility(View.GONE);
                    rlLayoutView.clearFocus();
                    rlLayoutView.setClickable(false);
                    rlLayoutView.setVisibility(View.GONE);
                    LayoutUtils.setStatusBarColorBasedOnBackground(getActivity());
                    Intent resultIntent = new Intent();
                    // The extra is 0 unless a payment succeeded on an eligible card; see
                    // manageAlwaysOnSuggestion.
                    resultIntent.putExtra("alwaysOnSuggestion", manageAlwaysOnSuggestion());
                    getActivity().setResult(Activity.RESULT_OK, resultIntent);
                    getActivity().finish();
                    //Unregister broadcast receiver
                    LocalBroadcastManager.getInstance(activity).unregisterReceiver(mPaymentSuccessfulReceiver);
                }
            });
            anim.start();
        } else {
            //If the version of android does not support reveal animations do a simple fade out
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fab_background_fade_out);
            animation.setAnimationListener(new CustomAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    userSessionData.setPaymentWindowOpen(false);
                    VtsSdkMethodHelper.selectCardForPayment(getApplicationContext(), PayInStoreUtils.getVProvisionTokenIdForDefaultPaymentCard());
                    if(!isFragmentAttachedToActivity()){
                        return;
                    }
                    rlSuccess.setVisibility(View.GONE);
                    rlLayoutView.clearFocus();
                    rlLayoutView.setClickable(false);
                    rlLayoutView.setVisibility(View.GONE);
                    LayoutUtils.setStatusBarColorBasedOnBackground(getActivity());
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("alwaysOnSuggestion", manageAlwaysOnSuggestion());
                    getActivity().setResult(Activity.RESULT_OK, resultIntent);
                    getActivity().finish();
                    //Unregister broadcast receiver
                    LocalBroadcastManager.getInstance(activity).unregisterReceiver(mPaymentSuccessfulReceiver);
                }
            });
            rlLayoutView.startAnimation(animation);
        }
    }


    /**
     * Both static methods only forward to the private animateCardArtIn, which lets code outside
     * this class start the enter animation.
     */
    public static void animateCardArtFromCallback(ManualPaymentFragment manualPaymentFragment) {
        manualPaymentFragment.animateCardArtIn();
    }

    public static void animateCardArtFromRunnable(ManualPaymentFragment manualPaymentFragment) {
        manualPaymentFragment.animateCardArtIn();
    }
    /**
     * If no drawable is set and the activity is gone or finishing, the method returns and nothing
     * is animated. Otherwise the default card art is used.
     */
    private void animateCardArtIn(){
        Drawable drawable = ivCardArt.getDrawable();

        if(drawable == null){
            if(getActivity() != null && !getActivity().isFinishing()) {
                drawable = Util.getDrawable(getActivity(), R.drawable.img_default_card_art);
            }else{
                return;
            }
        }

        Bitmap inputBitmap = ((BitmapDrawable)drawable).getBitmap();
        int width = inputBitmap.getWidth();
        int height= inputBitmap.getHeight();

        //Portrait card art is only scaled; landscape card art is also rotated to portrait.
        boolean isPortrait = (width < height) ? true : false;

        // Target card art size, converted from dp integer resources to pixels.
        int cardArtSizeWidth = Util.dipsToPix(getResources().getInteger(R.integer.card_art_large_width), activity);
        int cardArtSizeHeight = Util.dipsToPix(getResources().getInteger(R.integer.card_art_large_height), activity);

        // Portrait art maps width to the target width. Landscape art maps width to the target
        // height, then rotates. For example, with a 1000x630 bitmap and a 300x480 px target, the
        // scales are 0.48 and about 0.476, giving 480x300, which becomes 300x480 after rotation.
        float scaleWidth      = (isPortrait) ? ((float) cardArtSizeWidth)  / width   : ((float) cardArtSizeHeight) / width;
        float scaleHeight     = (isPortrait) ? ((float) cardArtSizeHeight) / height  : ((float) cardArtSizeWidth) / height;

        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        // ROTATE THE BITMAP
        if(!isPortrait) {
            // A rotation of -90 degrees turns the landscape art upright so it matches the portrait
            // target size.
            matrix.postRotate(-90f);
        }
        //MAKE A NEW SMALL VERSION OF THE ORIGINAL AFTER MANIPULATION
        Bitmap resizedBitmap = Bitmap.createBitmap(inputBitmap,0,0, width, height, matrix, true);
        BitmapDrawable cardArtDrawable = new BitmapDrawable(getResources(), resizedBitmap);
        ivCardArt.setImageDrawable(cardArtDrawable);

        ivCardArt.setScaleType(ImageView.ScaleType.FIT_XY);
        ivCardArt.setAdjustViewBounds(true);

        // The image view and the chevron container both get the resized bitmap's size, so the
        // chevron area matches the card.
        ViewGroup.LayoutParams layoutParams = ivCardArt.getLayoutParams();
        layoutParams.width =  resizedBitmap.getWidth();
        layoutParams.height = resizedBitmap.getHeight();
        ivCardArt.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams chevronLayoutParams = rlChevron.getLayoutParams();
        chevronLayoutParams.width =  resizedBitmap.getWidth();
        chevronLayoutParams.height = resizedBitmap.getHeight();
        rlChevron.setLayoutParams(chevronLayoutParams);

        AnimationSet cardIconFlipSet = new AnimationSet(true);
        // The flip animation runs on the small card art and is chosen by orientation.
        Animation flipAnimation = AnimationUtils.loadAnimation(activity, isPortrait ? R.anim.cbp_payment_vertical_card_anim : R.anim.cbp_payment_card_rotation);
        cardIconFlipSet.addAnimation(flipAnimation);
        cardIconFlipSet.setAnimationListener(new CustomAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // When the flip ends, the replica gives way to the payment view and the chevron
                // loop starts.
                rlSkittleReplica.setVisibility(View.GONE);
                rlCbpPaymentView.setVisibility(View.VISIBLE);
                ivCardArt.setVisibility(View.VISIBLE);
                ivChevron.setVisibility(View.VISIBLE);
                ivChevron.setAlpha(0.5f);
                // The chevron moves from one own height down to one parent height up. After a 500
                // ms offset, it repeats every 500 ms until clearAnimation runs in the success
                // receiver. setFillBefore keeps it at its start position during the offset.
                TranslateAnimation chevronAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                        TranslateAnimation.RELATIVE_TO_PARENT, -1.0f);
                chevronAnimation.setDuration(ANIM_DURATION_500MS);
                chevronAnimation.setStartOffset(ANIM_DURATION_500MS);
                chevronAnimation.setFillBefore(true);
                chevronAnimation.setRepeatCount(Animation.INFINITE);
                chevronAnimation.setRepeatMode(Animation.RESTART);
                ivChevron.startAnimation(chevronAnimation);
            }
        });
        ivCardArtSmall.startAnimation(cardIconFlipSet);

        ivNfcSymbol.setVisibility(View.VISIBLE);

        AnimatorSet fadeAnimator = new AnimatorSet();
        // The root background fades from the overlay colour to black, together with the fade-in of
        // the NFC icon and hint text.
        ObjectAnimator colorAnimator = ObjectAnimator.ofObject(rlLayoutView, PROPERTY_BACKGROUND_COLOR, new ArgbEvaluator(), ContextCompat.getColor(activity, R.color.overlay_skittle_background), ContextCompat.getColor(activity, android.R.color.black));
        colorAnimator.setDuration(ANIM_DURATION_300MS);
        fadeAnimator.playTogether(getFadeScaleAnimator(ivNfcSymbol), getFadeScaleAnimator(tvNfcHelperText), colorAnimator);
        fadeAnimator.setInterpolator(new DecelerateInterpolator());
        // After a 150 ms delay, all three animators run for 500 ms with a decelerate interpolator.
        fadeAnimator.setStartDelay(ANIM_DURATION_150MS);
        fadeAnimator.setDuration(ANIM_DURATION_500MS);
        fadeAnimator.start();

    }
    /**
     * Returns the stored manual pay count only when a success is pending and the card is still
     * eligible, and clears the flag. For example, a stored count of 3 returns 3 on the first call
     * and 0 after that. The local variable hides the field of the same name.
     */
    public int manageAlwaysOnSuggestion() {
        int manualPayCount=0;
        if (pendingAlwaysOnSuggestion && isEligibleForAlwaysOnSuggestion()) {
            pendingAlwaysOnSuggestion = false;
            manualPayCount= RememberedData.getManualModePayCount();
        }
        return manualPayCount;

    }

    /**
     * True only outside quick access, when always-on has not been used and this card is the
     * default always-on card.
     */
    public boolean isEligibleForAlwaysOnSuggestion() {
        return ((!isQuickAccessView) && (!RememberedData.getAlwaysOnUsed())&& RememberedData.getDefaultAlwaysOnCard().equals(mPanGuid));
    }
}
