/*
 * Stand-in for the Firebase Realtime Database client's ServerValue: FirebaseDatabase writes the
 * time of the write in its place.
 */
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {

    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
