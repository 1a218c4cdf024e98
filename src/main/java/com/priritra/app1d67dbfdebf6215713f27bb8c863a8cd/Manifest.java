package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd;

public final class Manifest {
    /**
     * Custom permission name used by the Baidu location service.
     */
    public static final class permission {
        /** permission for the Baidu location service */
        public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
    }
}
