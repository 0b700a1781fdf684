// Stand-in for the Firebase Realtime Database's FirebaseDatabase: no database; the one call the
// app makes (setPersistenceEnabled, any number of times) does nothing.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public void setPersistenceEnabled(boolean enabled) {
    }
}
