package com.dormevo.sdk.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  // Fields from default config.
  public static final String APPLICATION_ID = "com.melrerix.dmmdzz.uc";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "uc";

  public static final String VERSION_NAME = "8.30.0";

  public static final int VERSION_CODE = 83000000;


  // Fields from build type: release
  public static final boolean DEBUG = false;

}
