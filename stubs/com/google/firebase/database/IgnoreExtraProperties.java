/*
 * Stand-in for the Firebase Realtime Database client's IgnoreExtraProperties: stored children
 * without a field are skipped when a class is read, as DataSnapshot.getValue(Class) does.
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
