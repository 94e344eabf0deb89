package app.common;

import java.util.ArrayList;

/**
 * First-in, first-out store of items, guarded by a lock shared by all instances.
 */
public class ItemPool {
    public static final Object DATA_CHANGED_LOCK = new Object();
    public ArrayList<PoolItem> items = new ArrayList<>();

    /**
     * Removes and returns the oldest item, or null when the pool is empty.
     */
    public PoolItem acquire() {
        PoolItem item;
        // The lock is static, so acquire and release on every ItemPool instance serialize against
        // each other.
        synchronized (DATA_CHANGED_LOCK) {
            item = null;
            try {
                if (!items.isEmpty()) {
                    item = items.remove(0);
                }
            } catch (Exception ignored) {
            }
        }
        return item;
    }

    public void release(PoolItem item) {
        synchronized (DATA_CHANGED_LOCK) {
            try {
                int length = items.size();
                //once over 50 items, drop the oldest 10
                if (length > 50) {
                    // The size is checked before adding, so the list can hold 51 items; at 51,
                    // indices 10 to 50 are kept and the new item appended, leaving 42.
                    ArrayList<PoolItem> shortList = new ArrayList<>();
                    for (int i = 10; i < length; i++) {
                        shortList.add(items.get(i));
                    }
                    shortList.add(item);
                    items = shortList;
                } else {
                    items.add(item);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
