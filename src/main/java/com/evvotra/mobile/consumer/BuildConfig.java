package com.evvotra.mobile.consumer;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.evvotra.mobile.consumer";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "yingyongbao";
    public static final int VERSION_CODE = 45;
    public static final String VERSION_NAME = "2.7.2";
}
