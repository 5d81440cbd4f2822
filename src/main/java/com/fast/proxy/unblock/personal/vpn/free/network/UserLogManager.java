/*
 * Owns the current session's user log writer. setSession closes the old writer and, when a session
 * id is given and custom log collection is enabled, opens a rotating file named after that session
 * in the provider's directory. Otherwise a shared no-op writer is used. cleanUpLogFiles deletes
 * files in that directory whose session id is not in the keep set.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import java.io.File;
import java.util.Set;

final class UserLogManager {
    private static final NoOpLogWriter NO_OP_LOG_WRITER;
    private final Context context;
    private final LogFileProvider directoryProvider;
    LogWriter logWriter;

    /**
     * Stateless writer used when no session log is active; its reads return null, so callers must
     * handle a null log.
     */
    static final class NoOpLogWriter implements LogWriter {
        private NoOpLogWriter() {
        }

        @Override
        public final void deleteLog() {
        }

        @Override
        public final byte[] getLogBytes() {
            return null;
        }

        @Override
        public final void closeQueue() {
        }

        @Override
        public final ByteString getLogPayload() {
            return null;
        }

        @Override
        public final void append2(long timestamp, String message) {
        }
    }

    public interface LogFileProvider {
        File getDirectory();
    }

    static {
        NO_OP_LOG_WRITER = new NoOpLogWriter();
    }

    UserLogManager(Context context, LogFileProvider logFileProvider) {
        this(context, logFileProvider, null);
    }

    UserLogManager(Context context, LogFileProvider logFileProvider, String sessionId) {
        this.context = context;
        this.directoryProvider = logFileProvider;
        // Assigned before setSession runs, so its first closeQueue call has a non-null writer to
        // close.
        this.logWriter = NO_OP_LOG_WRITER;
        setSession(sessionId);
    }

    final void deleteLog() {
        this.logWriter.deleteLog();
    }

    final void setSession(String sessionId) {
        this.logWriter.closeQueue();
        this.logWriter = NO_OP_LOG_WRITER;
        if (sessionId != null) {
            // Custom log collection is enabled by default when the preference is absent; when it
            // is disabled the no-op writer stays in place.
            if (PreferenceUtils.getBoolean(this.context, "com.crashlytics.CollectCustomLogs", true)) {
                this.logWriter = new RotatingLogFile(new File(this.directoryProvider.getDirectory(), new StringBuilder("crashlytics-userlog-").append(sessionId).append(".temp").toString()));
            } else {
                Logger.log();
            }
        }
    }

    final void cleanUpLogFiles(Set<String> sessionIdsToKeep) {
        File[] logFiles = this.directoryProvider.getDirectory().listFiles();
        // listFiles returns null if the directory is missing or cannot be read, in which case
        // nothing is deleted.
        if (logFiles != null) {
            for (File file : logFiles) {
                String name = file.getName();
                int suffixIndex = name.lastIndexOf(".temp");
                if (suffixIndex != -1) {
                    // strip the "crashlytics-userlog-" prefix and ".temp" suffix to get the session id
                    name = name.substring(20, suffixIndex);
                }
                // Names without the .temp suffix are compared whole, so such files are deleted
                // unless the keep set holds the full file name.
                if (!sessionIdsToKeep.contains(name)) {
                    file.delete();
                }
            }
        }
    }
}
