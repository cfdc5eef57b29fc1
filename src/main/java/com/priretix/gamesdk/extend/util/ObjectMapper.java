package com.priretix.gamesdk.extend.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Binds JSON to models by field name: each field takes the value of the key with its name; a
 * nested object or array reaches a String field as its JSON text.
 */
public class ObjectMapper {

    /**
     * A new model, or null when json is no JSON object or the model can't be made.
     */
    public static <T> T bindModel(String json, Class<T> modelClass) {
        try {
            return bind(new JSONObject(json), modelClass);
        } catch (Exception e) {
            LogDebugger.exception(e);
        }
        return null;
    }

    /**
     * One model for each object of the array, in its order; empty when jsonArray can't be read.
     */
    public static <T> List<T> bindModelList(String jsonArray, Class<T> modelClass) {
        List<T> list = new ArrayList<T>();
        try {
            JSONArray array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++) {
                list.add(bind(array.getJSONObject(i), modelClass));
            }
        } catch (Exception e) {
            LogDebugger.exception(e);
        }
        return list;
    }

    /**
     * The object's keys with their values; nested objects and arrays as their JSON text.
     */
    public static Map<String, Object> bindDataToMap(String json) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                map.put(key, value instanceof JSONObject || value instanceof JSONArray ? value.toString() : value);
            }
        } catch (Exception e) {
            LogDebugger.exception(e);
        }
        return map;
    }

    private static <T> T bind(JSONObject object, Class<T> modelClass) throws Exception {
        Constructor<T> constructor = modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        T model = constructor.newInstance();
        for (Class<?> type = modelClass; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || !object.has(field.getName())) {
                    continue;
                }
                Object value = object.get(field.getName());
                field.setAccessible(true);
                field.set(model, value == JSONObject.NULL ? null
                        : field.getType() == String.class ? value.toString() : value);
            }
        }
        return model;
    }
}
