package com.google.firebase.iid;

/**
 * Stand-in for firebase-iid's FirebaseInstanceId. Tokens come from Firebase's server, which is
 * not here, so no token is ever issued (getToken gives null, as the real one does before then).
 */
public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
