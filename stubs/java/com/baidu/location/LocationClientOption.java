/* Stand-in for the Baidu location SDK (com.baidu.location): the members the payment SDK calls. It finds no location; no listener is ever called. */
package com.baidu.location;

/**
 * Setters drop their values; Baidu's apply them.
 */
public class LocationClientOption {
    public void setOpenGps(boolean open) {
    }

    public void setCoorType(String type) {
    }

    public void setPriority(int priority) {
    }

    public void setProdName(String name) {
    }

    public void setScanSpan(int ms) {
    }
}
