/*
 * Makes daemon threads whose names depend on the kind passed in, so these worker threads never
 * keep the process alive by themselves.
 */
package app.runtime;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory implements ThreadFactory {

    public final int threadKind;

    public DaemonThreadFactory(int i) {
        this.threadKind = i;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        int i = this.threadKind;
        // Only kind 0 gives "kstream-menu-http". Any other value, negative ones included, gives
        // "kstream-diagnostics".
        if (i == 0) {
            Thread thread = new Thread(runnable, "kstream-menu-http");
            thread.setDaemon(true);
            return thread;
        }
        Thread thread2 = new Thread(runnable, "kstream-diagnostics");
        thread2.setDaemon(true);
        return thread2;
    }
}
