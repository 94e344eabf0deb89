/*
 * Adds an EventBuilder's events to a PersistedEvents store under an AccessTokenAppIdPair: the
 * store is read from com.facebook.appevents.c.b(), updated, then passed to c.c(). Both levels are
 * wrapped in CrashGuard checks, so any Throwable goes to CrashGuard.handleThrowable instead of
 * leaving run().
 */
package app.common;

import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.PersistedEvents;

public final class PersistEventsTask implements Runnable {
    public final AccessTokenAppIdPair pair;
    public final EventBuilder request;

    public PersistEventsTask(AccessTokenAppIdPair pair, EventBuilder eventBuilder) {
        this.pair = pair;
        this.request = eventBuilder;
    }

    @Override
    public void run() {
        if (!CrashGuard.isCrashing(this)) {
            try {
                AccessTokenAppIdPair accessTokenAppId = this.pair;
                EventBuilder eventBuilder = this.request;
                // Locking the class object makes the read, add and write one unit for all code
                // synchronized on the same class, so concurrent tasks cannot overwrite each
                // other's additions.
                synchronized (com.facebook.appevents.c.class) {
                    if (!CrashGuard.isCrashing(com.facebook.appevents.c.class)) {
                        try {
                            PersistedEvents persistedEvents = com.facebook.appevents.c.b();
                            persistedEvents.addEvents(accessTokenAppId, eventBuilder.getEvents());
                            com.facebook.appevents.c.c(persistedEvents);
                        } catch (Throwable throwable) {
                            CrashGuard.handleThrowable(throwable, com.facebook.appevents.c.class);
                        }
                    }
                }
            } catch (Throwable throwable) {
                CrashGuard.handleThrowable(throwable, this);
            }
        }
    }
}
