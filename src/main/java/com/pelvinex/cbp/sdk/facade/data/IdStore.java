package com.pelvinex.cbp.sdk.facade.data;

/**
 * Identifiers kept in the settings table, with their column names. Only the API key may be
 * overwritten once set.
 */
public enum IdStore {
    API_KEY("api_key", true),
    CLIENT_WALLET_ACCOUNT_ID("client_wallet_account_id", false),
    V_CLIENT_APP_ID("v_client_app_id", false),
    V_CLIENT_ID("v_client_id", false);

    private final String idName;
    private final boolean override;

    IdStore(String idName, boolean override) {
        this.idName = idName;
        this.override = override;
    }

    public String getIdName() {
        return idName;
    }

    public boolean canOverride() {
        return override;
    }
}
