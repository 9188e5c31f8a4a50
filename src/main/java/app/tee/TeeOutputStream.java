/*
 * Sends every write, flush and close to two streams, first then second, so both receive the same
 * bytes in the same order.
 */
package app.tee;

import java.io.IOException;
import java.io.OutputStream;

public class TeeOutputStream extends OutputStream {

    public OutputStream first;
    public OutputStream second;

    public TeeOutputStream(OutputStream first, OutputStream second)
    {
        this.first = first;
        this.second = second;
    }

    /**
     * An exception from first ends the call before second is reached; every method here follows
     * this order.
     */
    @Override
    public void close() throws IOException {
        this.first.close();
        this.second.close();
    }

    @Override
    public void flush() throws IOException {
        this.first.flush();
        this.second.flush();
    }

    @Override
    public void write(int b) throws IOException {
        this.first.write(b);
        this.second.write(b);
    }

    @Override
    public void write(byte []b) throws IOException {
        this.first.write(b);
        this.second.write(b);
    }

    @Override
    public void write(byte []b, int off, int len) throws IOException {
        this.first.write(b, off, len);
        this.second.write(b, off, len);
    }
}
