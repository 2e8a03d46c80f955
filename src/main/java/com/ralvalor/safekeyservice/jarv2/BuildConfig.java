package com.ralvalor.safekeyservice.jarv2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralvalor.safekeyservice.jarv2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 411;
  public static final String VERSION_NAME = "4.1.1";
}
