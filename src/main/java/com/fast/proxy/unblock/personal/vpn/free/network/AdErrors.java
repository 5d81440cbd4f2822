/*
 * Builds ErrorInfo values for the ad layer and shortens them into log strings. fromCode maps the
 * library's own numeric codes to fixed messages, while fromVendorCode and fromVendorMessage wrap a
 * third-party SDK failure under one generic message, with the vendor detail in an extras map keyed
 * by vendor name. toLogString flattens an ErrorInfo into a string of at most 35 characters.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Helping methods for creating error info
 */
public final class AdErrors {
    /**
     * Create an ErrorInfo object by error code.
     *
     * @param errorCode error code
     * @return ErrorInfo instance
     */
    public static ErrorInfo fromCode(int errorCode) {
        // Codes without a case, such as 5 to 10 or any above 22, fall through the switch with this
        // initial message unchanged and still yield an ErrorInfo carrying the given code.
        String message = "";

        switch (errorCode) {
            case 1: {
                message = "Calling load() method with null listener or count <= 0";
                break;
            }
            case 2: {
                message = "Placement name not found or is deactivated";
                break;
            }
            case 3: {
                message = "No adItem found in placement";
                break;
            }
            case 4: {
                message = "Loader loads timeout";
                break;
            }
            case 11: {
                message = "Adapter not imported or initialize failed";
                break;
            }
            case 12: {
                message = "Network not reachable";
                break;
            }
            case 13: {
                message = "Network type forbidden";
                break;
            }
            case 14: {
                message = "Reach the frequency cap";
                break;
            }
            case 15: {
                message = "App id or Ad id setting incorrect";
                break;
            }
            case 16: {
                message = "Unsupported banner AdSize";
                break;
            }
            case 17: {
                message = "Invalid mediateVendor config";
                break;
            }
            case 18: {
                message = "Adapter already loaded";
                break;
            }
            case 19: {
                message = "Adapter request timeout";
                break;
            }
            case 20: {
                message = "Request finished but no ad returned";
                break;
            }
            case 21: {
                message = "NativeAd resource load failed";
                break;
            }
            case 22:
                message = "Adapter is initialize failed";
                break;
        }

        return create(errorCode, message);
    }

    /**
     * Create an ErrorInfo object by error code and message
     *
     * @param errorCode    error code
     * @param errorMessage error message
     * @return ErrorInfo instance
     */
    public static ErrorInfo create(int errorCode, String errorMessage) {
        return new ErrorInfo(errorCode, errorMessage);
    }

    /**
     * Create an ErrorInfo object by vendor name and vendor code
     *
     * @param vendorName Name of the vendor
     * @param vendorCode vendor error code
     * @return ErrorInfo instance
     */
    public static ErrorInfo fromVendorCode(final String vendorName, int vendorCode) {
        // Any vendorCode other than 1, 2 or 3 keeps this default text, and only the text is
        // stored, not the numeric code. Example: fromVendorCode("x", 3) gives extras {x=No fill}.
        String vendorMessage = "Internal error";
        switch (vendorCode) {
            case 1:
                vendorMessage = "Invalid request";
                break;
            case 2:
                vendorMessage = "Network error";
                break;
            case 3:
                vendorMessage = "No fill";
                break;

        }
        HashMap<String, Object> extras = new HashMap<>();
        // The vendor name is the only key, so the map holds exactly one entry; a null vendorName
        // becomes a null HashMap key here, whereas fromVendorMessage skips the map for a null or
        // empty name.
        extras.put(vendorName, vendorMessage);
        return new ErrorInfo("3rd SDK internal error", extras);
    }

    public static ErrorInfo fromVendorMessage(final String vendorName, final String vendorMessage) {
        // Extras stay null when vendorName is null or empty, as TextUtils.isEmpty covers both, so
        // the ErrorInfo then carries only the generic message and the vendor text is dropped.
        HashMap<String, Object> extras = null;
        if (!TextUtils.isEmpty(vendorName)) {
            extras = new HashMap<>();
            extras.put(vendorName, vendorMessage);
        }
        return new ErrorInfo("3rd SDK internal error", extras);
    }

    /**
     * Writes the error code, then, only when the code is 90 and extras are non-empty, each extras
     * value prefixed by @#, with null values written as the text null. Keys are not written, and
     * values follow the map's iteration order. Example: code 90 with the single value "No fill"
     * gives "90@#No fill", 11 characters.
     */
    public static String toLogString(ErrorInfo errorInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append(errorInfo.errorCode);
        if (errorInfo.getExtras() != null && !errorInfo.getExtras().isEmpty() &&
                errorInfo.errorCode == 90) {
            for (Map.Entry<String, Object> entry : errorInfo.getExtras().entrySet()) {
                Object object = entry.getValue();
                if (object == null) {
                    sb.append("@#").append("null");
                }else {
                    // Values of 30 or more characters are cut to exactly 30, so with code 90 a
                    // long first value already fills 34 of the 35 characters the final cut keeps.
                    if (object.toString().length() < 30) {
                        sb.append("@#").append(object);
                    } else {
                        sb.append("@#").append(object.toString(), 0, 30);
                    }
                }
            }
        }
        return sb.toString().length() >= 35 ? sb.toString().substring(0, 35) : sb.toString();
    }
}
