/*
 * Each array element becomes a new ConsumeRecord, filled field by field from its JSON object.
 */
package com.fentenix.pay.mobile.protocol.response;

import java.util.List;
import com.fentenix.pay.mobile.protocol.bean.ConsumeRecord;

/**
 * LoginCallback
 */
public class LoginCallback extends Response {
    public List<ConsumeRecord> items;
}
