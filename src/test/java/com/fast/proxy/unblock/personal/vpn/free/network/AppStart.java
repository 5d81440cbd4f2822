/*
 * Runs the whole app under Robolectric with the Host subclass of VpnApplication against local
 * servers, printing each screen's visible text instead of asserting. startServers writes
 * target/device.properties in @BeforeClass, so the URLs are in place when the application starts.
 * Host registers the VPN and billing binders before super.onCreate. launch follows the chain of
 * started activities and does its UI work through onMain, because instrumentation looper mode
 * gives the main looper its own thread. The start test launches twice, then connects and
 * disconnects through pressConnect when the second launch ends on MainActivity.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import net.vallara.service.iap.ReceiptServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The start (README): does the host's part and no more. It starts the stand-in servers, points the
 * device properties at them, registers the billing and VPN services' binders, launches the
 * manifest's LAUNCHER activity twice (a first launch and the next), follows each started activity
 * and prints what each screen shows. Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.Host.class)
@org.robolectric.annotation.LooperMode(org.robolectric.annotation.LooperMode.Mode.INSTRUMENTATION_TEST)
public class AppStart {
    /**
     * The manifest's VpnApplication, with the host's part done before its onCreate, as a device has
     * it ready before the app starts: the package's signature and the services' binders.
     */
    public static class Host extends VpnApplication {
        @Override
        public void onCreate() {
            // registerServices comes before super.onCreate so the binders and the package
            // signature exist when the application's own start runs.
            registerServices(this);
            super.onCreate();
        }
    }

    static VpnApiServer api;
    static ConfigServer config;
    static ReceiptServer receipts;
    static ServiceController<VpnConnectService> vpn;

    @BeforeClass
    public static void startServers() throws Exception {
        api = new VpnApiServer();
        receipts = ReceiptServer.start();
        Map<String, String> values = new HashMap<>();
        // vpn_api and iap_verify point back at the local servers, so the app's calls stay on this
        // host.
        values.put("vpn_api", api.getUrl());
        values.put("vpn_host", "127.0.0.1");
        values.put("vpn_port", "1194");
        values.put("iap_verify", receipts.verifyUrl());
        values.put("vpn_hash_key", "start-hash-key");
        values.put("vpn_sig_key", "start-sig-key");
        config = new ConfigServer(values);
        Files.createDirectories(Paths.get("target"));
        // Two properties: the remote config server and the receipt stats URL.
        Files.write(Paths.get("target/device.properties"), ("debug.remoteconfig.server=" + config.getUrl()
                + "\ndebug.iap.stats=" + receipts.statsUrl() + "\n").getBytes("UTF-8"));
    }

    @AfterClass
    public static void stopServers() throws Exception {
        // The file is deleted before the servers stop, so it is gone even if a stop throws.
        Files.deleteIfExists(Paths.get("target/device.properties"));
        config.stop();
        receipts.stop();
        api.stop();
    }

    /** The host's services: the store's billing service and the app's VPN service bind. */
    static void registerServices(Application app) {
        // The VPN service is created once; every bind to VpnConnectService gets its binder, and
        // the same controller later takes the start commands.
        vpn = Robolectric.buildService(VpnConnectService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnConnectService.class), vpn.get().onBind(new Intent()));
        // An installed app is signed; the host's package record gets a signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(readSignature())};
        // The billing intent gets a resolve entry naming the store's billing service, so a lookup
        // of the intent finds a service; binding to it returns the in-process InAppBillingService
        // binder.
        Intent bind = BillingConnection.createIntent();
        ResolveInfo store = new ResolveInfo();
        store.serviceInfo = new android.content.pm.ServiceInfo();
        store.serviceInfo.packageName = "com.android.vending";
        store.serviceInfo.name = InAppBillingService.class.getName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, store);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(store.serviceInfo.packageName, store.serviceInfo.name),
                Robolectric.setupService(InAppBillingService.class).onBind(bind));
    }

    /** The host's signing certificate (a self-signed one, test data beside this class's resources). */
    static byte[] readSignature() {
        // The certificate is read from the test classpath; an IO failure is rethrown unchecked so
        // callers need no throws clause.
        try (java.io.InputStream in = AppStart.class.getResourceAsStream("/host-signature.der")) {
            return in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and the app's threads run for about the given time. */
    static void run(long millis) throws InterruptedException {
        // Works in 50 ms slices: each advances the main looper's clock by 50 ms, then sleeps 50 ms
        // of real time for background threads. run(1500) is 30 slices, and 120 rounds up to three.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** The system's VPN consent dialog, started for a result: the user allows it. */
    static void answerConsent(Activity activity) {
        org.robolectric.shadows.ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        // Only a pending for-result start is answered, with RESULT_OK and no data; when none is
        // pending nothing happens.
        if (consent != null) {
            System.out.println("VPN consent asked: " + consent.intent + "; allowed");
            shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null);
        }
    }

    /**
     * Presses the main screen's connect control; the host allows the VPN consent when asked and
     * hands the service starts to the VPN service.
     */
    static void pressConnect(Activity main) {
        // Consent is answered after the click so its request exists, and service starts are
        // delivered last so a start sent on the consent result is included.
        onMain(() -> main.findViewById(R.id.main_connect).performClick());
        onMain(() -> answerConsent(main));
        onMain(AppStart::deliverServiceStarts);
    }

    /** Hands each service start the app asked for to the VPN service, as the host does. */
    static void deliverServiceStarts() {
        Intent started;
        // Drains every queued service start. Only starts addressed to VpnConnectService reach the
        // controller, as flags 0 and start id 1; a start with no component is printed, and any
        // other start is dropped.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent() == null) {
                System.out.println("service start without a component: " + started);
            } else if (VpnConnectService.class.getName().equals(started.getComponent().getClassName())) {
                vpn.withIntent(started).startCommand(0, 1);
            }
        }
    }

    /** Launches the LAUNCHER activity and follows each started activity; returns the last screen. */
    @SuppressWarnings("unchecked")
    static Activity launch(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher activity comes from the manifest; if none resolves, launcher is null and
        // the next line throws.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        System.out.println("== " + name);
        Activity activity = null;
        // Each pass builds the activity the previous one started; the loop ends when an activity
        // starts nothing, or returns early when the started class is not on the classpath.
        while (intent != null) {
            Class<? extends Activity> type;
            try {
                type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                System.out.println("[" + intent.getComponent().getShortClassName() + "] not in the build; the start stops here");
                return activity;
            }
            // A one-element array carries the activity out of the lambda, which cannot assign a
            // local; next is an effectively final copy of intent for the same reason.
            Activity[] started = new Activity[1];
            Intent next = intent;
            onMain(() -> started[0] = Robolectric.buildActivity(type, next).setup().get());
            activity = started[0];
            // The 1.5 s run lets the screen's delayed work and network replies land before it is
            // printed and its next start is read.
            run(1500);
            onMain(() -> print(started[0]));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** The main looper runs on its own thread here, as on a device; UI work goes to it. */
    static void onMain(Runnable work) {
        // runOnMainSync blocks until the work has run on the main thread, so the caller sees its
        // effects on return.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().runOnMainSync(work);
    }

    static void print(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + (activity.isFinishing() ? ", finished" : "") + "]");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped with its whole subtree. Text views print only when
        // their text is non-empty, and children keep the same indent, so the output is a flat list
        // in layout order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    @Test
    public void start() throws Exception {
        launch("first launch");
        // The first registration went out before the remote config arrived; VpnManager2 retries a
        // minute later. The host's clock moves on a minute.
        shadowOf(Looper.getMainLooper()).idleFor(61, java.util.concurrent.TimeUnit.SECONDS);
        run(1500);
        Activity main = launch("next launch");
        // Connect and disconnect are tried only when the second launch ends on MainActivity;
        // otherwise the test ends after printing the screens.
        if (main instanceof MainActivity) {
            System.out.println("== connect");
            pressConnect(main);
            run(3000);
            onMain(() -> print(main));
            System.out.println("== disconnect");
            // The same control pressed a second time is the disconnect step, and it goes through
            // the same consent and service-start handling.
            pressConnect(main);
            run(500);
            onMain(() -> print(main));
            // A dialog raised by the disconnect is printed as well, but only while it is still
            // showing.
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("[" + dialog.getClass().getSimpleName() + "]");
                onMain(() -> print(dialog.getWindow().getDecorView(), "  "));
            }
        }
    }
}
