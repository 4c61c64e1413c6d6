/*
 * version is private and has only a setter, yet it is still serialized because toJson reads fields
 * reflectively.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * ConfigRequest
 */
public class ConfigRequest extends PayRequestBase {
    private String version;

    public void setVersion(String version) {
        this.version = version;
    }
}
