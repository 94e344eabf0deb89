/*
 * Named background task that cancels one framed stream: it skips bytesToSkip from source, calls f0
 * on the connection's s with the stream id and CANCEL, then removes the id from t_3. If the skip
 * throws, the later steps do not run.
 */
package app.common;

import com.squareup.okhttp.internal.NamedRunnable;
import com.squareup.okhttp.internal.framed.ErrorCode;

import java.io.IOException;

public class StreamCancelTask extends NamedRunnable {
    public final com.squareup.okhttp.internal.framed.c connection;
    public final int streamId;
    public final okio.b source;
    public final int bytesToSkip;

    public StreamCancelTask(final com.squareup.okhttp.internal.framed.c connection,
                     final String format, final Object[] args, final int streamId,
                     final okio.b source, final int bytesToSkip, final boolean finished) {
        super(format, args);
        this.connection = connection;
        this.streamId = streamId;
        this.source = source;
        this.bytesToSkip = bytesToSkip;
    }

    @Override
    public void execute() {
        try {
            source.skip(bytesToSkip);
            connection.s.f0(streamId, ErrorCode.CANCEL);
            // Removal holds the connection's monitor, so it is serialised with other code
            // synchronized on that object.
            synchronized (connection) {
                connection.t_3.remove(streamId);
            }
        } catch (IOException ex) {
            // Failures while cancelling are ignored.
        }
    }
}
