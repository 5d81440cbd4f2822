/*
 * Looks up the device's country code from a remote locale service and caches it in a shared
 * multi-process key-value store. fetchCountryCode runs the request on a new thread. It builds a
 * JSON description of the app and device, signs it with sign, sends both as parameters of a GET
 * request, and stores the returned country code. Whatever happens, the result flag is then posted
 * to the caller's LocationCallback through a handler.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class IpLocaleFetcher {

    private static final String TAG = IpLocaleFetcher.class.getSimpleName();
    private Context context;
    /**
     * Public so callers can read the stored code after a successful callback; RegionInfo reads
     * PREF_KEY_IPLOCALE through it. It is opened on the application context, not the one passed
     * in.
     */
    public MmkvStorage prefs;

    public IpLocaleFetcher(Context context) {
        this.context = context;
        prefs = MmkvStorage
                .openMultiProcess(AppInitApplication.getAppContext(), "framework_location");
    }

    /**
     * success is true only when a country code was received and written to prefs; the fetcher
     * itself is handed back so its prefs can be read.
     */
    public interface LocationCallback {
        void onResult(boolean success, IpLocaleFetcher fetcher);
    }

    /**
     * Computes an HMAC-SHA256 of content under key, both encoded as UTF-8, and returns it as
     * lowercase hex, so the 32-byte digest becomes 64 characters. Returns null when the platform
     * has no HmacSHA256 Mac.
     */
    private static String sign(String content, String key) {
        String ret = null;
        try {
            Mac sha256_hmac = Mac.getInstance("HmacSHA256");
            byte[] hash = null;
            try {
                SecretKeySpec secret_key = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
                sha256_hmac.init(secret_key);
                hash = sha256_hmac.doFinal(content.getBytes("UTF-8"));
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            StringBuffer result = new StringBuffer();
            for (int i = 0; i < hash.length; i++)
                result.append(String.format("%02x", hash[i]));
            ret = result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns at once; the request and the parsing run on a new thread, so the callback is the
     * only way to learn the outcome. callback must be non-null; handler may be null.
     */
    public final void fetchCountryCode(final LocationCallback callback, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean success = false;

                try {
                    String url = ApiConfig.getLocaleServerUrl();
                    // Guarantees the base URL ends with a slash before it is requested.
                    if (!url.endsWith("/")) {
                        url = url + "/";
                    }
                    HttpResponse c = new HttpResponse(url, HttpConstants.HttpMethod.GET);
                    JSONObject json = new JSONObject();

                    json.put("app", context.getPackageName());
                    // getPackageInfo can throw NameNotFoundException, which the catch below turns
                    // into a failed result.
                    json.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
                    json.put("platform", "android");
                    json.put("os_version", Build.VERSION.SDK_INT);
                    // Milliseconds since the epoch, so the signed payload differs on every call.
                    json.put("timestamp", System.currentTimeMillis());

                    HashMap<String, String> params = new HashMap<String, String>();
                    String contend = json.toString();
                    // The signature covers exactly the serialised string sent as content, so both
                    // come from the same toString call.
                    String signature = sign(contend, ApiConfig.getSignatureKey());
                    params.put("content", contend);
                    params.put("signature", signature);

                    c.setParams(params);
                    c.setConnectTimeout(30 * 1000);
                    c.setReadTimeout(30 * 1000);
                    c.execute();

                    if (c.isSuccessful()) {
                        String resp = c.getBody();

                        JSONObject jsonResp = new JSONObject(resp);
                        // A successful HTTP status is not enough: meta.code in the body must also
                        // be 200. A missing meta, data or country_code key throws JSONException
                        // and ends as a failure.
                        int code = jsonResp.getJSONObject("meta").getInt("code");
                        if (code == 200) {
                            JSONObject data = jsonResp.getJSONObject("data");
                            String countryCode = data.getString("country_code");
                            prefs.putString("hs.app.iplocale.PREF_KEY_IPLOCALE", countryCode);
                            success = true;

                        } else {
                            new StringBuilder("failed. code: ").append(jsonResp.getJSONObject("meta").getInt("code"));
                        }
                    } else {
                        c.getError().toString();
                    }
                } catch (Exception e) {
                    // Any exception leaves success false but still reaches the finally block, so
                    // the callback always fires.
                    e.printStackTrace();
                } finally {
                    // Anonymous classes can only capture effectively final locals, hence this copy
                    // of success.
                    final boolean fsuccess = success;

                    // Without a caller handler, the result is delivered on the main thread.
                    Handler h = handler;
                    if (h == null) {
                        h = new Handler(Looper.getMainLooper());
                    }

                    h.post(new Runnable() {

                        @Override
                        public void run() {
                            callback.onResult(fsuccess, IpLocaleFetcher.this);
                        }
                    });
                }
            }

        }).start();
    }
}
