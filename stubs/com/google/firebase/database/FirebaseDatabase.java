/*
 * Stand-in for the Firebase Realtime Database client: the server can't be had here, so the data
 * is an in-memory tree that lives as long as the process. Listeners are called on the main thread,
 * as the real client's are.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    private static class Registration {
        final Query query;
        final ValueEventListener listener;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /**
     * A copy of the value at path: a Map for a node, else a String, Boolean, Long or Double.
     */
    synchronized Object read(String path) {
        return normalize(valueAt(root, path));
    }

    /**
     * The value at path below node; null where a node on the way is missing or a leaf.
     */
    static Object valueAt(Object node, String path) {
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /**
     * Writes each value at its path below base (null deletes), then tells the listeners of the
     * paths that changed.
     */
    synchronized void write(String base, Map<String, Object> values) {
        List<String> changed = new ArrayList<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String path = DatabaseReference.join(base, entry.getKey());
            put(path, normalize(entry.getValue()));
            changed.add(path);
        }
        prune(root);
        for (Registration registration : registrations) {
            for (String path : changed) {
                if (isRelated(registration.query.path, path)) {
                    deliver(registration.query, registration.listener, false);
                    break;
                }
            }
        }
    }

    /**
     * True when one path holds the other, so a change at one changes the value at the other.
     */
    private static boolean isRelated(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    synchronized void addListener(Query query, ValueEventListener listener) {
        registrations.add(new Registration(query, listener));
        deliver(query, listener, false);
    }

    synchronized void removeListener(ValueEventListener listener) {
        Iterator<Registration> iterator = registrations.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().listener == listener) {
                iterator.remove();
            }
        }
    }

    /**
     * Posts the query's value, read when it is delivered; a lasting listener removed before that
     * gets nothing.
     */
    void deliver(final Query query, final ValueEventListener listener, final boolean once) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (once || isRegistered(query, listener)) {
                    listener.onDataChange(query.snapshot());
                }
            }
        });
    }

    private synchronized boolean isRegistered(Query query, ValueEventListener listener) {
        for (Registration registration : registrations) {
            if (registration.query == query && registration.listener == listener) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void put(String path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            return;
        }
        String[] keys = keys(path);
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
    }

    /**
     * Removes the nodes left empty, as the database keeps none.
     */
    private static void prune(Map<?, ?> node) {
        Iterator<?> iterator = node.values().iterator();
        while (iterator.hasNext()) {
            Object child = iterator.next();
            if (child instanceof Map) {
                prune((Map<?, ?>) child);
                if (((Map<?, ?>) child).isEmpty()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Copies a value into the stored form: nodes as sorted maps without empty children, whole
     * numbers as Long, ServerValue.TIMESTAMP as the time of the write.
     */
    private static Object normalize(Object value) {
        if (ServerValue.TIMESTAMP.equals(value)) {
            return System.currentTimeMillis();
        }
        if (value instanceof Map) {
            Map<String, Object> node = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    node.put(String.valueOf(entry.getKey()), child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        return value;
    }

    private static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }
}
