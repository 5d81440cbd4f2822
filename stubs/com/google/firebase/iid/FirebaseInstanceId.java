package com.google.firebase.iid;

/**
 * Stand-in for firebase-iid's FirebaseInstanceId. Tokens come from Firebase's server, which is
 * not here: in its place the first getToken issues a random registration token for this app
 * instance, kept after that.
 */
public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a random UUID at once, never null; the real getToken returns null until Firebase's
     * server has issued a token, which it fetches in the background.
     */
    public synchronized String getToken() {
        if (token == null) {
            token = java.util.UUID.randomUUID().toString();
        }
        return token;
    }

    /** The token store (ProGuard name q, as the copied token files call it): q saves a token. */
    public static final class Store {
        private final java.util.Map<String, String> tokens = new java.util.HashMap<>();

        public synchronized void q(String subtype, String entity, String scope, String token, String appVersion) {
            tokens.put(subtype + "|" + entity + "|" + scope, token + "|" + appVersion);
        }
    }

    /** The app's metadata (ProGuard name b): d() is the app version the token was issued for. */
    public static final class Metadata {
        String appVersion;

        public String d() {
            return appVersion;
        }
    }

    /** The auto-init switch (ProGuard name a): q() tells whether tokens sync by themselves. */
    public static final class a {
        public final FirebaseInstanceId this$0;
        boolean enabled = true;

        a(FirebaseInstanceId outer) {
            this.this$0 = outer;
        }

        public boolean q() {
            return enabled;
        }
    }

    public static final Store q = new Store();
    public final Metadata b = new Metadata();
    boolean syncRequested;

    /** Asks for a token sync; with no Firebase server here none ever completes. */
    public static void d(FirebaseInstanceId instanceId) {
        instanceId.syncRequested = true;
    }
}
