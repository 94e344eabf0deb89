/*
 * A single-method factory; ModelLoaderRegistry.build passes itself as the argument when it calls
 * build.
 */
package app.common;

/** Glide's model.ModelLoaderFactory: builds a ModelLoader, using the registry for the loaders it wraps. */
public interface ModelLoaderFactory<T, Y> {

  ModelLoader<T, Y> build(ModelLoaderRegistry multiFactory);
}
