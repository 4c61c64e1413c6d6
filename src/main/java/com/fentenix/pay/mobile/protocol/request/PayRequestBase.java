/*
 * Turns any request into JSON by reflection. getJson walks the runtime class and then each
 * superclass up to Object, writing every non-static, non-synthetic field under its own name, so
 * renaming a field renames its key.
 */
package com.fentenix.pay.mobile.protocol.request;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.json.JSONException;
import org.json.JSONObject;
import com.fentenix.pay.mobile.json.JsonProvider;

/**
 * 请求基类: 公共字段与 JSON 序列化 (按字段名)
 */
public abstract class PayRequestBase implements JsonProvider {
    public String token;
    public int requestId;

    @Override
    public JSONObject getJson() throws JSONException {
        return toJson(this);
    }

    static JSONObject toJson(Object obj) throws JSONException {
        JSONObject json = new JSONObject();
        // The walk starts at the subclass, so subclass fields are visited before the inherited
        // token and requestId.
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                // setAccessible is what lets private subclass fields such as PricingRequest's be
                // read. An IllegalAccessException skips only that one field.
                try {
                    f.setAccessible(true);
                    Object v = f.get(obj);
                    // Primitive ints arrive boxed and take the Number branch. putOpt drops null
                    // values, and any other object is recursed into as a nested JSON object.
                    if (v == null || v instanceof String || v instanceof Number || v instanceof Boolean) {
                        json.putOpt(f.getName(), v);
                    } else {
                        json.put(f.getName(), toJson(v));
                    }
                } catch (IllegalAccessException e) {
                }
            }
        }
        return json;
    }
}
