// Stand-in for firebase-iid's FirebaseInstanceId: the token is this install's id, made once and kept in the app's SharedPreferences.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    // The application is found as Firebase finds it, without a Context from the caller.
    public synchronized String getToken() {
        Context app = ActivityThread.currentApplication();
        if (app == null) {
            return null;
        }
        SharedPreferences prefs = app.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
