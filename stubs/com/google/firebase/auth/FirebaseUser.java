/*
 * Stand-in for Firebase Authentication's FirebaseUser: an account of one provider (google.com or
 * facebook.com), whose provider data is the account itself.
 */
package com.google.firebase.auth;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class FirebaseUser implements UserInfo {

    private final String uid;
    private final String displayName;
    private final String provider;
    private final String photoUrl;

    public FirebaseUser(String uid, String displayName, String provider, String photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.provider = provider;
        this.photoUrl = photoUrl;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<String> getProviders() {
        return Collections.singletonList(provider);
    }

    public Uri getPhotoUrl() {
        return photoUrl == null || photoUrl.isEmpty() ? null : Uri.parse(photoUrl);
    }

    /**
     * Gives only this user, while Firebase's list also holds an entry for the firebase provider
     * itself.
     */
    public List<? extends UserInfo> getProviderData() {
        return Collections.singletonList(this);
    }
}
