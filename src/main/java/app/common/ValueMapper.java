/*
 * A single-method mapping from one object to another, usable as a lambda.
 */
package app.common;

/** AndroidX arch's Function: maps a value, e.g. to the LiveData a switchMap follows. */
public interface ValueMapper {

  Object apply(Object value);
}
