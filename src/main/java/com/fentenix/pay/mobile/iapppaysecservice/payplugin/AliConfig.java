/*
 * Holds the four string values that ChargeTypeRegistry.getAliConfig reads from the config store,
 * each left empty when unset.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

public final class AliConfig {
    public String partner;
    public String seller;
    public String rsaPrivate;
    public String alipayPublic;
    private ChargeTypeRegistry registry;

    public AliConfig(ChargeTypeRegistry registry) {
        this.registry = registry;
    }
}
