/*
 * Logs a Firebase Analytics event by name with an empty parameter bundle, so only the event name
 * is recorded.
 */
package br.com.beltarel.fastdigit.util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {

    public static void eventoAnalitics(FirebaseAnalytics firebaseAnalytics, String eventName){
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent(eventName, bundle);
    }
}
