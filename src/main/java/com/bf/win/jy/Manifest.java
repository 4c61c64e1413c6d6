/*
 * Holds the permission name string declared for the location service.
 */
package com.bf.win.jy;

public final class Manifest {
    public static final class permission {
        /**
         * <p>Required to access Baidu Location Service.
         */
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
