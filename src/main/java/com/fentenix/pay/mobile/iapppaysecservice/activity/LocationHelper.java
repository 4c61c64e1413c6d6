/*
 * Starts a one-shot location lookup for the pay activity and keeps the result as a text address.
 * startLocation builds and starts a client with GPS off and registers a LocationReceiver. That
 * receiver writes the address field and then calls stopLocation, so getAddress returns null until
 * the first fix arrives.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public final class LocationHelper {
    String address;
    private LocationClient locationClient = null;
    private PayActivity payActivity;
        
    LocationHelper(PayActivity p) {
        payActivity = p;
    }
        
    final void startLocation() {
        locationClient = new LocationClient(payActivity);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(false); 
        option.setCoorType("bd09ll");
        option.setPriority(2); 
        option.setProdName(payActivity.getPackageName());
        option.setScanSpan(5000); 
        locationClient.setLocOption(option);
        locationClient.start();
        locationClient.registerLocationListener(new LocationReceiver(LocationHelper.this)); 
    }
        
    final void stopLocation() {
        // Only a started client is stopped and cleared, so repeated calls after a stop do nothing.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
    }
        
    final String getAddress() {
        return address;
    }
}
