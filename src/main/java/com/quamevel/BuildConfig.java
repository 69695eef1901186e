package com.quamevel;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.zhuzhai";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "zhuzhai";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.0.2";
}
