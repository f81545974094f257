package com.allelia.dailyproxy;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.allelia.dailyproxy";
    public static final String BUILD_TYPE = "debug";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final int VERSION_CODE = 15;
    public static final String VERSION_NAME = "15.0";
}
