/*
 * Reads lines from an InputStream through an 8192-byte buffer, where pos and end mark the unread
 * bytes. readLine returns the text up to each LF, with a preceding CR dropped. It refills the
 * buffer through fill as needed and gathers a line that crosses a refill in a byte stream. Reading
 * and closing both lock on the source stream. close drops the buffer, which also marks the reader
 * as closed.
 */
package app.common;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    public final Charset charset;
    public byte[] buf;
    public final InputStream source;
    public int end;
    public int pos;

    public LineReader(InputStream source, Charset charset) {
        // Only DEFAULT_CHARSET is accepted. A null charset throws NullPointerException, and any
        // other charset throws IllegalArgumentException.
        if (charset == null) {
            throw null;
        } else if (charset.equals(CharsetConstants.DEFAULT_CHARSET)) {
            this.source = source;
            this.charset = charset;
            this.buf = new byte[8192];
        } else {
            throw new IllegalArgumentException("Unsupported encoding");
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this.source) {
            // A second close finds buf null and does nothing.
            if (this.buf != null) {
                this.buf = null;
                this.source.close();
            }
        }
    }

    public final void fill() throws IOException {
        int result = this.source.read(this.buf, 0, this.buf.length);
        if (result == -1) {
            // End of stream throws instead of returning, so a final line with no LF after it is
            // never returned.
            throw new EOFException();
        }
        this.pos = 0;
        this.end = result;
    }

    public String readLine() throws IOException {
        synchronized (this.source) {
            if (this.buf == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.pos >= this.end) {
                fill();
            }
            for (int i = this.pos; i != this.end; i++) {
                if (this.buf[i] == 10) {
                    // The CR check requires i != pos, so an LF at the start of the unread bytes
                    // never looks at a byte before them. For the bytes a, b, CR, LF the returned
                    // line is ab.
                    int lineEnd = (i != this.pos && this.buf[i - 1] == 13) ? i - 1 : i;
                    String line = new String(this.buf, this.pos, lineEnd - this.pos, this.charset.name());
                    this.pos = i + 1;
                    return line;
                }
            }
            // Collects a line that spans several buffer fills; drops a trailing carriage return
            ByteArrayOutputStream out = new ByteArrayOutputStream(this.end - this.pos + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == 13) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                out.write(this.buf, this.pos, this.end - this.pos);
                // Mark the buffer as empty before refilling it
                this.end = -1;
                fill();
                for (int i = this.pos; i != this.end; i++) {
                    if (this.buf[i] == 10) {
                        if (i != this.pos) {
                            out.write(this.buf, this.pos, i - this.pos);
                        }
                        this.pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
