/*
 * Runs a clean-up action after the watched object becomes phantom reachable. The collector puts
 * each CleanerReference on the shared queue, the cleaner thread takes it off and calls clean, and
 * the synchronized set holds every reference still waiting.
 */
package app.common;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * ML Kit's cleaner (the library's Cleaner): runs an object's clean-up action once the object is
 * garbage collected. Each watched object has a CleanerReference in references; the collector
 * queues it on queue, where the "MlKitCleaner" thread (ReferenceCleanerTask) picks it up.
 */
public final class ReferenceCleaner {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    /**
     * Keeps each CleanerReference strongly reachable; a reference that were itself collected would
     * never be queued and its action would never run.
     */
    public final Set<CleanerReference> references = Collections.synchronizedSet(new HashSet<>());

    /**
     * Watches one object and holds its clean-up action. The last constructor argument is not used
     * (the factory passes null).
     */
    public static final class CleanerReference extends PhantomReference<Object> {
        public final Set<CleanerReference> references;
        public final Runnable action;

        public CleanerReference(Object referent, ReferenceQueue<Object> queue, Set<CleanerReference> references,
                                Runnable action, Object unused) {
            super(referent, queue);
            this.references = references;
            this.action = action;
        }

        /**
         * Runs the action, at most once, and stops watching.
         */
        public void clean() {
            // remove returns true only for the first caller, so the action runs at most once even
            // if clean is called both directly and by the cleaner thread.
            if (references.remove(this)) {
                // Clears the reference before the action so the referent's memory can be
                // reclaimed.
                clear();
                action.run();
            }
        }
    }
}
