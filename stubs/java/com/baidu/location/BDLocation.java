/* Stand-in for the Baidu location SDK (com.baidu.location): the members the payment SDK calls. It finds no location; no listener is ever called. */
package com.baidu.location;

public class BDLocation {
    public double getLongitude() {
        return 0;
    }

    public double getLatitude() {
        return 0;
    }
}
