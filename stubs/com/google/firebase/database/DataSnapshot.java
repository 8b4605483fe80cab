/*
 * Stand-in for the Firebase Realtime Database client's DataSnapshot: a copy of one node of the
 * in-memory tree, its children in the order of the query that read it.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), FirebaseDatabase.valueAt(value, path));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /**
     * A Map for a node, else a String, Boolean, Long or Double; null where nothing is stored.
     */
    public Object getValue() {
        return value;
    }

    /**
     * Fills the public fields of a new T from the node's children of the same names, numbers
     * converted to the field's type; children without a field are skipped.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        try {
            return (T) convert(value, valueType);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Não foi possível ler " + valueType.getName(), e);
        }
    }

    private static Object convert(Object value, Class<?> type) throws ReflectiveOperationException {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Double.class || type == double.class) {
                return number.doubleValue();
            }
            if (type == Long.class || type == long.class) {
                return number.longValue();
            }
            if (type == Integer.class || type == int.class) {
                return number.intValue();
            }
        }
        if (value instanceof Map && !type.isInstance(value)) {
            Map<?, ?> node = (Map<?, ?>) value;
            Object object = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && node.containsKey(field.getName())) {
                    field.set(object, convert(node.get(field.getName()), field.getType()));
                }
            }
            return object;
        }
        return value;
    }
}
