/*
 * The xml key is stored as text, and getXml returns it unchanged.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * XmlResponse
 */
public class XmlResponse extends Response {
    public String xml;

    public String getXml() {
        return xml;
    }
}
