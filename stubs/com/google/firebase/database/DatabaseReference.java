/*
 * Stand-in for the Firebase Realtime Database client's DatabaseReference: one path in the
 * in-memory tree of FirebaseDatabase.
 */
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, 0);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, join(path, pathString));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public void setValue(Object value) {
        database.write(path, Collections.singletonMap("", value));
    }

    public void updateChildren(Map<String, Object> update) {
        database.write(path, update);
    }

    static String join(String base, String child) {
        // Keys with '.', '#', '$', '[' or ']' pass here, while Firebase's child throws
        // DatabaseException for them.
        String trimmed = child.replaceAll("^/+|/+$", "");
        return base.isEmpty() ? trimmed : trimmed.isEmpty() ? base : base + "/" + trimmed;
    }
}
