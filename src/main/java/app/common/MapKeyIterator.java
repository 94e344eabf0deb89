/*
 * Turns an iterator over map entries into one over their keys by overriding IteratorWrapper's
 * transform.
 */
package app.common;

import java.util.Iterator;
import java.util.Map;

public final class MapKeyIterator extends IteratorWrapper {

    public MapKeyIterator(Iterator rawIterator) {
        super(rawIterator);
    }

    @Override
    public Object transform(Object entry) {
        return ((Map.Entry) entry).getKey();
    }
}
