/*
 * Serialized inside requests as a nested JSON object; null fields are left out.
 */
package com.fentenix.pay.mobile.protocol.model;

/**
 * 终端信息
 */
public class DeviceInfo {
    public String encryptedImsi, simFlag, subscriberId, model, osVersion, imsi, androidId, macAddress, deviceType, mode, clientVersion;
}
