/*
 * Connects the sign-in fragment to its inflated layout: the constructor looks up each required
 * view, stores it in the fragment's matching field, and attaches listeners that forward username
 * text changes, touches on both text fields, the password editor action and the clicks to the
 * fragment's handler methods. The fragment's view fields and handlers only work once this
 * constructor has run against the layout. Views that carry listeners, plus the username
 * TextWatcher, are kept in this object's fields so they stay reachable after binding.
 */
package com.pelvinex.android.vmcp.fragments;

import android.annotation.SuppressLint;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ClearableEditText;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class SignInFragment_ViewBinding extends BaseFragment_ViewBinding {
    private SignInFragment target;
    private View etUsernameView;
    private TextWatcher etUsernameTextWatcher;
    private View etPasswordView;
    private View tvForgotPasswordView;
    private View tvForgotUsernameView;
    private View btPrimaryActionView;

    /**
     * Silences the lint check for touch listeners that never call performClick; both touch
     * listeners below only forward to resizeView.
     */
    @SuppressLint("ClickableViewAccessibility")
    public SignInFragment_ViewBinding(final SignInFragment fragment, View source) {
        // The superclass binds the base fragment's views before this class binds its own.
        super(fragment, source);

        this.target = fragment;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and methods in that error.
        view = Utils.findRequiredView(source, R.id.etUsername, "field 'etUsername', method 'onUsernameTextChanged', and method 'resizeView'");
        fragment.etUsername = Utils.castView(view, R.id.etUsername, "field 'etUsername'", ClearableEditText.class);
        this.etUsernameView = view;
        // Only onTextChanged is forwarded, so onUsernameTextChanged runs on every edit; the other
        // two callbacks do nothing.
        this.etUsernameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                fragment.onUsernameTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(this.etUsernameTextWatcher);
        // resizeView returns false, so the touch is not consumed and the edit text still handles
        // it normally, for example taking focus.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return fragment.resizeView();
            }
        });

        view = Utils.findRequiredView(source, R.id.etPassword, "field 'etPassword', method 'doneClickedFromPasswordField', and method 'resizeView'");
        fragment.etPassword = Utils.castView(view, R.id.etPassword, "field 'etPassword'", ValidatableEditText.class);
        this.etPasswordView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // The action id and key event are ignored, so any editor action on the password
                // field starts sign-in and is reported as handled.
                return fragment.doneClickedFromPasswordField();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return fragment.resizeView();
            }
        });

        // The checkbox has no bound handler, so it is looked up and cast in one call.
        fragment.cbRememberMe = Utils.findRequiredViewAsType(source, R.id.cbRememberMe, "field 'cbRememberMe'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tvForgotPassword, "field 'tvForgotPassword' and method 'forgotPasswordClicked'");
        fragment.tvForgotPassword = Utils.castView(view, R.id.tvForgotPassword, "field 'tvForgotPassword'", TextView.class);
        this.tvForgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.forgotPasswordClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.tvForgotUsername, "field 'tvForgotUsername' and method 'forgotUsernameClicked'");
        fragment.tvForgotUsername = Utils.castView(view, R.id.tvForgotUsername, "field 'tvForgotUsername'", TextView.class);
        this.tvForgotUsernameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.forgotUsernameClicked();
            }
        });

        fragment.signInFragment = Utils.findRequiredViewAsType(source, R.id.signInFragment, "field 'signInFragment'", ConstraintLayout.class);

        // Only the click is bound for this id; this constructor sets no fragment field for it.
        view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'signInClicked'");
        this.btPrimaryActionView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // dispatched, so a quick double tap is less likely to start two login requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.signInClicked();
            }
        });
    }
}
