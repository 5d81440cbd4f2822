/*
 * Report filter that routes each entry to one of two sinks based on the count its info reports,
 * and accepts the entry only when one of the sinks handled it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class EventRouter implements ReportFilter {
    private final SessionSink sessionHandler;
    private final ReportSink reportHandler;

    public EventRouter(SessionSink sessionHandler, ReportSink reportHandler) {
        this.sessionHandler = sessionHandler;
        this.reportHandler = reportHandler;
    }

    @Override
    public final boolean accept(ReportEntry reportEntry) {
        boolean result = true;
        int sizeKind = reportEntry.info.getCount();
        if (sizeKind == SessionFiles.Kind.SMALL) {
            sessionHandler.handle(reportEntry);
        } else if (sizeKind == SessionFiles.Kind.LARGE) {
            reportHandler.handle(reportEntry);
        } else {
            // Any count other than the small and large kinds is rejected and goes to neither sink.
            result = false;
        }
        return result;
    }
}
