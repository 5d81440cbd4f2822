package com.google.firebase;

/**
 * Stand-in for Firebase's FirebaseApp (no registry serves the old SDK the copied code was built
 * on): only the listener type, under its ProGuard name, that FirebaseAppListener implements.
 */
public class FirebaseApp {
    /** A FirebaseApp listener; the copied implementer adds no members. */
    public interface a {
    }
}
