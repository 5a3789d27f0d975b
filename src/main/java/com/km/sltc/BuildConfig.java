package com.km.sltc;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.km.sltc";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "Baidu";
    public static final int VERSION_CODE = 5;
    public static final String VERSION_NAME = "3.8.9";
}
