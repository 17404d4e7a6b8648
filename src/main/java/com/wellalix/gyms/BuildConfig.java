package com.wellalix.gyms;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.wellalix.gyms";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 839;
  public static final String VERSION_NAME = "3.0.16";
}
