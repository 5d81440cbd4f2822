package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Stand-in for the crash-reporting SDK (a kit host run on its own executor) that VpnApplication
 * starts once consent is complete. The SDK and its server are outside code that no registry
 * serves; this keeps the started instance, has its kit capture crashes (ErrorReporter2) and
 * reports nothing.
 */
public final class ReportingSdk {
    static ReportingSdk instance;
    final Context context;
    final ErrorReporter2 errorReporter;
    final ThreadPoolExecutor executor;

    private ReportingSdk(Builder builder) {
        this.context = builder.context;
        this.errorReporter = builder.errorReporter;
        this.executor = builder.executor;
    }

    public static void initialize(ReportingSdk sdk) {
        instance = sdk;
        if (sdk.errorReporter != null) {
            sdk.errorReporter.start(sdk.context);
        }
    }

    public static final class Builder {
        final Context context;
        ErrorReporter2 errorReporter;
        public ThreadPoolExecutor executor;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setErrorReporter(ErrorReporter2 errorReporter) {
            this.errorReporter = errorReporter;
            return this;
        }

        public ReportingSdk build() {
            return new ReportingSdk(this);
        }
    }
}
