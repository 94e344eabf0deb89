/*
 * Adapts an okio Buffer to OutputStream so every write lands directly in the buffer; flush and
 * close do nothing, and the buffer stays usable afterward.
 */
package app.common;

import java.io.OutputStream;

import okio.Buffer;

public class BufferSinkOutputStream extends OutputStream {
	public final Buffer buffer;

	public BufferSinkOutputStream(Buffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public void write(int b) {
		// The int is narrowed to its low eight bits, as OutputStream requires.
		buffer.writeByte((byte) b);
	}

	@Override
	public void write(byte[] data, int offset, int byteCount) {
		buffer.write(data, offset, byteCount);
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() {
	}

	@Override
	public String toString() {
		return buffer + ".outputStream()";
	}
}
