package app.common;

import com.instabug.survey.announcements.cache.AnnouncementCacheManager;
import com.instabug.survey.common.userInteractions.UserInteractionCacheManager;

import java.util.List;

// Handler class for batch saving of user interactions inside db
public class InteractionSyncTask implements Runnable {

    public final String userId;
    public final List interactions;

    public InteractionSyncTask(List interactions, String userId) {
        this.interactions = interactions;
        this.userId = userId;
    }

    /**
     * Saving runs before the announcement interactions are reset. Both steps get the same list,
     * which this task keeps by reference and does not copy.
     */
    @Override
    public void run() {
        // insert interactions inside db
        UserInteractionCacheManager.insertUserInteractions(interactions, userId);
        // reset the user interactions of the announcements
        AnnouncementCacheManager.resetAnnouncementUserInteraction(interactions);
    }
}
