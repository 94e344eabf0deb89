/*
 * Concrete class with no fields or methods of its own.
 */
package app.common;

public class EmptyPlaceholder {
}
