package com.belraren.zingpoll;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belraren.zingpoll";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20240617;
  public static final String VERSION_NAME = "1.5.5";
  public static final String ZING_POLL_BE_URL = "https://www.votehub.example/pollservice/";
  public static final String ZING_POLL_URL = "https://www.votehub.example/";
}
