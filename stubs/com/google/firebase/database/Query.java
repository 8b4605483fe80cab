/*
 * Stand-in for the Firebase Realtime Database client's Query: reads its node of the in-memory
 * tree of FirebaseDatabase, ordered by a child and cut to the last n children.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final int limit;

    Query(FirebaseDatabase database, String path, String orderBy, int limit) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    /**
     * Children without that child come first, then false, true, numbers, texts and nodes, each
     * ascending; ties keep the order of their keys.
     */
    public Query orderByChild(String child) {
        return new Query(database, path, child, limit);
    }

    /**
     * A zero or negative limit means no limit here, while Firebase's limitToLast throws
     * IllegalArgumentException for it.
     */
    public Query limitToLast(int limit) {
        return new Query(database, path, orderBy, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(this, listener, true);
    }

    /**
     * Drops the listener from every query it was added to, while Firebase removes it only from
     * this location.
     */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }

    @SuppressWarnings("unchecked")
    DataSnapshot snapshot() {
        DatabaseReference ref = new DatabaseReference(database, path);
        Object value = database.read(path);
        if (!(value instanceof Map) || (orderBy == null && limit == 0)) {
            return new DataSnapshot(ref, value);
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
        if (orderBy != null) {
            Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    // Ties keep plain string key order, so "10" comes before "9", while Firebase
                    // puts integer keys first in numeric order.
                    return compareValues(FirebaseDatabase.valueAt(a.getValue(), orderBy),
                            FirebaseDatabase.valueAt(b.getValue(), orderBy));
                }
            });
        }
        if (limit > 0 && children.size() > limit) {
            children = children.subList(children.size() - limit, children.size());
        }
        Map<String, Object> ordered = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            ordered.put(child.getKey(), child.getValue());
        }
        return new DataSnapshot(ref, ordered);
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0 || a == null || a instanceof Map) {
            return rank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        return value instanceof String ? 3 : 4;
    }
}
