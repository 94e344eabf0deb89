/*
 * The map is fetched once, at construction, through reflection on a private field, then exposed as
 * a public final field. Every read or write goes straight to the store's own backing map, with no
 * copying and no synchronization. If the field cannot be found, construction fails with an
 * IllegalStateException.
 */
package app.common;

import androidx.lifecycle.ViewModelStore;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * A screen's ViewModelStore seen as the map of view models it keeps by key, the form in which
 * ViewModelProvider reads and fills it. The map is the store's own, so a model put here is the one
 * a ViewModelProvider over the same store hands out under that key, and the other way round.
 * put keeps a model and returns the one it replaced without clearing it.
 */
public final class ModelStore {
    public final Map<String, BaseViewModel> map;

    public ModelStore(ViewModelStore store) {
        map = modelsOf(store);
    }

    /**
     * The store keeps its models in a private map (mMap) that only ViewModelProvider's package can
     * reach, so it is read reflectively.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, BaseViewModel> modelsOf(ViewModelStore store) {
        try {
            // The field name depends on the library's internal layout; if it changes,
            // getDeclaredField throws and construction fails.
            Field field = ViewModelStore.class.getDeclaredField("mMap");
            field.setAccessible(true);
            // The cast is unchecked. A stored ViewModel that is not a BaseViewModel raises
            // ClassCastException only when it is read through this typed map.
            return (Map<String, BaseViewModel>) field.get(store);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ViewModelStore keeps no map of models", e);
        }
    }
}
