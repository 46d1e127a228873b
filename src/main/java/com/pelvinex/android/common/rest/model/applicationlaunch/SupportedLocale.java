/*
 * Describes one locale offered by the app, stored as a language_country id string plus a Y flag
 * marking the default. Accessors split the id or turn it into a java.util.Locale, instances travel
 * as Parcelables, and compareTo sorts them by country.
 */
package com.pelvinex.android.common.rest.model.applicationlaunch;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.WordUtils;

import java.util.Locale;

public class SupportedLocale implements Parcelable, Comparable<SupportedLocale> {

    private String locale;

    private String defaultLocale;

    public void setLocale(final String locale) {
        this.locale = locale;
    }

    public void setDefaultLocale(final String defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    public Locale getLocale() {
        return LocaleUtils.createLocaleFromLocaleString(getLocaleId());
    }

    public boolean isDefaultLocale() {
        // True only when the flag is exactly "Y"; the public constructor sets it that way.
        return this.defaultLocale.equals("Y");
    }

    public String getLocaleId() {
        return locale;
    }

    /**
     * Both this and getCountryId split on an underscore and expect a language_country id, so en_GB
     * gives en here and GB from getCountryId.
     */
    public String getLanguageId() {
        return getLocaleId().split("_")[0];
    }

    public String getCountryId() {
        return getLocaleId().split("_")[1];
    }

    /**
     * Uses the locale both as the language to name and as the display language, so the language is
     * named in itself; WordUtils then capitalizes the result.
     */
    public String getDisplayLanguage() {
        return WordUtils.capitalizeString(getLocale().getDisplayLanguage(getLocale()));
    }

    public SupportedLocale(final String locale) {
        this.locale = locale;
        this.defaultLocale = "Y";
    }

    @Override
    public String toString() {
        return locale;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.locale);
        dest.writeString(this.defaultLocale);
    }

    protected SupportedLocale(Parcel in) {
        this.locale = in.readString();
        this.defaultLocale = in.readString();
    }

    public static final Creator<SupportedLocale> CREATOR = new Creator<SupportedLocale>() {
        @Override
        public SupportedLocale createFromParcel(Parcel source) {
            return new SupportedLocale(source);
        }

        @Override
        public SupportedLocale[] newArray(int size) {
            return new SupportedLocale[size];
        }
    };

    /**
     * Compares lowercase country ids only, so fr_FR sorts before en_GB, and en_CA compares equal
     * to fr_CA.
     */
    @Override
    public int compareTo(final SupportedLocale locale) {
        return this.getCountryId().toLowerCase().compareTo(locale.getCountryId().toLowerCase());
    }
}
