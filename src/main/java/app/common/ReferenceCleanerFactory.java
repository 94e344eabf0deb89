/*
 * Creates a ReferenceCleaner and starts a new daemon thread named MlKitCleaner, which runs a
 * ReferenceCleanerTask over the cleaner's reference queue and reference set. Each create call
 * starts its own thread, and the daemon flag keeps that thread from holding the process open.
 */
package app.common;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class ReferenceCleanerFactory implements ObjectFactory {

    public static final ObjectFactory FACTORY = new ReferenceCleanerFactory();

    @Override
    public final Object create(ComponentContext c) {
        ReferenceCleaner referenceCleaner = new ReferenceCleaner();
        referenceCleaner.references.add(new ReferenceCleaner.CleanerReference(referenceCleaner, referenceCleaner.queue, referenceCleaner.references, NoopTask.INSTANCE, null));
        ReferenceQueue<Object> queue = referenceCleaner.queue;
        Set<ReferenceCleaner.CleanerReference> references = referenceCleaner.references;
        ReferenceCleanerTask referenceCleanerTask = new ReferenceCleanerTask(queue, references);
        Thread thread = new Thread(referenceCleanerTask, "MlKitCleaner");
        thread.setDaemon(true);
        thread.start();
        return referenceCleaner;
    }
}
