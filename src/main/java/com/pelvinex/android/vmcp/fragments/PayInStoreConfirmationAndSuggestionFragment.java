/*
 * Shows an animated confirmation screen in one of two modes, chosen in onCreate by whether the
 * host activity is an AlwaysOnSuggestionActivity. onCreateView inflates the matching stub, binds
 * the views and then wires a chain of animations. Each step's end listener posts the next step
 * after a delay, so the whole sequence runs from a single 300 ms start. Suggestion mode shows the
 * terminal and then the phone sequence. The other mode first shows the success message and the
 * pay-in-store text, then joins the same phone sequence and finally reveals the action button.
 */
package com.pelvinex.android.vmcp.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.animation.CustomAnimationListener;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.AlwaysOnSuggestionActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.utils.LayoutUtils;

public class PayInStoreConfirmationAndSuggestionFragment extends BaseFragment {
    /**
     * Delay in milliseconds before the first animation step; the later steps use their own fixed
     * 1000 ms gaps.
     */
    private static final int ANIM_START_DELAY = 300;

    @BindView(R.id.flTerminalContainer)
    FrameLayout flTerminalContainer;

    @BindView(R.id.ivImageHolder)
    ImageView ivImageHolder;

    @BindView(R.id.ivPhoneHolder)
    ImageView ivPhoneHolder;

    @BindView(R.id.btPageActionButton)
    Button btPageActionButton;

    @BindView(R.id.tvSuccessMessage)
    TextView tvSuccessMessage;

    @BindView(R.id.tvEducateTitle)
    TextView tvEducateTitle;

    @BindView(R.id.llAlwaysOnSuggestion)
    LinearLayout llAlwaysOnSuggestion;

    @BindDrawable(R.drawable.img_success_checkmark)
    Drawable successCheckmarks;

    @BindDrawable(R.drawable.img_cbp_terminal)
    Drawable terminal;

    @BindDrawable(R.drawable.ic_phone_on)
    Drawable drawablePhoneOn;

    @BindDrawable(R.drawable.ic_phone_off)
    Drawable drawablePhoneOFF;

    @BindDrawable(R.drawable.ic_phone)
    Drawable drawablePhone;

    @BindString(R.string.pay_in_store_info)
    String mPayInStoreInfo;

    /**
     * Set from the arguments in onCreate and shown as the first text in the non-suggestion mode;
     * it stays null when the fragment has no arguments.
     */
    String successMessage;

    ViewStub terminalStub;

    /**
     * Must be set before onCreateView runs, because it picks the inflated stub, the status bar
     * color, the first image and which text and button steps run; onCreate sets it, and the
     * fragment lifecycle calls onCreate first.
     */
    boolean isAlwaysOnSuggestion = false;

    /**
     * Stores the message under the "success_message" key, which onCreate reads back, so the two
     * key strings must stay identical; a null message is stored as is and later set as the text.
     */
    public static PayInStoreConfirmationAndSuggestionFragment newInstance(String successMessage) {
        PayInStoreConfirmationAndSuggestionFragment instance = new PayInStoreConfirmationAndSuggestionFragment();
        Bundle args = new Bundle();
        args.putString("success_message", successMessage);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() instanceof AlwaysOnSuggestionActivity) {
            isAlwaysOnSuggestion = true;
        }

        // A fragment built without newInstance has no arguments, so the message stays null.
        if (getArguments() != null) {
            successMessage = getArguments().getString("success_message");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_success_alwayson_first, container,
                false);
        // Only one of the two stubs is inflated, and that must happen before ButterKnife.bind,
        // because the bound views live in the stub's layout and the required lookups fail when a
        // view is missing.
        terminalStub = ButterKnife.findById(rootView,
                (isAlwaysOnSuggestion) ? R.id.rlTerminal : R.id.rlSuccessFragment);
        terminalStub.inflate();
        ButterKnife.bind(this, rootView);

        if (isAlwaysOnSuggestion) {
            LayoutUtils.setStatusBarColor(getActivity(),
                    ContextCompat.getColor(getActivity(), R.color.secondary_color_overlay));
        } else {
            LayoutUtils.setStatusBarColor(getActivity(),
                    ContextCompat.getColor(getActivity(), R.color.default_secondary));
            // The suggestion block is hidden only in the non-suggestion mode; suggestion mode
            // keeps the layout's own visibility.
            llAlwaysOnSuggestion.setVisibility(View.GONE);
        }

        // Each Animation below is loaded separately from the same anim_success resource, because
        // each instance carries its own end listener that starts a different next step; sharing
        // one instance would overwrite the listeners.
        final Animation animTerminal = AnimationUtils.loadAnimation(activity, R.anim.anim_success);
        // First step, 300 ms after view creation: the image holder gets the terminal in suggestion
        // mode or the checkmark otherwise, then the container runs animTerminal.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivImageHolder.setImageDrawable((isAlwaysOnSuggestion) ? terminal : successCheckmarks);
                flTerminalContainer.startAnimation(animTerminal);

            }
        }, ANIM_START_DELAY);

        final Animation animFadeInForSuccess = AnimationUtils.loadAnimation(activity, R.anim.anim_success);
        final Animation animFadeOutForSuccess = AnimationUtils.loadAnimation(activity, R.anim.anim_success);
        animTerminal.setAnimationListener(new CustomAnimationListener() {
            @Override
            public void onAnimationEnd(final Animation animation) {
                super.onAnimationEnd(animation);

                // From here the modes split: suggestion mode waits 1000 ms and starts the phone
                // with the off drawable, and the other mode shows the success message.
                flTerminalContainer.setVisibility(View.VISIBLE);//will show holding terminal image
                if (isAlwaysOnSuggestion) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ivPhoneHolder.setVisibility(View.VISIBLE);
                            ivPhoneHolder.setImageDrawable(drawablePhoneOFF);//will show holding phone with off laser image
                            ivPhoneHolder.startAnimation(animFadeOutForSuccess);
                        }
                    }, 1000);
                } else {
                    tvSuccessMessage.setText(successMessage);
                    // Both accessibility events are sent so screen readers move focus to the newly
                    // set message before it animates.
                    tvSuccessMessage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    tvSuccessMessage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    tvSuccessMessage.startAnimation(animFadeInForSuccess);//will show transaction success message
                }
            }
        });

        final Animation animStartLaser = AnimationUtils.loadAnimation(activity, R.anim.anim_success);
        // Shared by both modes: once this animation ends, wait 1000 ms, switch the phone to the on
        // drawable and run animStartLaser.
        animFadeOutForSuccess.setAnimationListener(new CustomAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivPhoneHolder.setImageDrawable(drawablePhoneOn);//will show holding phone with on laser image
                        ivPhoneHolder.startAnimation(animStartLaser);
                    }
                }, 1000);
            }
        });

        // animation will start after a 1 sec delay and then run for 300ms
        animStartLaser.setAnimationListener(new CustomAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a 1000 ms pause the phone moves to translationX -230 px and
                        // translationY -70 px while rotating to -45 degrees, all three played
                        // together over 300 ms; each single value is the end value the property
                        // animates to from its current value.
                        ObjectAnimator moverX = ObjectAnimator.ofFloat(ivPhoneHolder, "translationX", -230f);
                        ObjectAnimator moverY = ObjectAnimator.ofFloat(ivPhoneHolder, "translationY", -70f);
                        ObjectAnimator rotator = ObjectAnimator.ofFloat(ivPhoneHolder, "rotation", -45.0f);

                        final AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(rotator, moverX, moverY);
                        animatorSet.setDuration(300);
                        animatorSet.addListener(new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Returns early, ending the chain, when either bound view
                                        // field is null at this point.
                                        if (ivPhoneHolder == null || btPageActionButton ==null){
                                            return;
                                        }
                                        // A fresh animation is loaded for the final step, and
                                        // setAnimation plus startNow runs it on the phone showing
                                        // the plain phone drawable.
                                        final Animation animFadeOutForGot = AnimationUtils.loadAnimation(activity, R.anim.anim_success);
                                        ivPhoneHolder.setImageDrawable(drawablePhone);//will show holding phone image and phone getting fading out
                                        ivPhoneHolder.setAnimation(animFadeOutForGot);
                                        animFadeOutForGot.startNow();
                                        // The button's handler is null while the view is not
                                        // attached to a window, and then the last step, which
                                        // clears the phone animation and may show the button, is
                                        // skipped.
                                        final Handler handler = btPageActionButton.getHandler();
                                        if (handler!=null) {
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ivPhoneHolder.setAnimation(null);
                                                    // The action button is revealed only in the
                                                    // non-suggestion mode; in suggestion mode the
                                                    // sequence ends once the phone animation is cleared.
                                                    if (!isAlwaysOnSuggestion)
                                                        btPageActionButton.setVisibility(View.VISIBLE);
                                                }
                                            }, 1000);
                                        }
                                    }
                                }, 1000);
                            }
                        });
                        animatorSet.start();

                    }
                }, 1000);
            }

        });

        final Animation animFadeInForTerminal = AnimationUtils.loadAnimation(activity, R.anim.anim_success);
        final Animation animFadeOutForTerminal = AnimationUtils.loadAnimation(activity, R.anim.anim_success);
        // Non-suggestion branch: 1000 ms after the success message animates, the image holder
        // switches from the checkmark to the terminal drawable and animates again.
        animFadeInForSuccess.setAnimationListener(new CustomAnimationListener() {
            @Override
            public void onAnimationEnd(final Animation animation) {
                super.onAnimationEnd(animation);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivImageHolder.setImageDrawable(terminal);//will show holding terminal image with off laser
                        ivImageHolder.startAnimation(animFadeOutForTerminal);
                    }
                }, 1000);
            }
        });
        animFadeOutForTerminal.setAnimationListener(new CustomAnimationListener() {
            @Override
            public void onAnimationEnd(final Animation animation) {
                super.onAnimationEnd(animation);
                // Replaces the success message with the pay-in-store text and announces it the
                // same way before it animates.
                tvSuccessMessage.setText(mPayInStoreInfo);
                tvSuccessMessage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                tvSuccessMessage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                tvSuccessMessage.startAnimation(animFadeInForTerminal);//will show pay in store info message
            }
        });

        // After the pay-in-store text animates, wait 1000 ms and run the same phone-off step as
        // suggestion mode, which hands control to the shared animFadeOutForSuccess chain.
        animFadeInForTerminal.setAnimationListener(new CustomAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivPhoneHolder.setVisibility(View.VISIBLE);
                        ivPhoneHolder.setImageDrawable(drawablePhoneOFF);//will show holding phone with off laser image
                        ivPhoneHolder.startAnimation(animFadeOutForSuccess);
                    }
                }, 1000);
            }
        });
        return rootView;
    }

    /**
     * Opens the main menu on top of the current activity, which, unlike in close, is not finished
     * here.
     */
    @OnClick(R.id.btPageActionButton)
    void closePage() {
        Intent intent = new Intent(getActivity(), MainMenuActivity.class);
        startActivity(intent);
    }

    /**
     * Records the tap twice: a tag manager event whose screen name depends on the mode, and an
     * analytics click event whose label is always the first-suggestion screen name joined by " : "
     * to the got-it string, as "<screen> : <got it text>". It then finishes the host activity.
     */
    @OnClick(R.id.btGot)
    public void close() {
        TagManagerHelper.pushButtonTapEvent(GTM.Button.GOT_IT, true, (isAlwaysOnSuggestion)
                ? ScreenName.CBP_ALWAYS_ON_SUGGESTION.getGaScreenName() : ScreenName.CBP_PAY_IN_STORE_INFO.getGaScreenName());
        AnalyticsEventsManager.sendButtonClickEvent(ScreenName.ALWAYS_ON_SUGGESTION_FIRST.getGaScreenName() + " : " + getString(R.string.got_it), ScreenName.ALWAYS_ON_SUGGESTION_FIRST.getGaScreenName());
        getActivity().finish();
    }

    /**
     * On each resume in suggestion mode, moves accessibility focus to the educate title.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isAlwaysOnSuggestion) {
            setAccessibilityFocus(tvEducateTitle);
        }
    }
}
