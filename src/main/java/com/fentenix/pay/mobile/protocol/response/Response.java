/*
 * The base of every response. parse copies values from a JSON object into the instance by
 * reflection, matching each declared field name, from the subclass up through status, code and
 * message. JSON keys with no matching field are ignored, and fields with no matching key keep
 * their current values. value converts one JSON value to the field's declared type and recurses
 * for nested objects and list elements.
 */
package com.fentenix.pay.mobile.protocol.response;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应答基类: status 为 0 表示成功; parse 按字段名填入 JSON 值
 */
public class Response {
    public int status;
    public int code;
    public String message;

    public void parse(JSONObject json) {
        fill(this, json);
    }

    static void fill(Object obj, JSONObject json) {
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || !json.has(f.getName())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    // Any conversion failure, such as a non-numeric string for an int or a type
                    // mismatch, is swallowed. That one field stays unchanged and the remaining
                    // fields still fill.
                    f.set(obj, value(f.getType(), f.getGenericType(), json.opt(f.getName())));
                } catch (Exception e) {
                }
            }
        }
    }

    private static Object value(Class<?> type, Type generic, Object v) throws Exception {
        // JSON null clears object fields. For a primitive int field, setting null throws and the
        // exception is swallowed, so the int keeps its value.
        if (v == null || v == JSONObject.NULL) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            // Numbers are truncated, so 12.9 becomes 12; strings must parse as base-10 integers,
            // such as "42".
            return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString());
        }
        if (type == String.class) {
            return v.toString();
        }
        // Maps hold only String values, and optString turns a nested object into its JSON text.
        if (Map.class.isAssignableFrom(type)) {
            Map<String, String> map = new HashMap<String, String>();
            JSONObject o = (JSONObject) v;
            for (Iterator<String> i = o.keys(); i.hasNext();) {
                String k = i.next();
                map.put(k, o.optString(k));
            }
            return map;
        }
        if (List.class.isAssignableFrom(type)) {
            // Takes the element class from the field's generic signature, for example
            // ConsumeRecord for List<ConsumeRecord>, and converts each array entry with that
            // class.
            Class<?> item = (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0];
            JSONArray a = (JSONArray) v;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < a.length(); i++) {
                list.add(value(item, item, a.get(i)));
            }
            return list;
        }
        // Any other type needs an accessible no-arg constructor and a JSON object value. Otherwise
        // the exception reaches fill and is swallowed there.
        Object o = type.newInstance();
        fill(o, (JSONObject) v);
        return o;
    }
}
