package com.pelvinex.android.vdca.receivemoney.model;

/**
 * Whether the user's mobile number is linked to one of this user's cards (PRESENT), to no card
 * (NO_ALIAS_PRESENT), or to a card the app does not know (UNKNOWN).
 */
public enum AliasUiInfoType {
    PRESENT,
    NO_ALIAS_PRESENT,
    UNKNOWN
}
