package com.pelvinex.android.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.applicationlaunch.SupportedLocale;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Utils to handle localised text and Locales originating from the front-end.
 *
 */
public final class LocaleUtils
{
    private static final String TAG = LocaleUtils.class.getSimpleName();

    /**
     * Find a correct locale with first trying to match device locale language and region case insensitively
     * if fails then check for device locale language with "startsWith" if earlier fails
     * then using the default locale of the issuer configuration.
     */
    public static Locale findCorrectLocale(Locale deviceLocale, List<SupportedLocale> supportedLocaleList)
    {
        Log.v(TAG, "Device language and region :: " + deviceLocale);
        Locale correctLocale = null;
        // Check for exact match of supported Locale with device Locale
        //Case Insensitive check for Eg:. en_US and en_us should match
        for (SupportedLocale supportedLocale : supportedLocaleList)
        {
            if (TextUtils.equals(supportedLocale.toString().toLowerCase(), deviceLocale.toString().toLowerCase()))
            {
                correctLocale = supportedLocale.getLocale();
            }
        }

        // Sorted in descending order of country id, then language id. This order decides which
        // prefix match wins below.
        Collections.sort(supportedLocaleList, Collections.reverseOrder(new CountryLocaleComparator()));

        if (correctLocale == null)
        {
            for (SupportedLocale supportedLocale1 : supportedLocaleList)
            {
                if (deviceLocale.getLanguage().startsWith(supportedLocale1.getLanguageId()))
                {
                    if (deviceLocale.getLanguage().equalsIgnoreCase(supportedLocale1.getCountryId()))
                    {
                        correctLocale = supportedLocale1.getLocale();
                        break;
                    }
                    // With no break, the last prefix match in the descending order wins. Example:
                    // supported es_US and es_MX sort as US, MX; a device es_AR ends on es_MX.
                    correctLocale = supportedLocale1.getLocale();
                }
            }
        }

        if (correctLocale == null)
        {
            // No supported locale matched, fall back to the issuer's default locale.
            SupportedLocale defaultSupportedLocale = VmcpAppData.getInstance().getIssuerConfig().getDefaultLocale();
            // If the issuer has no default locale either, the input locale is returned unchanged.
            if (defaultSupportedLocale != null)
            {
                deviceLocale = defaultSupportedLocale.getLocale();
            }
        }
        else
        {
            deviceLocale = correctLocale;
        }

        Log.v(TAG, "Resolved locale  :: " + deviceLocale);
        return deviceLocale;
    }

    /**
     * This is custom Locale which will be used by App and previously saved by it.
     */
    public static Locale getAppDefaultLocale()
    {
        String defaultLanguage = RememberedData.getDefaultAppLanguage();
        Log.v(TAG, "App Default Locale =====::" + defaultLanguage);
        return localeFromLanguageString(defaultLanguage);
    }
    private LocaleUtils()
    {
    }

    /**
     * Only strings containing "_" are split: "en_US" gives Locale("en", "US"). Null, empty or "en"
     * fall back to Locale.getDefault().
     */
    private static Locale localeFromLanguageString(String language)
    {
        Locale locale;
        if (!TextUtils.isEmpty(language) && language.contains("_"))
        {
            final String[] split = language.split("_");
            locale = new Locale(split[0], split[1]);
        }
        else
        {
            locale = Locale.getDefault();
        }
        return locale;
    }

    private static Locale resolveAndSaveLocale(Locale deviceLocale)
    {

        // If device locale is null, then use default locale
        if (deviceLocale == null)
        {
            deviceLocale = Locale.getDefault();
        }


        // Find the correct locale to be used
        Locale correctLocale = LocaleUtils.findCorrectLocale(deviceLocale, VmcpAppData.getInstance().getIssuerConfig().getSupportedLocales());

        // Never null here, because findCorrectLocale returns its non-null input when nothing
        // matches.
        Log.v(TAG, "Resolved locale for app ::" + correctLocale.toString());

        //Also persist it for future use.
        RememberedData.setDefaultAppLanguage(correctLocale.toString());

        return correctLocale;
    }

    public static Locale resolveSupportedLocale()
    {
        return resolveAndSaveLocale(Locale.getDefault());
    }

    // This is to just change locale dynamically.
    public static Context setLocale(Context context, String deviceLocale)
    {
        //Persist the selected language as the app default.
        if (!TextUtils.isEmpty(deviceLocale))
        {
            RememberedData.setDefaultAppLanguage(deviceLocale);
        }

        Locale locale = localeFromLanguageString(deviceLocale);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Layout direction follows the locale, so right-to-left languages mirror the layout.
        configuration.setLayoutDirection(locale);

        configuration.setLocale(locale);

        if (Utility.isVersionPostMarshmallow())
        {
            context = context.createConfigurationContext(configuration);
        }
        else
        {
            resources.updateConfiguration(configuration, metrics);
        }

        return context;
    }

    // This is to find the correct locale for App to use and persist it.
    public static Context onAttach(final Context context)
    {
        // Resolve and persist the supported locale for the device locale
        resolveAndSaveLocale(null);

        String defaultLanguage = RememberedData.getDefaultAppLanguage();
        Log.v(TAG, "Default App language :" + defaultLanguage);

        return setLocale(context, defaultLanguage);
    }


    public static Context onAttach(final Context context, Configuration newConfig)
    {
        // Resolve and persist the supported locale for the new configuration's locale
        String deviceLanguage = newConfig.locale.getLanguage() + "_" + newConfig.locale.getCountry().toString().toUpperCase();
        resolveAndSaveLocale(new Locale(deviceLanguage));

        String defaultLanguage = RememberedData.getDefaultAppLanguage();
        Log.v(TAG, "Default App language :" + defaultLanguage);

        return setLocale(context, defaultLanguage);
    }

    public static String getLocalizedString(int resId)
    {
        // Every lookup re-resolves, persists and applies the locale before reading the string.
        return onAttach(CommonModuleManager.getContext()).getResources().getText(resId).toString();
    }

    public static String getLocalizedString(int resId, String arg)
    {
        // Resources.getText(int, CharSequence) treats arg as the fallback returned when resId is
        // not found, not as a format argument.
        return onAttach(CommonModuleManager.getContext()).getResources().getText(resId, arg).toString();
    }

    // The language id is ignored; this delegates to getLocalizedString.
    public static String getLocalizedStringByLocale(String languageId, int resId)
    {
        return LocaleUtils.getLocalizedString(resId);
    }

    public static HashMap<String, String> getSupportedLocaleList()
    {
        HashMap<String, String> localeList = new HashMap<>();

        localeList.put("es_US", "es_MX");

        localeList.put("fr_CA", "fr_CA");

        localeList.put("en_CA", "en_CA");

        return localeList;
    }

    /**
     * Used to create a locale from a string such as "en_US" or "en".
     *
     * @param localeName language, optionally followed by "_" and the country
     *
     * @return Locale corresponding to the designated string.
     *
     */
    public static Locale createLocaleFromLocaleString(String localeName)
    {
        Locale locale = null;
        if (localeName != null)
        {
            final String[] split = localeName.split("_", 2);
            if (split.length == 2)
            {
                locale = new Locale(split[0], split[1]);
            }
            else if (split.length == 1)
            {
                locale = new Locale(split[0]);
            }
        }
        return locale;
    }

    public static String getCountryAndLanguageInHyphen()
    {
        // Joins the app locale's language with the issuer country code, for example "en" and "US"
        // give "en-US".
        return LocaleUtils.getAppDefaultLocale().getLanguage() + "-" + VmcpAppData.getInstance().getIssuerConfig()
                .getCountryCode();
    }

    /**
     * Orders by country id, then language id. findCorrectLocale uses it reversed.
     */
    static class CountryLocaleComparator implements Comparator<SupportedLocale>
    {
        public int compare(SupportedLocale object1, SupportedLocale object2)
        {
            int result = object1.getCountryId().compareTo(object2.getCountryId());

            return result == 0 ? object1.getLanguageId().compareTo(object2.getLanguageId()) : result;
        }
    }
}
