package com.pelvinex.android.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.pelvinex.android.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "Missing_Release";
  // Fields from default config.
  public static final boolean ENABLE_ANALYTICS_REPORTING = true;
  public static final String GA_TRACKER_ID = "UA-00000000-0";
  public static final String THM_ORG_ID = "YOUR_ORG_ID";
  public static final String ARM_BASE_URL = "https://portal.example/";
  public static final String VCO_BASE_URL = "https://web.example/resources/html/vdca/index.html";
  public static final String EXT_APP_ID = "YOUR_EXT_APP_ID";
  public static final String V_APP_ID = "YOUR_V_APP_ID";
  public static final String INTEGRITY_VCERTID = "YOUR_INTEGRITY_VCERTID";
  public static final String CONFIDENTIALITY_VCERTID = "YOUR_CONFIDENTIALITY_VCERTID";
  public static final String KEY_APP_INSTALLATION_HASH_ID = "3386030a519782da71c56b280cbd0dfd2777a2fb";
  public static final String KEY_BASE_URL_CRASH_REPORT = "https://reports.example/";
  public static final boolean KEY_GTM_ENABLED = true;
  public static final String KEY_GTM_CONTAINER_ID = "GTM-XXXXXXX";
  public static final String KEY_ISSUER_HASH = "0341f404";
  public static final String KEY_APP_BRANCH = "release-branch-rm-19.06.99";
  public static final String KEY_APP_GIT_HASH = "3386030a51";
  public static final String KEY_INTERNAL_APP_VERSION = "19.06.00";
}
