/*
 * Abstract base type with no members; subclasses inherit only Object behavior.
 */
package app.common;

public abstract class AbstractStub {
}
