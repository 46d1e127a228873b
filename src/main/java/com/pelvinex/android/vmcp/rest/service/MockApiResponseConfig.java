package com.pelvinex.android.vmcp.rest.service;

import java.util.HashMap;

/**
 * The answers OfflineClient gives in offline (test) mode: for each endpoint, its path with every
 * path parameter written as "id" (see MockApiUtils.sanitizeUrlForMockLocation), the asset that
 * holds the response body, the HTTP status and the headers sent with it.
 */
public enum MockApiResponseConfig {
    GET_PIN_SETTINGS("/dps/apps/id/users/id/paymentInstruments/id/pin/settings", "offline_get_pin_settings.json", 200),
    CREATE_PIN("/dps/apps/id/users/id/paymentInstruments/id/pin", "offline_create_pin.json", 200),
    EDIT_PIN("/dps/apps/id/users/id/paymentInstruments/id/pin", "offline_edit_pin.json", 200),
    DDT_REGISTER("/dps/apps/id/device/v3/registration", "offline_ddt_register.json", 200),
    APP_DEVICE_RULES_CHECK("/dps/vapps/id/appdevices", "offline_app_device_rules_check.json", 200),
    APP_DEVICE_FEATURES_CHECK("/dps/vapps/id/versions/19.06.00/details", "offline_app_device_features_check.json", 200),
    TERMS_CHECK("/dps/apps/id/terms", "offline_terms_check.json", 200),
    ENROLL_URL("/dps/apps/id/enrollment", "offline_enroll_url.json", 201),
    USER_DETAILS_ENROLL("/dps/apps/id/users/id", "offline_user_details_enroll.json", 200),
    IDENTITY_VERIFICATION("/dps/apps/id/oauth2/token/idv", "offline_identity_verification.json", 200),
    LOGIN_API("/dps/apps/id/oauth2/token", "offline_login_api.json", 200),
    TOKEN_REFRESH("/dps/apps/id/oauth2/token/renewal", "offline_token_refresh.json", 200),
    APP_DEVICE_USER_BIND("/dps/vapps/id/appdeviceusers/bind", "offline_app_device_user_bind.json", 200),
    USER_DETAILS_SECURE("/dps/apps/id/users/id/secure", "offline_user_details_secure.json", 200),
    GET_PAYMENT_INSTRUMENTS_RESPONSE("/dps/apps/id/users/id/paymentInstruments", "offline_get_payment_instruments_response.json", 200),
    ADD_PAYMENT_INSTRUMENT("/dps/apps/id/users/id/paymentInstruments", "offline_add_payment_instrument.json", 201),
    GET_PAYMENT_INSTRUMENTS_EMPTY("/dps/apps/id/users/id/paymentInstruments", "offline_get_payment_instruments_empty.json", 200),
    GET_PAYMENT_INSTRUMENTS_RESPONSE_CARD_VERIFICATION("/dps/apps/id/users/id/paymentInstruments", "offline_get_payment_instruments_response_card_verification.json", 200),
    GET_ONE_PAYMENT_INSTRUMENT_RESPONSE("/dps/apps/id/users/id/paymentInstruments", "offline_get_one_payment_instrument_response.json", 200),
    GET_NO_PAYMENT_INSTRUMENT_RESPONSE("/dps/apps/id/users/id/paymentInstruments", "offline_get_no_payment_instrument_response.json", 200),
    PARTNER_GET_CARDS("/dps/apps/id/users/id/partnerConsumer/paymentInstruments", "offline_partner_get_cards.json", 200),
    PARTNER_GET_CARDS_NON_DI("/dps/apps/id/users/id/partnerConsumer/paymentInstruments", "offline_partner_get_cards_non_di.json", 200),
    CBP_ENROLL_DEVICE("/dps/apps/id/devices/enroll", "offline_cbp_enroll_device.json", 200),
    CBP_ENCRYPT_PERSO_DEVICE("/dps/apps/id/devices/encPersoData", "offline_cbp_encrypt_perso_device.json", 200),
    REQUEST_PROVISION_WITH_ODA_DATA("/dps/apps/id/paymentInstruments/id/provisionedTokens", "offline_request_provision_with_oda_data.json", 200),
    REQUEST_PROVISION("/dps/apps/id/paymentInstruments/id/provisionedTokens", "offline_request_provision.json", 200),
    CONFIRM_PROVISION("/dps/apps/id/provisionedTokens/id/confirmProvisioning", "offline_confirm_provision.json", 200),
    PROVISION_DETAILS("/dps/apps/id/paymentInstruments/id/provisionDetails", "offline_provision_details.json", 200),
    GET_TOKEN_INFO("/dps/apps/id/provisionedTokens/id", "offline_get_token_info.json", 200),
    GET_TOKEN_STATUS_CHECK("/dps/apps/id/paymentInstruments/tokenInfo", "offline_get_token_status_check.json", 200),
    GET_BALANCES("/dps/apps/id/users/id/paymentInstruments/id/balances", "offline_get_balances.json", 200),
    GET_ACCOUNTS("/dps/apps/id/users/id/paymentInstruments/id/accounts", "offline_get_accounts.json", 200),
    GET_ALERTS_CONFIG("/dps/apps/id/users/id/paymentInstruments/id/alerts", "offline_get_alerts_config.json", 200),
    GET_TRANSACTION_HISTORY("/dps/apps/id/users/id/paymentInstruments/id/transactions", "offline_get_transaction_history.json", 200),
    QUICK_ACCESS_BALANCE("/dps/apps/id/users/id/paymentInstruments/quickaccess", "offline_quick_access_balance.json", 200),
    CREATE_PASSCODE("/dps/apps/id/users/id/credentials", "offline_create_passcode.json", 200),
    GET_PASSCODE("/dps/apps/id/users/id/credentials", "offline_get_passcode.json", 200),
    DELETE_PASSCODE("/dps/apps/id/users/id/credentials", "offline_delete_passcode.json", 204),
    UPDATE_PASSCODE("/dps/apps/id/users/id/changeCredential", "offline_update_passcode.json", 200),
    RESOURCE_VALIDATOR("/dps/apps/id/resourceValidators", "offline_resource_validator.json", 200),
    MLC_ENROLL_CARD("/dps/apps/id/users/id/paymentInstruments/id/mlc", "offline_mlc_enroll_card.json", 200),
    MLC_UNENROLL_CARD("/dps/apps/id/users/id/paymentInstruments/id/mlc", "offline_mlc_unenroll_card.json", 200),
    MLC_GET_CARD_STATUS("/dps/apps/id/users/id/paymentInstruments/id/mlc", "offline_mlc_get_card_status.json", 200),
    MLC_LOCATION_UPDATE("/dps/apps/id/mlc/locationUpdate", "offline_mlc_location_update.json", 200),
    ADD_FUNDS_GET_ACCOUNTS("/dps/apps/id/users/id/paymentInstruments/id/load", "offline_add_funds_get_accounts.json", 200),
    ADD_FUNDS_LOAD("/dps/apps/id/users/id/paymentInstruments/id/load", "offline_add_funds_load.json", 200),
    RDC_GET_TERMS_CONDITIONS("/dps/apps/id/users/id/features/id/terms", "offline_rdc_get_terms_conditions.json", 200),
    RDC_ACCEPT_TERMS("/dps/apps/id/users/id/features/id/acceptTerms", "offline_rdc_accept_terms.json", 200),
    GET_RDC_PARAMS("/dps/apps/id/users/id/paymentInstruments/id/rdc", "offline_get_rdc_params.json", 200),
    SUSPEND_REACTIVATE_CARD("/dps/apps/id/users/id/paymentInstruments/id/status", "offline_suspend_reactivate_card.json", 200),
    VCO_GET_TERMS_URI("/dps/apps/id/features/VCO/terms", "offline_vco_get_terms_uri.json", 200),
    VCO_GET_SAML_URI("/dps/apps/id/users/id/provision/vco/saml", "offline_vco_get_saml_uri.json", 200),
    TOUCH_CONFIRMATION("/dps/apps/id/users/id/touchConfirmation", "offline_touch_confirmation.json", 200),
    ESTABLISH_TRUST("/apn/vdca-mobile/oidc/requests", "offline_establish_trust.json", 200),
    AUTHORIZE_REQUEST("/mockbank/cxf/visa/openidconnect/authorize", "offline_authorize_request.json", 200),
    EXCHANGE_ID_TOKEN("/apn/vdca-mobile/oauth2/token", "offline_exchange_id_token.json", 200),
    PARTNER_ENROLL("/dps/apps/id/partnerConsumer/enroll", "offline_partner_enroll.json", 200),
    PARTNER_GET_CARDS_FOR_RETURNING("/dps/apps/id/users/id/partnerConsumer/paymentInstruments", "offline_partner_get_cards_for_returning.json", 200),
    PARTNER_EMPTY_ISSUER_RESPONSE("/dps/apps/id/users/id/partnerConsumer/paymentInstruments", "offline_partner_empty_issuer_response.json", 200),
    PARTNER_ADD_CARD("/dps/apps/id/users/id/partnerConsumer/paymentInstruments", "offline_partner_add_card.json", 200),
    ACCEPT_TERMS("/dps/apps/id/oauth2/token/tnc", "offline_accept_terms.json", 200),
    UPDATE_PROFILE("/dps/apps/id/users/id", "offline_update_profile.json", 200),
    UNLOAD_FUNDS_GET_ACCOUNTS("/dps/apps/id/users/id/paymentInstruments/id/unload", "offline_unload_funds_get_accounts.json", 200),
    UNLOAD_FUNDS_LOAD("/dps/apps/id/users/id/paymentInstruments/id/unload", "offline_unload_funds_load.json", 200),
    UNLOAD_FUNDS_FEES("/dps/apps/id/users/id/paymentInstruments/id/unloadFees", "offline_unload_funds_fees.json", 200),
    GET_TRANSACTION_CONTROLS("/dps/apps/id/users/id/paymentInstruments/id/vctc/v1", "offline_get_transaction_controls.json", 200),
    GET_CARD_STATUS("/dps/apps/id/users/id/paymentInstruments/id/vctc/v1", "offline_get_card_status.json", 200),
    UPDATE_CARD_STATUS("/dps/apps/id/users/id/paymentInstruments/id/vctc/v1", "offline_update_card_status.json", 200),
    PUT_TRANSACTION_CONTROLS("/dps/apps/id/users/id/paymentInstruments/id/vctc/v1", "offline_put_transaction_controls.json", 200),
    POST_ENROLL_CARD_STATUS("/dps/apps/id/users/id/paymentInstruments/id/vctc/v1", "offline_post_enroll_card_status.json", 200),
    FIELD_FORMATS("/dps/fieldFormats", "offline_field_formats.json", 200),
    EDIT_PAYMENT_INSTRUMENT("/dps/apps/id/users/id/paymentInstruments/id", "offline_edit_payment_instrument.json", 200),
    FORGOT_USERNAME_URI("/dps/apps/id/identities", "offline_forgot_username_uri.json", 200),
    CHANGE_EMAIL_URI("/dps/apps/id/users/id/emails/id", "offline_change_email_uri.json", 200),
    ADD_EMAIL_URI("/dps/apps/id/users/id/emails", "offline_add_email_uri.json", 201),
    ADD_PHONE_URI("/dps/apps/id/users/id/phones", "offline_add_phone_uri.json", 201),
    OTVC_URI("/dps/apps/id/users/id/otvc", "offline_otvc_uri.json", 200),
    DELETE_EMAIL_URI("/dps/apps/id/users/id/emails/id", "offline_delete_email_uri.json", 204),
    REWARDS_INFO("/dps/apps/id/users/id/paymentInstruments/id/rewardsInfo", "offline_rewards_info.json", 200),
    PAYMENTS_INFO("/dps/apps/id/users/id/paymentInstruments/id/paymentsInfo", "offline_payments_info.json", 200),
    ERROR_MESSAGES("/dps/errorMessages", "offline_error_messages.json", 200),
    DAS_GET_FEATURES_WITH_SSO("/dps/vapps/id/versions/19.06.00/details", "offline_das_get_features_with_sso.json", 200),
    DAS_GET_FEATURES_WITH_DI("/dps/vapps/id/versions/19.06.00/details", "offline_das_get_features_with_di.json", 200),
    DI_AUTH_CODE_URL("/apn/vdca-mobile/oauth2/token/authorized/code", "offline_di_auth_code_url.json", 200),
    ACTIVATE_DI_CARD_FOR_UNAUTHENTICATED_USER("/dps/apps/id/digitalIssuance/questions", "offline_activate_di_card_for_unauthenticated_user.json", 200),
    DI_CARD_OWNER_VERIFICATION_FOR_UNAUTHENTICATED_USER("/dps/apps/id/users/id/digitalIssuance/questions", "offline_di_card_owner_verification_for_unauthenticated_user.json", 200),
    ACCESS_TOKEN_FOR_X_AUTH_CODE("/dps/apps/id/oauth2/token", "offline_access_token_for_x_auth_code.json", 200),
    DI_USER_DETAILS("/dps/apps/id/users/id", "offline_di_user_details.json", 200),
    DI_USER_ENROLL("/dps/apps/id/digitalIssuance/enroll", "offline_di_user_enroll.json", 200),
    GET_LOCATIONS("/dps/vapps/id/versions/19.06.00/locations", "offline_get_locations.json", 200);

    private final String urlEndpoint;
    private final String responseResourcePath;
    private final int httpStatus;

    MockApiResponseConfig(String urlEndpoint, String responseResourcePath, int httpStatus) {
        this.urlEndpoint = urlEndpoint;
        this.responseResourcePath = responseResourcePath;
        this.httpStatus = httpStatus;
    }

    public String getUrlEndpoint() {
        return urlEndpoint;
    }

    public String getResponseResourcePath() {
        return responseResourcePath;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    /**
     * @return headers to send with the mock answer besides the default ones; none by default
     */
    public HashMap<String, String> getExpectedHeaders() {
        return null;
    }
}
