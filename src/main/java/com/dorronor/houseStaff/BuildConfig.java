package com.dorronor.houseStaff;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gplgsc.staff";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "6.0.20250227";
  public static final int VERSION_CODE = 13;
}
