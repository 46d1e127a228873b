package com.pelvinex.cbp.external;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelvinex.cbp.external";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "";
  // Field from the project's build file
  public static final boolean showLogs = false;
  public static final String jarVersion = "5.2.1.1";
  public static final String jarHead = "d001a4aa7";
  public static final String jarTimestamp = "1565808712";
  public static final String jarType = "R";
  public static final String jarEnvironment = "SBX";
}
