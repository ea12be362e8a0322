package anr;

import java.util.concurrent.ThreadFactory;

/**
 * Daemon worker threads for the ANR monitor's background tasks.
 */
public class AnrThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "VerbAnr-Worker");
        thread.setDaemon(true);
        return thread;
    }
}
