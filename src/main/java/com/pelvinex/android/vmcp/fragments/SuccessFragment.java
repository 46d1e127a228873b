/*
 * Plays a short success screen, then tells the host activity it is done. 300 ms after the view is
 * created, a check mark scales in; when that ends, the message text is set and scaled. 3000 ms
 * after the text animation ends, the listener's onFinish is called. The animations are chained
 * through their end listeners, which fixes the order: icon, message, pause, callback. The message
 * comes from the arguments, and onCreate also changes the status bar colour. The listener is the
 * host activity, held between onAttach and onDetach.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.animation.CustomAnimationListener;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.LayoutUtils;

public class SuccessFragment extends BaseFragment {

	/**
	 * Milliseconds between the end of the message animation and the onFinish call.
	 */
	private static final int SUCCESS_TIME_OUT = 3000;
	/**
	 * Milliseconds between creating the view and starting the icon animation.
	 */
	private static final int ANIM_START_DELAY = 300;
	private String successMessage;
  
    @BindView(R.id.ivSuccessCheck)
	ImageView ivSuccessCheck;
    
    @BindView(R.id.tvSuccessMessage)
	TextView tvSuccessMessage;

	
    /**
     * Use this factory method to create a new instance of this fragment using
     * the provided parameters.
     *
     * @param successMessage message shown on success
     * @return A new instance of fragment SuccessFragment.
     */
    public static SuccessFragment newInstance(String successMessage) {
        SuccessFragment fragment = new SuccessFragment();
        Bundle args = new Bundle();
        args.putString("success_message", successMessage);
        fragment.setArguments(args);
        return fragment;
    }

    public SuccessFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the message stays null, and the text view is later set to show
        // nothing.
        if (getArguments() != null) {
            successMessage = getArguments().getString("success_message");
        }
        // getActivity is non-null here because onCreate runs after onAttach.
        LayoutUtils.setStatusBarColor(getActivity(),
                ContextCompat.getColor(getActivity(),R.color.default_secondary));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_success, container, false);
        ButterKnife.bind(this, view);

		// Two separate instances are loaded from the same resource because each one needs its own
		// end listener; a shared instance could hold only one.
		final Animation animScale = AnimationUtils.loadAnimation(activity,
				R.anim.anim_success);
		final Animation animTextScale = AnimationUtils.loadAnimation(activity,
				R.anim.anim_success);

        animScale.setAnimationListener(new CustomAnimationListener() {
                @Override
                public void onAnimationEnd(
                        Animation animation) {
                    super.onAnimationEnd(animation);
                    // The icon is made visible and the text filled in only once the icon animation
                    // has ended.
                    ivSuccessCheck
                        .setVisibility(View.VISIBLE);
                    tvSuccessMessage
                        .setText(successMessage);
                    // Requests accessibility focus so a screen reader announces the message as
                    // soon as it is set.
                    tvSuccessMessage
                        .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    tvSuccessMessage
                            .startAnimation(animTextScale);

                }
            });

		// When the message animation ends, notify the listener after a delay.
        animTextScale.setAnimationListener(new CustomAnimationListener() {
            @Override
            public void onAnimationEnd(
                    Animation animation) {
                super.onAnimationEnd(animation);
                // The Handler is tied to the looper of the thread running this callback, so the
                // runnable runs there after the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have left its activity during the delay; in that case
                        // onFinish is not called.
                        if (!isFragmentAttachedToActivity()) {
                            return;
                        }
                        if (mCallback != null) {
                            mCallback.onFinish();
                        }
                    }
                }, SUCCESS_TIME_OUT);
            }
        });

		// The icon animation starts after ANIM_START_DELAY, and everything else follows from its
		// end listener.
		new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivSuccessCheck
                        .startAnimation(animScale);
            }
        }, ANIM_START_DELAY);
        return view;
    }
	
	
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (SuccessFragmentListener) context;
        } catch (ClassCastException e) {
            // The host activity must implement SuccessFragmentListener; if it does not, the failed
            // cast is rethrown with a message naming the host and the interface.
            throw new ClassCastException(context.toString() + " must implement " + SuccessFragmentListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mCallback != null) {
            // Cleared so a delayed runnable that fires after detach finds no callback.
            mCallback = null;
        }
    }

    /*
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated to
     * the activity and potentially other fragments contained in that activity.
     */
    public interface SuccessFragmentListener {
        /**
         * Fired when the fragment is done.
         */
        void onFinish();
    }

    SuccessFragmentListener mCallback;
}
