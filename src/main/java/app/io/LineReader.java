package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads lines from an InputStream through a fixed size byte buffer, similar to
 * {@link java.io.BufferedReader}.
 *
 * <p>Reading and closing are synchronized on the underlying {@code InputStream}. Only the charset
 * {@link StandardCharsets#US_ASCII} is supported.
 *
 * <p>Closing the {@code LineReader} also closes the underlying {@code InputStream}.
 */
public class LineReader implements Closeable {

    /**
     * The {@code InputStream}
     */
    public final InputStream source;

    /**
     * The buffer, or {@code null} if the reader is closed
     */
    public byte[] buffer;

    /**
     * The read position in the buffer
     */
    public int pos;

    /**
     * One greater than the index of the last element in the buffer; {@code end - pos} gives the number
     * of unread bytes in the buffer
     */
    public int end;

    /**
     * The charset used to decode bytes into chars.
     */
    public final Charset charset;

    /**
     * Create a {@code LineReader} that reads data from the given {@code InputStream} and decodes the
     * bytes as characters according to the specified {@code charset}.
     *
     * @param in the input stream to read from.
     * @param charset specify charset used for decoding
     * @throws IllegalArgumentException if the charset is not the supported one.
     */
    public LineReader(InputStream in, Charset charset) {
        // A null charset fails here, before the equality check can throw.
        if (charset == null) {
            throw new NullPointerException();
        }
        if (!charset.equals(StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.source = in;
        this.charset = charset;
        // Buffer capacity is fixed at 8 KiB; longer lines are gathered across refills.
        this.buffer = new byte[8 * 1024];
    }

    /**
     * Refills the buffer with a single read from the {@code source}.
     *
     * @throws EOFException if the end of the stream has been reached
     */
    public final void fillBuffer() throws IOException {
        // Any positive count is accepted, so a short read leaves end below the buffer length.
        int bytesRead = source.read(buffer, 0, buffer.length);
        if (bytesRead == -1) {
            throw new EOFException();
        } else {
            // Only reset after a successful read, so on EOF pos and end keep their previous
            // values.
            pos = 0;
            end = bytesRead;
        }
    }

    /**
     * Reads a line of text. A line is terminated by a line feed ('\n'); a carriage return ('\r')
     * directly before it is dropped.
     *
     * @return A String containing the contents of the line, excluding the line-termination
     *     characters
     * @throws EOFException if the end of the stream has been reached
     * @throws IOException If an I/O error occurs
     * @throws IOException if the stream has been closed.
     */
    public String readLine() throws IOException {

        synchronized (source) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }

            // An empty buffer is refilled once; EOF here means no more lines at all.
            if (pos >= end) {
                fillBuffer();
            }

            int lineEnd = 0;

            for (int i = pos; i != end; i++) {
                if (buffer[i] == '\n') {
                    // A '\r' is dropped only when it lies inside the current buffer before the
                    // '\n'.
                    lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    // Skips past the '\n' so the next call starts at the following line.
                    pos = i + 1;
                    return res;
                }
            }

            // No line end in the buffered bytes; collect the line across refills.
            ByteArrayOutputStream out =
                    new ByteArrayOutputStream((end - pos) + 80) {
                        @Override
                        public String toString() {
                            // Handles a '\r' that ended one buffer while its '\n' starts the next,
                            // e.g. "ab\r" then "\n".
                            int length = count;
                            if (length > 0 && buf[length - 1] == '\r') {
                                length--;
                            }
                            try {
                                return new String(buf, 0, length, charset.name());
                            } catch (UnsupportedEncodingException e) {
                                throw new AssertionError(e);
                            }
                        }
                    };

            // read complete line, thus buffering it.
            while (true) {
                // All unread bytes hold no '\n', so they belong to the line in full.
                out.write(buffer, pos, end - pos);
                // Mark unfilled
                end = -1;
                fillBuffer();


                for (int i = pos; i != end; i++) {
                    if (buffer[i] == '\n') {
                        // A '\n' at the very start of the refill adds nothing but still ends the
                        // line.
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }

            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (source) {
            // A second close is a no-op, so the source is closed at most once.
            if (buffer != null) {
                buffer = null;
                source.close();
            }
        }
    }
}
