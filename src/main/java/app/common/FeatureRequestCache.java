package app.common;

import com.instabug.featuresrequest.d.b;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds local data and accessor methods.
 */
public class FeatureRequestCache extends BaseCache<b> {

    public static volatile FeatureRequestCache instance;
    public List<b> items;

    {
        //prevent someone from simply using the constructor, as this instance must be exclusive
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class");
        }
    }

    /**
     * The initializer block runs after super(1) and throws once instance is set. So this
     * constructor works only while no instance exists.
     */
    public FeatureRequestCache() {
        super(1);
        items = new ArrayList<>();
    }

    /**
     * Gets item.
     *
     * @param index the index
     * @return the item
     */
    @Override
    public b getItem(int index) {
        // Throws for any index outside 0 to size() - 1.
        return items.get(index);
    }

    @Override
    public void clear() {
        items.clear();
    }

    /**
     * Add all.
     *
     * @param bList the items to add
     */
    @Override
    public void addAll(List<b> bList) {
        items.addAll(bList);
    }

    @Override
    public List<b> getItems() {
        // Returns the live list, so changes made by a caller change the cache.
        return items;
    }

    /**
     * @return the number of items
     */
    @Override
    public int size() {
        return items.size();
    }
}
