/*
 * Backs a cart list adapter with two parallel lists, one of view types and one of values. They
 * stay the same length because add and clear always change both.
 */
package app.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows a cart list shows, in order, each with its view type and the value it shows.
 */
public final class CartDataStore {

    private final List<Integer> types = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public void clear() {
        types.clear();
        values.clear();
    }

    public void add(int type, Object value) {
        types.add(type);
        values.add(value);
    }

    public int size() {
        return types.size();
    }

    public int getType(int position) {
        // A position outside 0..size()-1 throws IndexOutOfBoundsException.
        return types.get(position);
    }

    public Object getValue(int position) {
        return values.get(position);
    }

    /**
     * The position of the first row of the type, or -1.
     */
    public int indexOfType(int type) {
        // The int is boxed, so indexOf matches by value: rows typed [3, 1, 1] give 1 for type 1.
        return types.indexOf(type);
    }
}
