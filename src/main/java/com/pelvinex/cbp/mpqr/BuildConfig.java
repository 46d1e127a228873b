package com.pelvinex.cbp.mpqr;

public final class BuildConfig {
  public static final String buildTag = "";
  public static final boolean debugEnabled = false;
  public static final boolean traceEnabled = false;
  public static final String buildMetadata = "";
  public static final String buildVariant = "release";
  public static final String buildSuffix = "";
  public static final int schemaVersion = 1;
}
