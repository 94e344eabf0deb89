/*
 * Holds the AppContainer for sync work; the nested SyncCallback keeps a reference back to its
 * repository so an answer can reach it.
 */
package app.common;

/**
 * Keeps what a sync call answered in the local database: SyncCallback receives the answer and
 * stores it through the sync table's DAO (CallbackDispatcher2 kind 20).
 */
public class SyncRepository {
    public final AppContainer dataManager;

    public SyncRepository(AppContainer dataManager) {
        this.dataManager = dataManager;
    }

    /** Receives a sync answer for its repository. */
    public static final class SyncCallback {
        public final SyncRepository repository;

        public SyncCallback(SyncRepository repository) {
            this.repository = repository;
        }
    }
}
