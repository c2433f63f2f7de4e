package com.cyrevel.wisdom.read;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cyrevel.wisdom.read";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wisdomRead";
  public static final int VERSION_CODE = 2700;
  public static final String VERSION_NAME = "2.7.0";
  // Fields from build type: release
  public static final boolean DEBUGMODE = false;
}
