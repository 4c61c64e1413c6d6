/*
 * Every field is private and has only a setter, yet PayRequestBase.toJson still writes them
 * through reflection, with deviceInfo becoming a nested object. Nothing here reads the fields
 * back, so the JSON is their only output.
 */
package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.model.DeviceInfo;

/**
 * PayRequest2
 */
public class PayRequest2 extends PayRequestBase {
    private String deviceId;
    private String cipherText;
    private int requestType;
    private DeviceInfo deviceInfo;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCipherText(String cipherText) {
        this.cipherText = cipherText;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
