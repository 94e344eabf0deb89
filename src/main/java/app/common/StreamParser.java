/*
 * Declares a parser that is set up through queueInput, fed byte chunks through parse and reset
 * through flush, along with a factory that creates one per stream type and representation.
 * IdGenerator produces sequential numeric ids with an optional session prefix, while
 * Representation and KeyInfo carry ids, key entries and raw bytes.
 */
package app.common;

import com.google.android.exoplayer2.ParserException;

import java.util.Collections;
import java.util.List;

public interface StreamParser {

    void flush();

    void parse(ParsableByteArray input, boolean startOfPacket) throws ParserException;

    void queueInput(PtsTimestampAdjuster ptsTimestampAdjuster, ExtractorOutput chunkExtractor, IdGenerator idGenerator);

    public interface ParserFactory {
        StreamParser createParser(int streamType, Representation representation);
    }

    public static final class IdGenerator {
        public final String prefix;
        public final int start;
        public final int step;
        public String id;
        /**
         * Integer.MIN_VALUE marks that no id has been generated yet, and both getters throw until
         * generateNewId has run once.
         */
        public int nextValue;

        /**
         * The first call yields start and each later call adds step; for sessionId 5, start 1 and
         * step 16 the ids are "5/1", "5/17" and "5/33".
         */
        public void generateNewId() {
            int i = nextValue;
            if (i == Integer.MIN_VALUE) {
                i = start;
            } else {
                i += step;
            }
            nextValue = i;
            id = prefix + nextValue;
        }

        public String getId() {
            if (nextValue != Integer.MIN_VALUE) {
                return id;
            }
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }

        public int getNumericId() {
            int i = nextValue;
            if (i != Integer.MIN_VALUE) {
                return i;
            }
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }

        public IdGenerator(int sessionId, int start, int step) {
            String str;
            // Integer.MIN_VALUE as sessionId means no session, which gives ids made of the bare
            // number, such as "1".
            if (sessionId != Integer.MIN_VALUE) {
                StringBuilder sb = new StringBuilder();
                sb.append(sessionId);
                sb.append("/");
                str = sb.toString();
            } else {
                str = "";
            }
            this.prefix = str;
            this.start = start;
            this.step = step;
            this.nextValue = Integer.MIN_VALUE;
        }
    }

    static final class Representation {
        public final List<KeyInfo> entries;
        public final String id;
        public final byte[] payload;

        public Representation(int unused, String id, List<KeyInfo> entries, byte[] payload) {
            this.id = id;
            // A null list becomes an empty list; otherwise the caller's list is wrapped read-only,
            // so later changes the caller makes still show through.
            this.entries = entries == null ? Collections.emptyList() : Collections.unmodifiableList(entries);
            this.payload = payload;
        }
    }

    final class KeyInfo {
        public final String name;
        public final byte[] data;

        public KeyInfo(String name, int unused, byte[] data) {
            this.name = name;
            this.data = data;
        }

    }
}
