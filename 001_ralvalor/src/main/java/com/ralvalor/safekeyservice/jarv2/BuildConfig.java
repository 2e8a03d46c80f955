package com.ralvalor.safekeyservice.jarv2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ralvalor.safekeyservice.jarv2";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 33142321;
    public static final String VERSION_NAME = "3.3.14.2321";
}
