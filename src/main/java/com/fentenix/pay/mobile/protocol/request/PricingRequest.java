/*
 * A pricing query whose twelve fields are private and write-only. Each setter only stores its
 * value, and PayRequestBase.toJson later reads the fields reflectively under these exact names, so
 * renaming a field changes the JSON key that is produced. String fields left unset are omitted
 * from the JSON, while chargePoint, quantity, price, pricingCount and keyFlag are always sent, as
 * 0 if never set.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * PricingRequest
 */
public class PricingRequest extends PayRequestBase {
    private String waresId;
    private String exOrderNo;
    private String signValue;
    private String acid;
    private String location;
    private String versionName;
    private String imsi;
    private int chargePoint;
    private int quantity;
    private int price;
    private int pricingCount;
    private int keyFlag;

    public void setWaresId(String waresId) {
        this.waresId = waresId;
    }

    public void setExOrderNo(String exOrderNo) {
        this.exOrderNo = exOrderNo;
    }

    public void setSignValue(String signValue) {
        this.signValue = signValue;
    }

    public void setAcid(String acid) {
        this.acid = acid;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setChargePoint(int chargePoint) {
        this.chargePoint = chargePoint;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPricingCount(int pricingCount) {
        this.pricingCount = pricingCount;
    }

    public void setKeyFlag(int keyFlag) {
        this.keyFlag = keyFlag;
    }
}
