/*
 * Maps a two-letter country code to the layout resource of that country's address form, throwing
 * for any code without one.
 */
package com.pelvinex.android.vmcp.utils;

import com.pelvinex.android.vmcp.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CountryViewSwitcher {

    /**
     * Source-retained marker with no members or allowed values. It only labels parameters that
     * hold a country code and is dropped at compile time, so it checks nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CountryTag {
    }

    public CountryViewSwitcher() {
        //Empty constructor
    }

    /**
     * Codes match exactly and are case-sensitive, so "us" is rejected. A null tag makes the string
     * switch throw NullPointerException. Any unlisted code throws IllegalArgumentException rather
     * than falling back, so callers must pass only the codes listed here.
     */
    public int getLayoutResource(@CountryTag String tag) {
        int layoutResource;
        switch (tag) {
            case "US": {
                layoutResource = R.layout.layout_address_us;
                break;
            }
            case "IS": {
                layoutResource = R.layout.layout_address_is;
                break;
            }
            case "CA": {
                layoutResource = R.layout.layout_address_ca;
                break;
            }
            // CH and LI share one layout.
            case "CH":
            case "LI": {
                layoutResource = R.layout.layout_address_ch;
                break;
            }
            case "IT": {
                layoutResource = R.layout.layout_address_it;
                break;
            }
            case "JP": {
                layoutResource = R.layout.layout_address_jp;
                break;
            }
            case "PL": {
                layoutResource = R.layout.layout_address_pl;
                break;
            }
            // These four codes all use the DE layout.
            case "DE":
            case "AT":
            case "FR":
            case "MT":
            {
                layoutResource = R.layout.layout_address_de;
                break;
            }
            case "BE": {
                layoutResource = R.layout.layout_address_be;
                break;
            }
            case "BN": {
                layoutResource = R.layout.layout_address_bn;
                break;
            }
            case "CL": {
                layoutResource = R.layout.layout_address_cl;
                break;
            }
            case "LU": {
                layoutResource = R.layout.layout_address_lu;
                break;
            }
            // The code is GB, but the layout used is the uk one.
            case "GB": {
                layoutResource = R.layout.layout_address_uk;
                break;
            }
            case "RO": {
                layoutResource = R.layout.layout_address_ro;
                break;
            }
            case "GI": {
                layoutResource = R.layout.layout_address_gi;
                break;
            }
            case "MD": {
                layoutResource = R.layout.layout_address_md;
                break;
            }
            default:
                throw new IllegalArgumentException("Invalid country code: " + tag);
        }
        return layoutResource;
    }
}
