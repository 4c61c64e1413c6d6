/*
 * Receives fixes for a LocationHelper; a null location is ignored and leaves the client running,
 * so only a non-null fix ends the lookup.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class LocationReceiver implements BDLocationListener {
    private LocationHelper helper;
        
    LocationReceiver(LocationHelper locationHelper) {
        helper = locationHelper;
    }
        
    @Override
    public final void onReceiveLocation(BDLocation location) {
        if (location != null) {
            // stored as "longitude,latitude"; one fix is enough, so location updates stop afterwards
            helper.address = (new StringBuilder(String.valueOf(location.getLongitude()))).append(",").append(location.getLatitude()).toString();
            (new StringBuilder("addr :")).append(helper.address);
            helper.stopLocation();
        }
    }
}
