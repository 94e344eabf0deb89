/*
 * Creates daemon threads named with a fixed prefix followed by a per-factory counter that starts
 * at 1, so these threads do not keep the JVM from exiting.
 */
package app.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class NamedDaemonThreadFactory implements ThreadFactory {

    /**
     * AtomicLongFieldUpdater requires the named field to be a non-static volatile long, so
     * renaming b or changing its type makes this initializer throw.
     */
    public static final AtomicLongFieldUpdater<NamedDaemonThreadFactory> COUNTER_UPDATER = AtomicLongFieldUpdater.newUpdater(NamedDaemonThreadFactory.class, "b");
    public final String namePrefix;
    // Thread counter; the updater above looks this field up by name
    public volatile long b;

    public NamedDaemonThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet is atomic, so concurrent calls get distinct numbers; a prefix of "io-"
        // gives "io-1", then "io-2".
        Thread t = new Thread(r, this.namePrefix + COUNTER_UPDATER.incrementAndGet(this));
        t.setDaemon(true);
        return t;
    }
}
