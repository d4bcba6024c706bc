/*
 * Stand-in for Firestore's DocumentSnapshot: toObject fills a new instance's fields by name from
 * the document, converting numbers to the field's type.
 */
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.util.Map;

public class DocumentSnapshot {

    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    Object get(String field) {
        return data.get(field);
    }

    public <T> T toObject(Class<T> type) {
        try {
            T object = type.getDeclaredConstructor().newInstance();
            // Fields are set by their declared names, private ones included, and inherited fields
            // are skipped; Firestore maps public fields and setters, including inherited ones.
            for (Field field : type.getDeclaredFields()) {
                if (!data.containsKey(field.getName())) continue;
                Object value = data.get(field.getName());
                Class<?> t = field.getType();
                if (value instanceof Number) {
                    Number n = (Number) value;
                    if (t == int.class || t == Integer.class) value = n.intValue();
                    else if (t == long.class || t == Long.class) value = n.longValue();
                    else if (t == double.class || t == Double.class) value = n.doubleValue();
                    else if (t == float.class || t == Float.class) value = n.floatValue();
                }
                field.setAccessible(true);
                field.set(object, value);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize " + type.getName(), e);
        }
    }
}
