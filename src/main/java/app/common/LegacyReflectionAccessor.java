/*
 * Makes a field, method or constructor reflectively accessible by calling setAccessible(true) on
 * it directly, with no check or fallback.
 */
package app.common;

import java.lang.reflect.AccessibleObject;

/**
 * Gson's reflection accessor for Java before 9, where setAccessible always works.
 */
public final class LegacyReflectionAccessor extends ReflectionAccessor {
    @Override
    public void setAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}
