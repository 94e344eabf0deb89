/*
 * Declares a byte-writing target that reports its position and remaining room and can be released.
 */
package app.common;

public interface ByteSink {
    int getPosition();

    int getRemaining();

    void release();

    void write(byte[] data, int offset, int length);

    void writeByte(byte value);
}
