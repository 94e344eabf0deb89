/*
 * Declares callbacks for bytes read, stalled delivery, received frame and gzip buffers, available
 * message counts, a status, and closing.
 */
package app.common;

import io.grpc.internal.GzipInflatingBuffer;

public interface DeframerListener {
    void onBytesRead(int i);

    void onDeliveryStalled();

    void onFrameBuffer(FrameBuffer frameBuffer);

    void close();

    void onMessagesAvailable(int i);

    void onGzipBuffer(GzipInflatingBuffer gzipInflatingBuffer);

    void onStatus(io.grpc.j status);
}
