/*
 * Orders OrderedItem values by ascending sortOrder. With 2 and 5, the result is 2 minus 5, which
 * is negative, so 2 comes first.
 */
package app.common;

import java.util.Comparator;

public class ItemOrderComparator implements Comparator {


    public ItemOrderComparator(ItemListOwner owner) {
        super();
    }


    @Override
    public int compare(Object a, Object b) {
        OrderedItem c = (OrderedItem) a;
        OrderedItem d = (OrderedItem) b;
        return (c.sortOrder) - (d.sortOrder);
    }
}
