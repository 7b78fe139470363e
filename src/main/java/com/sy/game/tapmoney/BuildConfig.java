package com.sy.game.tapmoney;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sy.game.tapmoney";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "empty";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "0.1.5";
}
