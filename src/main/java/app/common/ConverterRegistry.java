/*
 * Keeps transcoder entries as from/to class pairs and answers which target classes a source class
 * can be turned into. findConvertibles first tries a direct assignment, then scans the shared
 * entries list while holding the registry's lock.
 */
package app.common;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.ArrayList;
import java.util.List;

public class ConverterRegistry {

    public final List<ConverterEntry<?, ?>> entries = new ArrayList<>();

    /**
     * Returns a list holding only r when from is already assignable to r, e.g. from ArrayList to
     * List. Otherwise r is added once for each matching entry, so two matches give [r, r] and none
     * gives an empty list.
     */
    public synchronized <Z, R> List<Class<R>> findConvertibles(Class<Z> from, Class<R> r) {
        ArrayList<Class<R>> classes = new ArrayList<Class<R>>();
        if (r.isAssignableFrom(from)) {
            classes.add(r);
            return classes;
        }
        for (ConverterEntry<?, ?> entry : entries) {
            if (entry.matches(from, r)) {
                classes.add(r);
            }
        }
        return classes;
    }

    public static final class ConverterEntry<Z, R> {
        public final Class<Z> fromType;
        public final Class<R> toType;
        public final ResourceTranscoder<Z, R> converter;

        public ConverterEntry(Class<Z> fromType, Class<R> toType, ResourceTranscoder<Z, R> converter) {
            this.fromType = fromType;
            this.toType = toType;
            this.converter = converter;
        }

        /**
         * A match needs the entry's source type to accept the candidate and the entry's result
         * type to fit the requested type.
         */
        public boolean matches(Class<?> fromTypeCandidate, Class<?> toTypeCandidate) {
            return fromType.isAssignableFrom(fromTypeCandidate) && toTypeCandidate.isAssignableFrom(toType);
        }
    }
}
