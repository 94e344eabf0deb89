package app.common;

import java.lang.reflect.Method;

/**
 * Holds a reflectively looked-up method, whether it was looked up, and a lock.
 */
public class ReflectionCache {

    /**
     * Callers synchronize on lock when reading or setting cachedMethod and methodLoaded.
     */
    public final static Object lock = new Object();

    public static Method cachedMethod;

    /**
     * Separate from cachedMethod so a failed lookup, leaving it null, is not retried.
     */
    public static boolean methodLoaded;

}
