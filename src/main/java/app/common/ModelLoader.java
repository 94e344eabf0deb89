/*
 * A generic two-step contract: a caller asks handles first, then buildLoadData. It receives a
 * LoadData holding the cache key and the fetcher that performs the actual load.
 */
package app.common;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;

/** Glide's model.ModelLoader: turns a model (a String, a Uri, ...) into data a fetcher can load. */
public interface ModelLoader<Model, Data> {

  /** Whether this loader can load the model at all. */
  boolean handles(Model model);

  /** The key and fetcher for the model at the given size, or null if it can't be loaded. */
  LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

  /** The cache key of a model's data and the fetcher that loads it. */
  class LoadData<Data> {
    /**
     * Both fields are final and stored as given, with no null checks.
     */
    public final CacheKey sourceKey;
    public final DataFetcher<Data> fetcher;

    public LoadData(CacheKey sourceKey, DataFetcher<Data> fetcher) {
      this.sourceKey = sourceKey;
      this.fetcher = fetcher;
    }
  }
}
