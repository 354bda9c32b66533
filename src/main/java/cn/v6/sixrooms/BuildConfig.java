package cn.v6.sixrooms;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.v6.sixrooms";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiuchang_xiaomi_";
  public static final int VERSION_CODE = 36;
  public static final String VERSION_NAME = "4.0.3";
}
