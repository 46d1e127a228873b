/*
 * Abstract dialog that drives fingerprint sign-in. It builds a cipher and a per-user key, wraps
 * the cipher in a CryptoObject, and creates an auth listener whose event callback comes from the
 * subclass. The listening flag, cryptoObject and authListener are shared by the start and stop
 * methods, which also run from onResume and onPause. configureDialogView switches the title,
 * buttons, text and icon according to a FingerprintDialogUsecase. The negative button reports an
 * analytics event chosen by the current usecase, then dismisses. Subclasses decide what happens
 * when setup fails and how fingerprint events are handled.
 */
package com.pelvinex.android.vmcp.fragments;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.utils.FingerprintAuthHelper;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.BaseActivity;
import com.pelvinex.android.vmcp.activities.SignInActivity;
import com.pelvinex.android.vmcp.listener.FingerprintAuthListener;
import com.pelvinex.android.vmcp.model.FingerprintDialogUsecase;
import com.pelvinex.android.vmcp.utils.LayoutUtils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * The type Fingerprint auth base dialog fragment.
 *
 */
@TargetApi(Build.VERSION_CODES.M)
public abstract class FingerprintAuthBaseDialogFragment extends DialogFragment {
    /**
     * The constant KEY_PREFIX.
     */
    private static final String KEY_PREFIX = "FINGERPRINT_AUTH_KEY_";
    /**
     * Log tag.
     */
    private static final String TAG = FingerprintAuthBaseDialogFragment.class.getSimpleName();
    /**
     * Whether the auth listener is currently listening.
     */
    protected boolean listening;
    /**
     * The Dialog usecase.
     */
    protected FingerprintDialogUsecase dialogUsecase;
    /**
     * The Is signing in.
     */
    protected boolean isSigningIn;
    /**
     * The Auth listener.
     */
    protected FingerprintAuthListener authListener;
    /**
     * Set only after the cipher initialises; startListeningForFingerprint does nothing while it is
     * null.
     */
    protected FingerprintManagerCompat.CryptoObject cryptoObject;
    @BindView(R.id.rlFingerprintContainer) RelativeLayout rlFingerprintContainer;
    @BindView(R.id.rlFingerprintIconContainer) RelativeLayout rlFingerprintIconContainer;
    @BindView(R.id.ivFingerprintIcon) ImageView ivFingerprintIcon;
    @BindView(R.id.tvFingerprintDescription) TextView tvFingerprintDescription;
    @BindView(R.id.tvFingerprintStatus) TextView tvFingerprintStatus;
    @BindView(R.id.btNegative) Button btNegative;
    @BindView(R.id.btPositive) Button btPositive;

    @BindView(R.id.cbDontAsk) CheckBox cbDontAsk;

    @BindView(R.id.pbFingerprintSignIn) ProgressBar pbFingerprintSignIn;

    /**
     * Visible only in the FINGERPRINT_SETUP_ABOUT layout.
     */
    @BindView(R.id.tlAboutFingerprint) TableLayout tlAboutFingerprint;

    public FingerprintAuthBaseDialogFragment() {
        super();
        this.listening = false;
    }

    /**
     * On negative button clicked.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.btNegative)
    public void onNegativeButtonClicked() {

        // The prompt pushes NO, the no-fingerprint case pushes NEXT_TIME, and the other listed
        // usecases push CANCEL as link taps; any other usecase, including null, falls through to a
        // button-tap event.
        if (dialogUsecase == FingerprintDialogUsecase.FINGERPRINT_PROMPT)
            TagManagerHelper.pushLinkTapEvent(GTM.Link.NO, getScreenName());
        else if(dialogUsecase == FingerprintDialogUsecase.FINGERPRINT_NO_FP_ENABLED)
            TagManagerHelper.pushLinkTapEvent(GTM.Link.NEXT_TIME, getScreenName());
        else if (dialogUsecase == FingerprintDialogUsecase.FINGERPRINT_SETUP_ABOUT)
            TagManagerHelper.pushLinkTapEvent(GTM.Link.CANCEL, getScreenName());
        else if (dialogUsecase == FingerprintDialogUsecase.SIGN_IN_PROGRESS)
            TagManagerHelper.pushLinkTapEvent(GTM.Link.CANCEL, getScreenName());
        else if (dialogUsecase == FingerprintDialogUsecase.FINGERPRINT_LISTENING && !isSigningIn)
            TagManagerHelper.pushLinkTapEvent(GTM.Link.CANCEL, getScreenName());
        else if (dialogUsecase == FingerprintDialogUsecase.FINGERPRINT_LISTENING && isSigningIn)
            TagManagerHelper.pushLinkTapEvent(GTM.Link.CANCEL, getScreenName());
        else {
            //default push case as button tap - declining the value
            String screenName = (getActivity() instanceof SignInActivity) ? ((SignInActivity) getActivity()).getScreenName() :
                    ((BaseActivity) getActivity()).getScreenName();
            TagManagerHelper.pushButtonTapEvent(GTM.Button.CANCEL, true, screenName);
        }
        // Dismisses in every branch, after the analytics event is pushed.
        this.dismiss();
    }

    /**
     * Uses SignInActivity's screen name when hosted there; otherwise it reads the name from the
     * activity as a BaseActivity.
     */
    protected String getScreenName() {
        return (getActivity() instanceof SignInActivity) ? ((SignInActivity) getActivity()).getScreenName() :
                ((BaseActivity) getActivity()).getScreenName();
    }

    /**
     * Handle dont ask again checkbox.
     *
     * @param isChecked the is checked
     */
    @SuppressWarnings("unused")
    @OnCheckedChanged(R.id.cbDontAsk)
    public void handleDontAskAgainCheckbox(boolean isChecked) {
        Log.d(TAG, "handleDontAskAgainCheckbox() called with: " + "isChecked = [" + isChecked + "]");
        // Checking the box disables the positive button and dims it to 30% alpha; unchecking
        // restores full alpha.
        btPositive.setEnabled(!isChecked);
        btPositive.setAlpha(isChecked ? 0.3f : 1.0f);
        // The opt-out is saved against the last logged-on user on every toggle, not when the
        // dialog closes.
        RememberedData.setUserOptedOutOfFingerprintAuth(RememberedData.getLastLoggedOnUser(), isChecked);
    }

    /**
     * Runs three steps: get the cipher, generate the key, initialise the cipher. A failure at any
     * step ends in onFingerprintAuthInitializeFail with no listener built; only full success
     * stores the CryptoObject and starts listening.
     */
    protected void initiateFingerprintAuthListener() {
        boolean useFingerprintAuth = false;
        //step 1. initialize ciphers: returns if the cipher can be used
        //step 2. Generate the secret key: returns if the secret key can be generated
        //step 3. Init the cipher
        Cipher cipher = FingerprintAuthHelper.getCipher();
        if (cipher == null) {
            Log.e(TAG, "Failed to initialize cipher, cannot use Fingerprint auth");
        } else {
            //Step 2: generate the secret key if fingerprint auth is supported and cipher is initialized
            String strKey = KEY_PREFIX + RememberedData.getLastLoggedOnUser();
            String strEncodedKey = Base64.encodeToString(strKey.getBytes(), 0);
            SecretKey secretKey =
                    CommonModuleManager.getKeyStoreHelper().generateKeyForFingerprintAuth(strEncodedKey);

            if (secretKey == null) {
                Log.e(TAG, "Failed to initialize secret key, cannot use Fingerprint auth");
            }
            else {

                //step 3. init cipher
                if (FingerprintAuthHelper.initCipher(cipher, secretKey)) {
                    Log.d(TAG, "checkIfFingerprintAuthNeeded: sending back cipher to activity for prompt");
                    //Step 4. Finally we have secret key, cipher and unique alias. Lets go for fingerprint auth
                    
                    FingerprintManagerCompat.CryptoObject cryptoObject = new FingerprintManagerCompat.CryptoObject(cipher);
                    setCryptoObject(cryptoObject);
                    useFingerprintAuth = true;
                } else {
                    Log.d(TAG, "checkIfFingerprintAuthNeeded: failed to init cipher");
                }
            }
        }
        // useFingerprintAuth stays false unless the cipher, the key and the cipher init all
        // succeeded.
        if (!useFingerprintAuth) {
            onFingerprintAuthInitializeFail();
        } else {
            FingerprintAuthListener.FingerprintAuthListenerBuilder builder = new FingerprintAuthListener.FingerprintAuthListenerBuilder(getContext());
            // The subclass callback is built into the listener, so the subclass receives the
            // fingerprint events.
            authListener = builder.build(getFingerprintEventsCallback());
            // Starts right away; the listening flag stops the later onResume call from starting a
            // second time.
            startListeningForFingerprint();
        }
    }

    /**
     * Called when fingerprint auth initialize fail.
     */
    protected abstract void onFingerprintAuthInitializeFail();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance across configuration changes preserves the listener, the
        // CryptoObject and the listening flag.
        setRetainInstance(true);
        // Back presses do not dismiss; the dialog closes through its buttons.
        setCancelable(false);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(R.layout.fragment_fingerprint_auth_dialog, container, false);
        ButterKnife.bind(this, fragmentLayout);
        configureDialogProperties();
        return fragmentLayout;
    }

    /**
     * Configure dialog properties.
     */
    protected void configureDialogProperties() {
        // getDialog() is null when the fragment is not shown as a dialog, so dialog setup is
        // skipped then.
        if (getDialog() != null) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);

            TextView titleView = (TextView) getDialog().findViewById(android.R.id.title);
            // Lets long titles wrap instead of being cut off.
            titleView.setSingleLine(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //step 1: Start listening for FP
        startListeningForFingerprint();
    }

    /**
     * Start listening for listener.
     */
    protected void startListeningForFingerprint() {
        Log.d(TAG, ">startListeningForFingerprint");
        if (!listening && authListener != null && cryptoObject != null) {
            listening = true;
            authListener.startListening(cryptoObject);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops listening whenever the dialog leaves the foreground; onResume starts it again.
        stopListeningForFingerprint();
    }

    /**
     * Stop listening for listener.
     */
    protected void stopListeningForFingerprint() {
        Log.d(TAG, ">stopListeningForFingerprint");
        if (listening && authListener != null) {
            // The flag is cleared before stopListening, so the next start is allowed.
            listening = false;
            authListener.stopListening();
        }
    }

    /**
     * Configure dialog view.
     *
     * @param usecase the usecase
     */
    protected void configureDialogView(FingerprintDialogUsecase usecase) {
        // An empty status makes the three-argument form fall back to the usecase's default status
        // text.
        configureDialogView(usecase, "");
    }

    /**
     * Configure dialog view.
     *
     * @param usecase       the usecase
     * @param statusMessage the status message
     */
    protected void configureDialogView(FingerprintDialogUsecase usecase, String statusMessage) {
        Log.d(TAG, "configureDialogView: \nisVisible: " + isVisible() + " \nisDetached: " + isDetached() + " \ndialogUsecase: " + usecase.name());
        // Stored before the attachment check, so onNegativeButtonClicked sees the usecase even if
        // the view is not updated.
        dialogUsecase = usecase;
        // getString and the bound views need an attached fragment, so nothing is drawn while
        // detached.
        if (getActivity() == null || !isAdded() || isDetached()) {
            return;
        }
        String positiveButtonText;
        // Integer.MIN_VALUE marks "no text"; an empty positive label removes the button (GONE).
        if (usecase.getPositiveButtonText() == Integer.MIN_VALUE) {
            positiveButtonText = "";
        } else {
            positiveButtonText = getString(usecase.getPositiveButtonText());
        }
        btPositive.setText(positiveButtonText);
        btPositive.setVisibility(TextUtils.isEmpty(positiveButtonText) ? View.GONE : View.VISIBLE);
        String negativeButtonText;
        if (usecase.getNegativeButtonText() == Integer.MIN_VALUE) {
            negativeButtonText = "";
        } else {
            negativeButtonText = getString(usecase.getNegativeButtonText());
        }
        btNegative.setText(negativeButtonText);
        // An empty negative label hides the button but keeps its space (INVISIBLE).
        btNegative.setVisibility(TextUtils.isEmpty(negativeButtonText) ? View.INVISIBLE : View.VISIBLE);
        
        // SETUP_ABOUT swaps the fingerprint container for the about table. NO_FP_ENABLED only sets
        // the description and hides the icon container, leaving the table and container visibility
        // as they were. Every other usecase shows the full fingerprint container.
        if (dialogUsecase == FingerprintDialogUsecase.FINGERPRINT_SETUP_ABOUT) {
            int titleStringId = usecase.getDialogTitleResource();
    
            if (getDialog() != null) {
                getDialog().setTitle(isSigningIn ? R.string.fpa_sign_in_title : titleStringId);
            }
            tlAboutFingerprint.setVisibility(View.VISIBLE);
            rlFingerprintContainer.setVisibility(View.GONE);
        }

        else if(dialogUsecase == FingerprintDialogUsecase.FINGERPRINT_NO_FP_ENABLED) {
            int titleStringId = usecase.getDialogTitleResource();
            if (getDialog() != null) {
                getDialog().setTitle(isSigningIn ? R.string.fpa_sign_in_title : titleStringId);
            }
            tvFingerprintDescription.setText(usecase.getDescriptionStringResource());
            rlFingerprintIconContainer.setVisibility(View.GONE);
        }

        else {
        
            tlAboutFingerprint.setVisibility(View.GONE);
            rlFingerprintContainer.setVisibility(View.VISIBLE);
            
            int titleStringId = usecase.getDialogTitleResource();
            if (getDialog() != null) {
                getDialog().setTitle(isSigningIn ? R.string.fpa_sign_in_title : titleStringId);
            }
            tvFingerprintDescription.setText(usecase.getDescriptionStringResource());
            // A non-empty statusMessage overrides the usecase's default status string.
            String status = TextUtils.isEmpty(statusMessage) ? getString(usecase.getStatusStringResource()) : statusMessage;
            
            tvFingerprintStatus.setText(status);
            tvFingerprintStatus.setTextColor(ContextCompat.getColor(getContext(), usecase.getStatusColorResource()));
            
            // All three indicators are hidden first, then only the one whose id equals the
            // usecase's view id is shown; if none match, all stay hidden.
            ivFingerprintIcon.setVisibility(View.GONE);
            cbDontAsk.setVisibility(View.GONE);
            pbFingerprintSignIn.setVisibility(View.GONE);
            
            // MIN_VALUE gives a null drawable; the 7dp padding is applied only when a background
            // exists, so an icon without a background gets 0 padding.
            Drawable drawableImage = usecase.getViewImageSource() == Integer.MIN_VALUE ? null : getResources().getDrawable(usecase.getViewImageSource(), null);
            Drawable drawableBackground = usecase.getViewBackgroundResource() == Integer.MIN_VALUE ? null : getResources().getDrawable(usecase.getViewBackgroundResource(), null);
            int padding = drawableBackground == null ? 0 : (int) LayoutUtils.convertDpToPixel(7, getContext());
            
            if (usecase.getViewId() == ivFingerprintIcon.getId()) {
                
                ivFingerprintIcon.setVisibility(View.VISIBLE);
                ivFingerprintIcon.setPadding(padding, padding, padding, padding);
                ivFingerprintIcon.setBackground(drawableBackground);
                // Switches the icon to the new drawable through LayoutUtils with a duration
                // argument of 200.
                LayoutUtils.imageViewTransitionBetweenDrawables(ivFingerprintIcon, drawableImage, 200);
            } else if (usecase.getViewId() == cbDontAsk.getId()) {
                
                cbDontAsk.setVisibility(View.VISIBLE);
                
            } else if (usecase.getViewId() == pbFingerprintSignIn.getId()) {
                
                pbFingerprintSignIn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gets fingerprint events callback.
     *
     * @return the fingerprint events callback
     */
    protected abstract FingerprintAuthListener.FingerprintEventCallback getFingerprintEventsCallback();

    /**
     * Sets crypto object.
     *
     * @param cryptoObject the crypto object
     */
    protected void setCryptoObject(FingerprintManagerCompat.CryptoObject cryptoObject) {
        // Must be called before startListeningForFingerprint, which stays a no-op while this field
        // is null.
        this.cryptoObject = cryptoObject;
    }
}
