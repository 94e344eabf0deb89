/*
 * A single-method contract that returns an untyped Object, so callers must cast the component it
 * builds.
 */
package app.common;

/**
 * Builds one Firebase component from the components it depends on (the library's
 * ComponentFactory).
 */
public interface ObjectFactory {
    Object create(ComponentContext container);
}
