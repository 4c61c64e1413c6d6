/*
 * Holds one parsed "name:responseText:phoneNum:cardName" item of a huajian setting, filled in by
 * ChargeTypeRegistry.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

public final class ChargeCardInfo {
    public String name;
    public String responseText;
    public String phoneNum;
    public String cardName;
    private ChargeTypeRegistry registry;

    public ChargeCardInfo(ChargeTypeRegistry registry) {
        this.registry = registry;
    }
}
