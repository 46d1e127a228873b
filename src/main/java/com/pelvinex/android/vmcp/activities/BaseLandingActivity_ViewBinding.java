/*
 * Binds the landing screen's views, two click handlers and a set of string resources onto a
 * BaseLandingActivity, and releases the views again on unbind. The constructor looks up each view
 * by id under the source view, and the lookup throws if a view is missing or has the wrong type.
 * It keeps the two clickable views in its own fields so their listeners can be removed later. It
 * then reads every string from the resources of the source view's context. unbind works once: it
 * clears target first, so a second call throws.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class BaseLandingActivity_ViewBinding implements Unbinder {
    /**
     * Reference to the activity whose fields are filled; unbind sets it to null, and that null is
     * what marks the bindings as cleared.
     */
    private BaseLandingActivity target;

    /**
     * Held here, apart from the activity's ivIssuerLogo field, so unbind can still detach the
     * listener after it has nulled the activity's fields.
     */
    private View viewIssuerLogo;

    private View viewFingerprintIcon;

    /**
     * Every id looked up below must exist under source, or the constructor throws before it
     * finishes. target is final because the anonymous click listeners capture it.
     */
    public BaseLandingActivity_ViewBinding(final BaseLandingActivity target, View source) {
        this.target = target;

        View view;
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        target.rlSignIn = Utils.findRequiredViewAsType(source, R.id.rlSignIn, "field 'rlSignIn'", RelativeLayout.class);
        target.rlSplashView = Utils.findRequiredViewAsType(source, R.id.rlSplashView, "field 'rlSplashView'", RelativeLayout.class);
        target.llQuickBalance = Utils.findRequiredViewAsType(source, R.id.llQuickBalance, "field 'llQuickBalance'", LinearLayout.class);
        target.llIssuerLogo = Utils.findRequiredViewAsType(source, R.id.llIssuerLogo, "field 'llIssuerLogo'", LinearLayout.class);
        // The description names both the field and the click method, so an error for a missing
        // view reports both uses of that id.
        view = Utils.findRequiredView(source, R.id.ivIssuerLogo, "field 'ivIssuerLogo' and method 'onIssuerLogoClicked'");
        target.ivIssuerLogo = Utils.castView(view, R.id.ivIssuerLogo, "field 'ivIssuerLogo'", ImageView.class);
        viewIssuerLogo = view;
        // The debouncing listener drops taps that repeat in quick succession, so one burst of taps
        // calls onIssuerLogoClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIssuerLogoClicked();
            }
        });
        target.ivIssuerLogoTemp = Utils.findRequiredViewAsType(source, R.id.ivIssuerLogoTemp, "field 'ivIssuerLogoTemp'", ImageView.class);
        // Same pattern as the issuer logo: one lookup serves both the ivFingerprintIcon field and
        // the onFingerPrintIconClicked handler.
        view = Utils.findRequiredView(source, R.id.ivFingerprintIcon, "field 'ivFingerprintIcon' and method 'onFingerPrintIconClicked'");
        target.ivFingerprintIcon = Utils.castView(view, R.id.ivFingerprintIcon, "field 'ivFingerprintIcon'", ImageView.class);
        viewFingerprintIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFingerPrintIconClicked();
            }
        });
        // Strings are resolved through the source view's context, so they follow that context's
        // configuration, such as its locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        // These string fields are plain values, and unbind does not clear them; it resets only
        // views and listeners.
        target.strQuickAccessTitle = res.getString(R.string.quick_access_title);
        target.strSiBtSignin = res.getString(R.string.si_bt_signin);
        target.strSiBtCreateAccount = res.getString(R.string.si_bt_create_account);
        target.strSiInfoSignout = res.getString(R.string.si_info_signout);
        target.strCommonTimeoutError = res.getString(R.string.common_timeout_error);
        target.strSettingsProfileDeleted = res.getString(R.string.settings_profile_deleted);
        target.strForgotPasswordReset = res.getString(R.string.forgot_password_reset);
        target.strCbpInfoAdditionalAuth = res.getString(R.string.cbp_info_additional_auth);
        target.strErrorTokenRenewalFailure = res.getString(R.string.error_token_renewal_failure);
        target.strErrorSignInOuathFailed = res.getString(R.string.error_sign_in_oauth_failed);
        target.strErrorQuickAccessOuathFailed = res.getString(R.string.error_quick_access_oauth_failed);
        target.strErrorUserAccountLockedTemporarily = res.getString(R.string.error_user_account_locked_temporarily);
        target.strSiIssuerLogo = res.getString(R.string.si_issuer_logo);
        target.strFpaErrorAccountInfoChanged = res.getString(R.string.fpa_error_account_info_changed);
        target.strFpaErrorTermsConditionsUpdated = res.getString(R.string.fpa_error_terms_conditions_updated);
        target.strFpaGsmEnterUsernamePassword = res.getString(R.string.fpa_gsm_enter_username_password);
        target.strAboutUs = res.getString(R.string.about_us);
        target.strContactUs = res.getString(R.string.contact_us);
        target.strsiFooterLearnMore = res.getString(R.string.si_footer_learn_more);
        target.strCbpGsmMakeDefaultApp = res.getString(R.string.cbp_gsm_make_default_app);
        target.strImage = res.getString(R.string.image);
        target.strCommonAppName = res.getString(R.string.common_app_name);
    }

    @Override
    public void unbind() {
        BaseLandingActivity target = this.target;
        // Guards against a double unbind; without the check, the second call would fail later with
        // a less clear error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlContainer = null;
        target.rlSignIn = null;
        target.rlSplashView = null;
        target.llQuickBalance = null;
        target.llIssuerLogo = null;
        target.ivIssuerLogo = null;
        target.ivIssuerLogoTemp = null;
        target.ivFingerprintIcon = null;

        // The listeners are removed from the stored views, because each anonymous listener holds a
        // reference to the activity.
        viewIssuerLogo.setOnClickListener(null);
        viewIssuerLogo = null;
        viewFingerprintIcon.setOnClickListener(null);
        viewFingerprintIcon = null;
    }
}
