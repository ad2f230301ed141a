package com.selberio.android.hotels;

public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.internetpowerhotel.android.radisson";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "radisson";
    public final static int VERSION_CODE = 22;
    public final static String VERSION_NAME = "1.4.2";
}
