package actions;

import android.os.Handler;

import app.diagnostics.DiagnosticLog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The ANR watchdog (kind 16) posts a heartbeat to the main looper and logs possible_anr when it
 * has not run after the check interval while an activity is started; any other kind is that
 * heartbeat.
 */
public final class AnrWatchdogRunnable implements Runnable {
    public final int kind;
    public final AtomicBoolean heartbeat;
    public final Handler handler;

    public AnrWatchdogRunnable(int kind, AtomicBoolean heartbeat, Handler handler) {
        this.kind = kind;
        this.heartbeat = heartbeat;
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (kind != 16) {
            heartbeat.set(true);
            return;
        }
        try {
            while (true) {
                heartbeat.set(false);
                handler.post(new AnrWatchdogRunnable(0, heartbeat, handler));
                Thread.sleep(7000L);
                if (!heartbeat.get() && DiagnosticLog.startedActivities.get() > 0) {
                    DiagnosticLog.log("WARN", "possible_anr", Collections.singletonMap("timeoutMs", "7000"));
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
