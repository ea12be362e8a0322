/*
 * Maps org.json data to plain maps and to entity objects. parseObject copies the top-level keys
 * into an ordered JsonObject. toBean builds an entity by reflection and calls each annotated
 * setter with its value after convert has adapted it. convert recurses through toBean for nested
 * entities and through itself for list items, so nested objects and arrays of entities bind in one
 * call.
 */
package com.ixvovo.openadsdk.json;

import com.ixvovo.openadsdk.entity.BaseInfo;
import com.ixvovo.openadsdk.json.annotation.JsonField;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsonParser {

    /**
     * Top-level keys of a JSON object; null when the text is not one.
     */
    public static JsonObject parseObject(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JsonObject result = new JsonObject();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // opt keeps nested values as org.json objects and arrays, and a JSON null as
                // JSONObject.NULL rather than Java null.
                result.put(key, object.opt(key));
            }
            return result;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public static String toJson(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }

    /**
     * Creates the entity and calls each setter marked @JsonField with the value of its key. Keys
     * that are absent or null leave the setter uncalled.
     */
    public static <T extends BaseInfo> T toBean(JSONObject json, Class<T> type) throws Exception {
        // Needs a no-argument constructor. It is not made accessible, so a private constructor
        // fails and the exception propagates to the caller.
        T bean = type.getDeclaredConstructor().newInstance();
        // getMethods lists only public methods, inherited ones included, so a setter must be
        // public to be called.
        for (Method method : type.getMethods()) {
            JsonField field = method.getAnnotation(JsonField.class);
            if (field == null || !method.getName().startsWith("set") || method.getParameterTypes().length != 1) {
                continue;
            }
            Object raw = json.opt(field.name());
            if (raw == null || raw == JSONObject.NULL) {
                continue;
            }
            method.invoke(bean, convert(raw, method.getParameterTypes()[0], method.getGenericParameterTypes()[0]));
        }
        return bean;
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object raw, Class<?> type, Type genericType) throws Exception {
        if (type == String.class) {
            return String.valueOf(raw);
        } else if (type == int.class) {
            // Numbers are truncated and strings are parsed: 3.9 becomes 3 and "42" becomes 42. A
            // non-numeric string throws NumberFormatException out of toBean.
            return raw instanceof Number ? ((Number) raw).intValue() : Integer.parseInt(String.valueOf(raw));
        } else if (type == long.class) {
            return raw instanceof Number ? ((Number) raw).longValue() : Long.parseLong(String.valueOf(raw));
        } else if (type == double.class) {
            return raw instanceof Number ? ((Number) raw).doubleValue() : Double.parseDouble(String.valueOf(raw));
        } else if (type == boolean.class) {
            // Any string other than "true", in any letter case, becomes false.
            return raw instanceof Boolean ? raw : Boolean.parseBoolean(String.valueOf(raw));
        } else if (BaseInfo.class.isAssignableFrom(type)) {
            return toBean((JSONObject) raw, (Class<? extends BaseInfo>) type);
        } else if (type == List.class) {
            // The item type must be a plain class. List<String> or a list of an entity works,
            // while a wildcard or a nested generic fails the cast.
            Type itemType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) raw;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i), (Class<?>) itemType, itemType));
            }
            return list;
        }
        // Any other parameter type receives the org.json value unchanged.
        return raw;
    }
}
