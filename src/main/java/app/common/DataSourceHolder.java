/*
 * Holds a SortedKey source and an int flags value, both fixed at construction; NONE is a zero
 * constant.
 */
package app.common;

public class DataSourceHolder {
    public static final int NONE = 0;
    public final int flags;
    public final SortedKey source;

    public DataSourceHolder(SortedKey sortedKey, int i) {
        this.source = sortedKey;
        this.flags = i;
    }
}
