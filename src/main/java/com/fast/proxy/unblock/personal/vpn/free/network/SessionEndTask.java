/*
 * Ends the session through endSession2, but only while the session store still holds the WAIT_END
 * flag.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class SessionEndTask implements Runnable {
    final SessionManager session;

    public SessionEndTask(SessionManager session) {
        this.session = session;
    }


    @Override
    public final void run() {
        if (session.sessionStore.getBoolean("hs.app.session.WAIT_END", false)) {
            session.endSession2();
        }
    }
}
