package cn.melreza.app.xinjiang;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.melreza.app.xinjiang";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 137;
  public static final String VERSION_NAME = "1.0.37";
  // Field from build type: release
  public static final boolean DEBUG_SERVER = false;
  public static final String SERVER_URL = "https://app.service-portal.example/hsa-pss-appservice";
  public static final String WEB_H5_URL = "https://app.service-portal.example";
}
