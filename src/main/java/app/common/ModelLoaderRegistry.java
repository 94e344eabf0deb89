/*
 * Entries are kept in registration order in one list, and every access synchronizes on the
 * registry. Each build call asks every matching factory for a new loader. A single match is
 * returned bare; several are wrapped in a composite that tries them in registration order.
 * Factories receive the registry itself, and Java monitors are reentrant, so a factory's nested
 * build call on the same thread does not block.
 */
package app.common;

import com.bumptech.glide.load.Options;

import java.util.ArrayList;
import java.util.List;

/**
 * Glide's model.MultiModelLoaderFactory: the factories registered per model and data class; build
 * makes the loaders for a pair and combines them when there are several.
 */
public final class ModelLoaderRegistry {

  private final List<Entry<?, ?>> entries = new ArrayList<>();

  public synchronized <Model, Data> void append(Class<Model> modelClass, Class<Data> dataClass,
      ModelLoaderFactory<? extends Model, ? extends Data> factory) {
    // Duplicates are allowed: appending the same factory twice makes build produce two loaders
    // from it.
    entries.add(new Entry<>(modelClass, dataClass, factory));
  }

  /** A loader from the registered factories whose classes match; throws if none matches. */
  @SuppressWarnings("unchecked")
  public synchronized <Model, Data> ModelLoader<Model, Data> build(Class<Model> modelClass, Class<Data> dataClass) {
    List<ModelLoader<Model, Data>> loaders = new ArrayList<>();
    for (Entry<?, ?> entry : entries) {
      // Matching is by supertype. An entry registered for Object and InputStream matches a request
      // for String and InputStream, because Object is assignable from String.
      if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
        // Factories run again on every call, so each build returns new loader instances. The cast
        // is unchecked and relies on the class match above.
        loaders.add((ModelLoader<Model, Data>) entry.factory.build(this));
      }
    }
    if (loaders.isEmpty()) {
      throw new IllegalStateException("No ModelLoader for model " + modelClass + " and data " + dataClass);
    }
    if (loaders.size() == 1) {
      // A single match is returned directly, without the composite wrapper.
      return loaders.get(0);
    }
    // The composite captures the list built in this call, so later appends do not change it.
    return new ModelLoader<Model, Data>() {
      @Override
      public boolean handles(Model model) {
        for (ModelLoader<Model, Data> loader : loaders) {
          if (loader.handles(model)) {
            return true;
          }
        }
        return false;
      }

      @Override
      public LoadData<Data> buildLoadData(Model model, int width, int height, Options options) {
        // The first loader that handles the model and gives load data wins.
        for (ModelLoader<Model, Data> loader : loaders) {
          if (loader.handles(model)) {
            LoadData<Data> loadData = loader.buildLoadData(model, width, height, options);
            if (loadData != null) {
              return loadData;
            }
          }
        }
        // Reached when no loader handles the model or every handling loader returned null. A
        // loader that returns null does not stop the search.
        return null;
      }
    };
  }

  private static final class Entry<Model, Data> {
    final Class<Model> modelClass;
    final Class<Data> dataClass;
    final ModelLoaderFactory<? extends Model, ? extends Data> factory;

    Entry(Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<? extends Model, ? extends Data> factory) {
      this.modelClass = modelClass;
      this.dataClass = dataClass;
      this.factory = factory;
    }
  }
}
