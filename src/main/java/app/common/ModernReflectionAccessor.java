/*
 * Two reflective handles are resolved once per instance, during field initialization: the Unsafe
 * singleton and the override field of AccessibleObject. Either may be null when the runtime hides
 * it. setAccessible tries the normal call first and falls back to writing the override flag only
 * when that call throws. If the fallback cannot run, it throws a JsonIOException that chains the
 * original exception.
 */
package app.common;

import com.google.gson.JsonIOException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Gson's reflection accessor for Java 9 and later (the library's UnsafeReflectionAccessor): when
 * the module system refuses setAccessible, it sets the object's override flag through
 * sun.misc.Unsafe, if the runtime still allows that.
 */
public final class ModernReflectionAccessor extends ReflectionAccessor {
    /**
     * Both loaders turn exceptions into null instead of throwing, so a missing handle only
     * disables the fallback.
     */
    private final Object unsafe = loadUnsafe();
    private final Field overrideField = loadOverrideField();

    @Override
    public void setAccessible(AccessibleObject object) {
        try {
            // On a module that does not open the member, this throws a RuntimeException such as
            // InaccessibleObjectException.
            object.setAccessible(true);
        } catch (RuntimeException refused) {
            if (!makeAccessibleWithUnsafe(object)) {
                throw new JsonIOException("Gson couldn't modify fields for " + object
                        + "\nand sun.misc.Unsafe not found.\nEither write a custom type adapter,"
                        + " or make fields accessible, or include sun.misc.Unsafe.", refused);
            }
        }
    }

    private boolean makeAccessibleWithUnsafe(AccessibleObject object) {
        // A missing handle means the fallback cannot work; it reports false so the caller throws.
        if (unsafe == null || overrideField == null) {
            return false;
        }
        try {
            // Unsafe is reached only through reflection, so there is no compile-time dependency on
            // sun.misc.
            Class<?> unsafeClass = unsafe.getClass();
            Method objectFieldOffset = unsafeClass.getMethod("objectFieldOffset", Field.class);
            // objectFieldOffset gives the position of override inside any AccessibleObject.
            // putBoolean then writes true at that offset in the target, the same flag that
            // setAccessible(true) sets.
            long offset = (Long) objectFieldOffset.invoke(unsafe, overrideField);
            Method putBoolean = unsafeClass.getMethod("putBoolean", Object.class, long.class, boolean.class);
            putBoolean.invoke(unsafe, object, offset, true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static Object loadUnsafe() {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            // theUnsafe is static, so it is read with a null receiver.
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static Field loadOverrideField() {
        try {
            // When the runtime hides this field from reflection, NoSuchFieldException leaves it
            // null and the Unsafe fallback is disabled.
            return AccessibleObject.class.getDeclaredField("override");
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
