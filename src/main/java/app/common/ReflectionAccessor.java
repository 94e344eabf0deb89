package app.common;

import java.lang.reflect.AccessibleObject;

/**
 * Makes reflected members accessible, with an implementation chosen by the runtime version.
 */
public abstract class ReflectionAccessor {

    /**
     * Chosen once at class load; major version below 9 uses the legacy implementation.
     */
    public static final ReflectionAccessor impl = BuildInfo.majorVersion < 9
            ? new LegacyReflectionAccessor() : new ModernReflectionAccessor();

    public abstract void setAccessible(AccessibleObject object);
}
