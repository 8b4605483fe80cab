/*
 * Stand-in for the Firebase Realtime Database client's DatabaseError, the cause given to
 * ValueEventListener.onCancelled.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
