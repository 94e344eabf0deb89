/*
 * A named runnable that, when executed, first requires connection.j to be non-null. It then
 * removes its stream id from the connection's t_3 collection while synchronized on the connection.
 */
package app.common;

import com.squareup.okhttp.internal.NamedRunnable;
import com.squareup.okhttp.internal.framed.ErrorCode;
import com.squareup.okhttp.internal.framed.FramedConnection;

import java.util.Objects;

public class RemoveStreamTask extends NamedRunnable {
	public final FramedConnection connection;
	public final int streamId;

	public RemoveStreamTask(FramedConnection connection, String format, Object[] args, int streamId, ErrorCode errorCode) {
		super(format, args);
		this.connection = connection;
		this.streamId = streamId;
	}

	@Override
	public void execute() {
		Objects.requireNonNull(connection.j);
		synchronized (connection) {
			connection.t_3.remove(streamId);
		}
	}
}
