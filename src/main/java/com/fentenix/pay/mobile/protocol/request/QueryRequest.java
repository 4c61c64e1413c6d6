/*
 * Builds the nested deviceInfo lazily. Each fill method creates it if absent and then sets only
 * its own fields, so the two can run in either order without losing the other's values.
 */
package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.model.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceUtil;

/**
 * 新用户查询请求
 */
public class QueryRequest extends PayRequestBase {
    public DeviceInfo deviceInfo;

    /**
     * Writes fixed values into deviceType and mode and leaves every other DeviceInfo field as it
     * was.
     */
    public void fillBaseInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }
        deviceInfo.deviceType = "2";
        deviceInfo.mode = "0";
    }

    public void fillDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }
        deviceInfo.model = DeviceUtil.getModel();
        deviceInfo.osVersion = DeviceUtil.getOsVersion();
    }
}
