/*
 * Process-wide singleton that reads string settings from a ConfigStore and parses them into
 * payment options. Most values are lists split on '#', and items in the liandong and huajian
 * settings are split again on ':' into positional fields. Every lookup reads the store again, so
 * this class caches nothing beyond the store itself. A missing or empty value gives null from some
 * methods and an empty list from others, as each method notes.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ChargeTypeRegistry {
    /**
     * Only getInstance assigns this, so once set it is never replaced.
     */
    private static ChargeTypeRegistry instance = null;
    private ConfigStore store;

    private ChargeTypeRegistry() {
    }

    private ChargeTypeRegistry(Context context) {
        store = new ConfigStore(context);
    }

    /**
     * Synchronized so that two threads cannot create two instances. Only the first call's context
     * builds the ConfigStore, and the contexts of later calls are ignored.
     */
    public static synchronized ChargeTypeRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ChargeTypeRegistry(context);
        }
        return instance;
    }

    // Returns the config key if the channel is listed in its '#'-separated value, otherwise null.
    private String checkChannel(String config, int channel) {
        String value = store.getValue(config);
        if (value != null && !"".equals(value)) {
            String[] channels = value.split("#");
            for (String chan : channels) {
                // Matching is exact string equality on the decimal form, so with a stored value of
                // "3#17", channel 7 fails and channel 17 matches.
                if (chan != null && chan.equals(new StringBuilder(String.valueOf(channel)).toString()) ) {
                    return config;
                }
            }

        }
        return null;
    }

    /**
     * Splits the stored value on '#', so "a#b" gives [a, b]; a missing or empty value gives null
     * rather than an empty list.
     */
    public final ArrayList getValueList(String key) {
        String value = store.getValue(key);
        ArrayList list = null;
        if (value != null && !"".equals(value)) {
            list = new ArrayList();
            String[] items = value.split("#");
            for (String item : items) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Keys 0, 1 and 2 are added only for the settings whose channel list contains the channel, and
     * the TreeMap keeps them in key order. Returns null rather than an empty map when none of the
     * settings match.
     */
    public final Map getPayMethods(int channel) {
        Map map = new TreeMap();
        String str1 = checkChannel("shenzhoufu_pay_szx", channel);
        if (str1 != null && !"".equals(str1)) {
            map.put(Integer.valueOf(0), "移动");
        }
        String str2 = checkChannel("shenzhoufu_pay_unicom", channel);
        if (str2 != null && !"".equals(str2)) {
            map.put(Integer.valueOf(1), "联通");
        }
        String str3 = checkChannel("shenzhoufu_pay_telecom", channel);
        if (str3 != null && !"".equals(str3)) {
            map.put(Integer.valueOf(2), "电信");
        }

        if (map.isEmpty()) {
            map = null;
        }
        return map;
    }

    public final String getLiandongSendNum() {
        return store.getValue("liandong_send_num");
    }

    /**
     * Returns the first liandong_pay item whose third field equals cardType in decimal, or null if
     * none does. For example, "a:x:2#b:y:5" with cardType 5 gives name b and responseText y. Every
     * item reached must have at least three ':' fields, or the indexing throws.
     */
    public final CardTypeInfo getLiandongPayInfo(int cardType) {
        String value = store.getValue("liandong_pay");
        CardTypeInfo info = null;
        if (value != null && !"".equals(value)) {
            String[] items = value.split("#");
            for (String item : items) {
                String[] arr = item.split(":");
                String name = arr[0];
                String responText = arr[1];
                String phoneNum = arr[2];
                if (phoneNum != null && phoneNum.equals(new StringBuilder(
                String.valueOf(cardType)).toString())) {
                    info = new CardTypeInfo(this);
                    info.name = name;
                    info.responseText = responText;
                    info.phoneNum = phoneNum;
                    return info;
                }
            }
        }

        return info;
    }

    /**
     * Parses items the same way as getLiandongPayInfo but keeps every item in stored order; a
     * missing value gives an empty list.
     */
    public final List getLiandongPayInfos() {
        List list = new ArrayList();
        String value = store.getValue("liandong_pay");
        if (value != null && !"".equals(value)) {
            String[] items = value.split("#");
            for (String item : items) {
                String[] arr = item.split(":");
                String name = arr[0];
                String responText = arr[1];
                String phoneNum = arr[2];
                CardTypeInfo info = new CardTypeInfo(this);
                info.name = name;
                info.responseText = responText;
                info.phoneNum = phoneNum;
                list.add(info);
            }
        }
        return list;
    }

    /**
     * The setting read depends on the SIM operator of the context: unicom is checked first, then
     * telecom. Any other operator leaves the value null and yields an empty list. Each item needs
     * four ':' fields.
     */
    public final List getHuajianPayInfos(Context context) {
        String value = null;
        List list = new ArrayList();
        if (DeviceUtil.isUnicom(DeviceUtil.getSimOperator(context))) {
            value = store.getValue("huajian_unicom_pay");
        }
        else if (DeviceUtil.isTelecom(DeviceUtil.getSimOperator(context))) {
            value = store.getValue("huajian_telecom_pay");
        }

        if (value != null && !"".equals(value)) {
            String[] items = value.split("#");
            for (String item : items) {
                String[] arr = item.split(":");
                String name = arr[0];
                String responText = arr[1];
                String phoneNum = arr[2];
                String cardName = arr[3];

                ChargeCardInfo info = new ChargeCardInfo(this);
                info.name = name;
                info.responseText = responText;
                info.phoneNum = phoneNum;
                info.cardName = cardName;
                list.add(info);
            }
        }

        return list;
    }

    public final String getBargainorId() {
        return store.getValue("bargainor_id");
    }

    /**
     * An operatorType of 4 selects huajian_unicom_pay and 5 selects huajian_telecom_pay; any other
     * value returns null. After that, as in getLiandongPayInfo, the first item whose third field
     * equals cardType wins.
     */
    public final ChargeCardInfo getHuajianPayInfo(int cardType,
        int operatorType) {

        String value = null;
        if (4 == operatorType) {
            value = store.getValue("huajian_unicom_pay");
        }
        else if (5 == operatorType) {
            value = store.getValue("huajian_telecom_pay");
        }

        ChargeCardInfo info = null;
        if (value != null && !"".equals(value)) {
            String[] items = value.split("#");

            for (String item : items) {
                String[] arr = item.split(":");
                String name = arr[0];
                String responText = arr[1];
                String phoneNum = arr[2];
                String cardName = arr[3];
                if (phoneNum != null && phoneNum.equals(new StringBuilder(String.valueOf(cardType)).toString())) {
                    info = new ChargeCardInfo(this);
                    info.name = name;
                    info.responseText = responText;
                    info.phoneNum = phoneNum;
                    info.cardName = cardName;
                    return info;
                }
            }
        }
        return info;
    }

    /**
     * No field is ever null, because unset keys fall back to "" through getValueOrDefault.
     */
    public final AliConfig getAliConfig() {
        AliConfig config = new AliConfig(this);

        config.partner = store.getValueOrDefault("ali_partner", "");
        config.seller = store.getValueOrDefault("ali_seller", "");
        config.rsaPrivate = store.getValueOrDefault("ali_rsa_private", "");
        config.alipayPublic = store.getValueOrDefault("ali_alipay_public", "");

        return config;
    }
}
