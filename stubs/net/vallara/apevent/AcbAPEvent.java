package net.vallara.apevent;

import android.app.Application;

/**
 * Stand-in for the maker's AP event SDK that AppInitApplication starts. The SDK is outside code
 * that no registry serves; this keeps what it is given (application, consent, user id).
 */
public final class AcbAPEvent {
    private static Application application;
    private static boolean gdprConsentGranted;
    private static String customerUserId;

    public static void initialize(Application app) {
        application = app;
    }

    public static void setGdprConsentGranted(boolean granted) {
        gdprConsentGranted = granted;
    }

    public static void setCustomerUserId(String userId) {
        customerUserId = userId;
    }
}
