package net.vallara.h5game;

import android.app.Application;

/**
 * Stand-in for the maker's H5 game SDK that AppInitApplication starts. The SDK is outside code that
 * no registry serves; this keeps what it is given (application, consent, user id).
 */
public final class AcbH5GameManager {
    private static Application application;
    private static boolean gdprConsentGranted;
    private static String customerUserId;

    public static void initialize(Application app) {
        application = app;
    }

    public static void setGDPRConsentGranted(boolean granted) {
        gdprConsentGranted = granted;
    }

    public static void setCustomerUserID(String userId) {
        customerUserId = userId;
    }
}
