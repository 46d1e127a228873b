/*
 * Builds AppCompat alert dialogs from a fixed set of use cases. Each use case names the string
 * resources for a title, a message and up to three buttons, and a null leaves that part out.
 * getGenericAlertDialog is the shared step: it turns one AlertDialogUsecase into a non-cancelable
 * dialog whose buttons only dismiss it, and returns that dialog unshown. showErrorWithMessage and
 * showAlertDialogWithCallback both call it and then attach an OnShowListener. Once the dialog is
 * shown and its buttons exist, that listener takes over button clicks so a press dismisses the
 * dialog and then finishes the activity or reports to an AlertDialogCallbackInterface. Both
 * methods set the listener before calling show().
 */
package com.pelvinex.android.vmcp.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.pelvinex.android.vdca.digitalissuance.base.StringUtils;
import com.pelvinex.android.vmcp.R;

/**
 * Holds only static members, so no state is kept between calls; each call builds a new dialog.
 */
public class GenericAlertDialogBuilder {

    /**
     * Reads each resource id from the use case and applies it to a newly created dialog, which is
     * returned without being shown so the caller can still change the message or add listeners.
     * For example, ENROLL_ACTIVITY_BACK_PRESS_DIALOG has a null title, so no title is set; it has
     * a message and positive and negative labels, so two buttons are added and the neutral branch
     * is skipped. A non-null id that names no string resource makes getString throw
     * Resources.NotFoundException.
     */
    public static AlertDialog getGenericAlertDialog(AlertDialogUsecase alertDialogUsecase, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        // With cancelation off, the back key and touches outside the window do not close the
        // dialog; it closes only through a button or through code calling dismiss.
        builder.setCancelable(false);
        // The dialog is created first, and the title, message and buttons are then set on the
        // AlertDialog itself rather than on the builder.
        final AlertDialog dialog = builder.create();
        Resources res = context.getResources();
        // The Integer id is unboxed for getString only inside this check, because unboxing a null
        // would throw NullPointerException; the same guard protects each part below.
        if (alertDialogUsecase.getTitleTxt() != null) {
            dialog.setTitle(res.getString(alertDialogUsecase.getTitleTxt()));
        }
        if (alertDialogUsecase.getMessageTxt() != null) {
            dialog.setMessage(res.getString(alertDialogUsecase.getMessageTxt()));
        } else {
            // A use case without a message still gets an empty one, so every dialog built here has
            // a message set; showErrorWithMessage replaces it before showing.
            dialog.setMessage("");
        }
        if (alertDialogUsecase.getPositiveButtonTxt() != null) {
            // This handler only dismisses the dialog. Both show methods override it for the
            // positive and negative buttons by setting their own View click listeners once the
            // dialog is shown.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, res.getString(alertDialogUsecase.getPositiveButtonTxt()),
                    (dialog1, which) -> {
                    dialog.dismiss();
                    });
            // getButton can return null, so the background color is applied only when a button is
            // returned.
            Button alertButton = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE);
            int normalTextColor = ContextCompat.getColor(context, R.color.default_hyperlink_color);
            if (alertButton != null) {
                alertButton.setBackgroundColor(normalTextColor);
            }
        }
        // Uses the same pattern for the negative slot. A use case whose negative id is null, such
        // as GENERIC_INFORMATION_DIALOG, ends up with a single button.
        if (alertDialogUsecase.getNegativeButtonTxt() != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, res.getString(alertDialogUsecase.getNegativeButtonTxt()),
                    (dialog1, which) -> {
                    dialog.dismiss();
                    });
            Button alertButton = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
            int normalTextColor = ContextCompat.getColor(context, R.color.default_hyperlink_color);
            if (alertButton != null) {
                alertButton.setBackgroundColor(normalTextColor);
            }
        }
        // Only a use case built with the five-argument constructor can carry a neutral label; for
        // all others neutralButton stays null and this branch is skipped.
        if (alertDialogUsecase.getNeutralButtonTxt() != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, res.getString(alertDialogUsecase.getNeutralButtonTxt()),
                    (dialog1, which) -> {
                    dialog.dismiss();
                    });
            Button alertButton = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEUTRAL);
            int normalTextColor = ContextCompat.getColor(context, R.color.default_hyperlink_color);
            if (alertButton != null) {
                alertButton.setBackgroundColor(normalTextColor);
            }
        }

        return dialog;
    }

    /**
     * Shows an error dialog with one OK button and no title. When finish is true, pressing OK also
     * finishes the activity after the dialog is dismissed.
     */
    public static void showErrorWithMessage(final Activity activity, final String errorMessage,
                                            final boolean finish) {
        // Nothing is shown for a null activity or one that is finishing, since the dialog window
        // would belong to an activity on its way out; in that case the call does nothing.
        if (activity != null && !activity.isFinishing()) {

            // GENERIC_API_ERROR_HANDLE_DIALOG has only a positive label, so the dialog gets the OK
            // button, no title, and the empty message that is replaced on the next line.
            final AlertDialog dialog = getGenericAlertDialog(AlertDialogUsecase.GENERIC_API_ERROR_HANDLE_DIALOG, activity);
            // Overwrites the empty message set in getGenericAlertDialog. When StringUtils.isEmpty
            // reports errorMessage as empty, the generic technical error text is shown instead.
            dialog.setMessage(StringUtils.isEmpty(errorMessage) ? activity.getString(R.string.technical_error_message) : errorMessage);
            // The button is looked up inside the show listener because the dialog's views exist by
            // then; the listener is attached before show() so that it runs for this display.
            dialog.setOnShowListener(dialogInterface -> {
                Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (b != null) {
                    // A View.OnClickListener on the button takes over from the dialog's own click
                    // handling, so the dismiss lambda from getGenericAlertDialog no longer runs
                    // and dismiss must be called here.
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // finish is captured when the method is called, so whether OK closes
                            // only the dialog or the activity as well is fixed before the dialog
                            // appears.
                            if (finish) {
                                activity.finish();
                            }
                        }
                    });
                }
            });
            dialog.show();
        }
    }

    /**
     * Shows the use case's dialog and reports presses of its positive and negative buttons to
     * callback, dismissing the dialog first. A neutral button keeps the plain dismiss handler from
     * getGenericAlertDialog and reports nothing. callback is invoked without a null check, so it
     * must be non-null whenever the use case has a positive or negative label.
     */
    public static void showAlertDialogWithCallback(final Context context, final AlertDialogUsecase alertDialogUsecase,
                                                  final AlertDialogCallbackInterface callback) {
        // Unlike showErrorWithMessage, this checks only for null and does not test whether the
        // context is a finishing activity.
        if (context != null) {
            final AlertDialog dialog = getGenericAlertDialog(alertDialogUsecase, context);

            // Each button is checked for null separately, which covers use cases missing that
            // slot; GENERIC_INFORMATION_DIALOG, for example, has no negative button, so only the
            // positive one is wired.
            dialog.setOnShowListener(dialogInterface -> {
                Button posBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (posBtn != null) {
                    posBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismissing before the callback means the dialog is already closing
                            // when the callback runs.
                            dialog.dismiss();
                                callback.onPositiveButtonClicked();
                        }
                    });
                }

                Button negBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negBtn != null) {
                    negBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                                callback.onNegativeButtonClicked();
                        }
                    });
                }
            });
            dialog.show();
        }
    }

    /**
     * Reports which of the two main button slots was pressed. The slot decides which method fires,
     * whatever label the use case puts on it.
     */
    public interface AlertDialogCallbackInterface {
        void onPositiveButtonClicked();
        void onNegativeButtonClicked();
    }

    /**
     * Each constant lists string resource ids in the order title, message, positive, negative and,
     * optionally, neutral. A null entry leaves that part out of the dialog, except that a null
     * message becomes an empty one.
     */
    public enum AlertDialogUsecase {
        FASTER_ACCESS_FINGERPRINT_DIALOG(R.string.si_alert_fingerprint_faster_access_title,
                R.string.si_alert_fingerprint_faster_access_message,
                R.string.common_bt_yes,
                R.string.common_bt_no),

        THRESHOLD_WARNING_DIALOG(R.string.title_update_settings,
                R.string.prompt_txn_threshold,
                R.string.common_bt_save,
                R.string.common_bt_cancel),

        ENROLL_ACTIVITY_BACK_PRESS_DIALOG(null,
                R.string.enroll_enroll_modal_txt,
                R.string.common_bt_confirm,
                R.string.common_bt_cancel),

        VERIFY_ACTIVITY_BACK_PRESS_DIALOG(null,
                R.string.verify_contact_modal_txt,
                R.string.common_bt_confirm,
                R.string.common_bt_cancel),

        DELETE_CARD_DIALOG(null,
                R.string.mpi_delete_card_desc,
                R.string.common_modal_delete_card,
                R.string.common_bt_cancel),

        DELETE_CARD_WITH_RECEIVE_MONEY_ENABLED_DIALOG(R.string.mpi_delete_card_desc,
                R.string.mpi_delete_card_receive_money_enabled_msg,
                R.string.common_modal_delete_card,
                R.string.common_bt_cancel),

        DELETE_CONTACT_PROMPT(null,
                null,
                R.string.common_menu_delete,
                R.string.common_bt_cancel),

        ADD_CONTACT_PROMPT(null,
                null,
                R.string.common_bt_confirm,
                R.string.common_bt_cancel),

        DELETE_PROFILE_PROMPT(null,
                null,
                R.string.common_bt_yes,
                R.string.common_bt_cancel),

        GENERIC_API_ERROR_HANDLE_DIALOG(null,
                null,
                R.string.common_bt_ok,
                null),

        GENERIC_TIMEOUT_FATAL_ERROR_DIALOG(null,
                null,
                R.string.common_bt_ok,
                null),

        GENERIC_INFORMATION_DIALOG(null,
                null,
                R.string.common_bt_ok,
                null),

        /**
         * With no button labels and the dialog non-cancelable, the user has no way to close this
         * one; only code holding the dialog can dismiss it.
         */
        GENERIC_INFORMATION_DIALOG_WITHOUT_BUTTONS(null,
                null,
                null,
                null),

        RUNTIME_PERMISSION_RATIONALE(R.string.rp_dialog_title,
                null,
                R.string.rp_allow,
                R.string.rp_yes_sure),

        RUNTIME_PERMISSION_SETTINGS_DIALOG(R.string.rp_settings_dialog_title,
                null,
                R.string.rp_settings,
                R.string.common_bt_cancel),

        HOME_FRAG_BACK_PRESS_DIALOG(R.string.title_home_frag_dialog,
                R.string.txt_home_frag_dialog,
                R.string.common_bt_confirm,
                R.string.common_bt_cancel),

        FORGOT_PASS_VERIFY_OTP_BACK_PRESS_DIALOG(null,
                R.string.forgot_pass_back_press_modal_txt,
                R.string.common_bt_continue,
                R.string.common_bt_cancel),

        UPDATE_ACCOUNT_ALERT(R.string.si_update_account_dialog_title,
                null,
                R.string.common_bt_update,
                R.string.common_bt_cancel),

        PREPAID_CARD_NO_CONTACT_INFO(R.string.prepaid_card_no_contact_info_dialog_title,
                R.string.prepaid_card_no_contact_info_dialog_message,
                R.string.common_bt_setup,
                R.string.common_bt_cancel),

        MANAGE_CARD_SUSPEND(R.string.mpi_suspend_title,
                R.string.ctc_suspend_card_dialog_info,
                R.string.mpi_option_suspend,
                R.string.common_bt_cancel),

        DEVICE_UNCERTIFIED_WARNING_ALERT(null,
                null,
                R.string.common_bt_continue,
                null),
        REFINE_SEARCH_LOCATOR_ALERT_DIALOG(R.string.loc_no_record_found_alert_msg,
                R.string.loc_refine_search,
                R.string.common_bt_ok,
                null),

        LOCATION_TURNED_OF_ALERT_DIALOG(R.string.loc_services_disabled,
                R.string.loc_refine_search,
                R.string.common_bt_ok,
                R.string.common_bt_cancel),

        ADD_FUNDING_CARD_FOR_PREPAID_DIALOG(R.string.add_funding_card_dialog_title,
                R.string.add_funding_card_dialog_content,
                R.string.add_fund_btn_add_card,
                R.string.add_fund_btn_not_now),

        TF_SINGLE_ACCOUNT_ERROR(null,
                R.string.tf_single_account_error_dialog,
                R.string.common_bt_ok,
                null),

        SELECT_CONTACT_MODE_DIALOG(R.string.select_contact_mode_dialog_title,
                R.string.select_contact_mode_dialog_body,
                R.string.common_bt_i_agree,
                R.string.common_bt_cancel),

        ADD_PHONE_NUMBER_PROMPT(R.string.mup_alert_phone_number_dialog_title,
                null,
                R.string.common_bt_i_agree,
                R.string.common_bt_cancel),

        NFC_TURN_ON_PROMPT(R.string.nfc_turn_on_title,
                R.string.nfc_turn_on_msg,
                R.string.settings_title,
                R.string.common_bt_cancel),

        NO_FINGERPRINTS_ENROLLED(R.string.fpa_no_fingerprint_title,
                R.string.fpa_no_fingerprint_msg,
                R.string.fpa_bt_settings,
                R.string.fpa_bt_next_time),
        ALWAYS_ON_PAYMENT_FAILURE(null,
                R.string.cbp_alwayson_payment_error,
                R.string.common_bt_ok,
                R.string.common_bt_get_help),
        /**
         * Here the positive slot is labelled cancel and the negative slot OK, so with
         * showAlertDialogWithCallback a press on the cancel label calls onPositiveButtonClicked.
         */
        ALWAYS_ON_SWITCHOFF_PROMPT(null,
                R.string.cbp_alwayson_turn_off_prompt,
                R.string.common_bt_cancel,
                R.string.common_bt_ok),

        ALWAYS_ON_DEVICE_ADMIN_PROMPT(null,
                null,
                R.string.common_bt_continue,
                R.string.common_bt_cancel),

        CBP_PROVISION_CARD_PROMPT(R.string.cbp_prompt_title,
                R.string.cbp_prompt_msg,
                R.string.common_bt_ok,
                R.string.common_bt_not_now),

        CBP_PROMPT_RESEND_CODE(R.string.common_are_you_sure,
                null,
                R.string.common_bt_yes,
                R.string.common_bt_cancel),

        CBP_DEVICE_VERSION_NOT_SUPPORTED_ALERT(R.string.cbp_skittle_device_not_supported_alert_title,
                R.string.cbp_skittle_device_not_supported_alert_desc,
                R.string.common_bt_ok,
                null),

        /**
         * Sets only a title, with no message id and no buttons, so the dialog shows the title over
         * an empty message and can be closed only from code.
         */
        ALWAYS_ON_DEFAULT_CARD_SELECTION_DIALOG(R.string.cbp_alwayson_default_card_selection_dialog_title,
                null,
                null,
                null),

        CHECKING_INGO_AVAILABILITY(null,
                R.string.ingo_available,
                null,
                null),

        ALERTS_NON_PREPAID_TERMS(R.string.tc_nonprepaid_mobile_title,
                null,
                R.string.common_bt_i_agree,
                R.string.common_bt_cancel),
        APP_SWITCH_PROMPT(null,
                R.string.ata_prompt_msg,
                R.string.common_bt_ok,
                R.string.common_bt_cancel),

        MLC_LOCATION_PERMISSION_DIALOG(R.string.mlc_loc_permission_dialog_title,
                null,
                R.string.common_bt_allow,
                R.string.common_bt_cancel),

        UNLOAD_FUNDING_CARD_FOR_PREPAID_DIALOG(R.string.unload_funding_card_dialog_title,
                R.string.unload_funding_card_dialog_content,
                R.string.unload_fund_start,
                R.string.unload_fund_not_now),

        LANGUAGE_DIALOG(null,
                R.string.language_message,
                R.string.continue_language,
                null),
        TURN_ON_APP_NOTIFICATIONS_DIALOG(R.string.alert_turn_on_app_notifications_title,
                R.string.alert_turn_on_app_notifications_desc,
                R.string.alert_turn_on_app_notifications_settings,
                R.string.alert_turn_on_app_notifications_not_now),

        STEPUP_PARTNER_CONSUMER(null,
                R.string.partner_signin,
                R.string.common_bt_ok,
                R.string.common_bt_cancel),

        CONFIRM_SUSPEND_CARD(R.string.ctc_suspend_card_dialog,
                R.string.ctc_suspend_card_dialog_info,
                R.string.mpi_option_suspend,
                R.string.common_bt_cancel),

        CARDLESS_ATM_CODE_EXPIRED(R.string.cardless_atm_code_expired_title,
                R.string.cardless_atm_code_expired_text,
                R.string.cardless_atm_code_expired_get_new_code,
                R.string.cardless_atm_code_expired_go_back),

        /**
         * This is the only constant here given a fifth id, so its dialog gets a neutral button
         * alongside the positive and negative ones. Through showAlertDialogWithCallback, a neutral
         * press only dismisses the dialog and calls no callback.
         */
        APP_RATE_REVIEW(R.string.app_rate_review_title,
                R.string.app_rate_review_msg,
                R.string.rate_the_app_now,
                R.string.ask_me_later,
                R.string.no_thanks),

        APP_OPTIONAL_UPDATE(R.string.app_optional_update_dialog_title,
                R.string.app_optional_update_dialog_text,
                R.string.app_optional_update_dialog_pos_button,
                R.string.app_optional_update_dialog_neg_button),

        SESSION_TIMEOUT_WARNING(R.string.common_timeout_warning_title,
                R.string.common_timeout_warning_msg,
                R.string.stay_signed_in,
                R.string.sign_out),

        SECURE_DEVICE(R.string.secure_device_dialog_title,
                R.string.secure_device_dialog_text,
                R.string.common_bt_ok,
                R.string.common_bt_cancel),
        UNLINK_CARD_FROM_RECEIVE_MONEY(null,
                R.string.mpi_unlink_card_receive_money_desc,
                R.string.mpi_unlink_card_positive_button,
                R.string.common_bt_cancel);

        /**
         * The field is a boxed Integer rather than an int so that null can mark a missing part.
         * Every field here may be null and is read only through the getters below.
         */
        private Integer title;
        private Integer message;
        private Integer positiveButton;
        private Integer negativeButton;
        private Integer neutralButton;

        /**
         * The four-argument form leaves neutralButton null, so dialogs built from it have at most
         * a positive and a negative button.
         */
        AlertDialogUsecase(Integer title, Integer message, Integer positiveButton, Integer negativeButton) {
            this.title = title;
            this.message = message;
            this.positiveButton = positiveButton;
            this.negativeButton = negativeButton;
        }

        /**
         * Used when a use case needs a third, neutral button in addition to the positive and
         * negative ones.
         */
        AlertDialogUsecase(Integer title, Integer message, Integer positiveButton, Integer negativeButton, Integer neutralButton) {
            this.title = title;
            this.message = message;
            this.positiveButton = positiveButton;
            this.negativeButton = negativeButton;
            this.neutralButton = neutralButton;
        }

        /**
         * Each getter returns the raw resource id or null, so a caller must check for null before
         * passing the value to an int parameter such as getString.
         */
        public final Integer getTitleTxt() {
            return title;
        }

        public final Integer getMessageTxt() {
            return message;
        }

        public final Integer getPositiveButtonTxt() {
            return positiveButton;
        }

        public final Integer getNegativeButtonTxt() {
            return negativeButton;
        }

        public final Integer getNeutralButtonTxt() {
            return neutralButton;
        }
    }
}
