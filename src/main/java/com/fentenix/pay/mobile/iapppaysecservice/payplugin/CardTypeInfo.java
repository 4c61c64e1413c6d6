/*
 * Holds one parsed "name:responseText:phoneNum" item of the liandong_pay setting, filled in by
 * ChargeTypeRegistry.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

public final class CardTypeInfo {
    public String name;
    public String responseText;
    public String phoneNum;
    private ChargeTypeRegistry registry;

    public CardTypeInfo(ChargeTypeRegistry registry) {
        this.registry = registry;
    }
}
