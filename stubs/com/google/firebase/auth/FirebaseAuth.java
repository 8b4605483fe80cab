/*
 * Stand-in for Firebase Authentication: sign-in is not rebuilt here. The current user is the
 * account signed in on this device, read from stubs/firebase-auth.properties; none when it names
 * no uid.
 */
package com.google.firebase.auth;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
            Properties settings = new Properties();
            try (InputStream in = FirebaseAuth.class.getResourceAsStream("/firebase-auth.properties")) {
                settings.load(in);
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException("firebase-auth.properties não encontrado", e);
            }
            if (!settings.getProperty("uid", "").isEmpty()) {
                instance.currentUser = new FirebaseUser(settings.getProperty("uid"),
                        settings.getProperty("displayName"), settings.getProperty("provider"),
                        settings.getProperty("photoUrl", ""));
            }
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Replaces the user at once and returns nothing, unlike Firebase, where updateCurrentUser
     * returns a Task that completes later.
     */
    public void updateCurrentUser(FirebaseUser user) {
        currentUser = user;
    }

    public void signOut() {
        currentUser = null;
    }
}
