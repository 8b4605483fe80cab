/*
 * Stand-in for Firebase Authentication's UserInfo: one provider's data of a user.
 */
package com.google.firebase.auth;

public interface UserInfo {

    String getUid();
}
