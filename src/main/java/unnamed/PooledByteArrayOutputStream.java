/*
 * Keeps a ByteArrayOutputStream's backing array in a BufferPool. The constructor borrows an array
 * from the pool, and each write first calls ensureCapacity, which borrows a larger array and
 * returns the old one. close and finalize both hand the current array back to the pool.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteArrayOutputStream extends ByteArrayOutputStream {

    public final BufferPool allocator;

    public PooledByteArrayOutputStream(BufferPool bufferPool, int capacity) {
        this.allocator = bufferPool;
        // Asks for at least 256 bytes: a capacity of 100 requests 256, and a capacity of 1000
        // requests 1000.
        this.buf = bufferPool.getBuf(Math.max(capacity, 256));
    }

    public final void ensureCapacity(int miniCapacity) {
        if ((this.count + miniCapacity) > this.buf.length) {
            // Requests twice the needed size so that small writes rarely regrow: with count 510 in
            // a 512-byte array, writing 4 bytes asks for 1028.
            byte[] newBuffer = this.allocator.getBuf((this.count + miniCapacity) << 1);
            System.arraycopy(this.buf, 0, newBuffer, 0, this.count);
            this.allocator.returnBuf(this.buf);
            this.buf = newBuffer;
        }
    }

    @Override
    public final void close() throws IOException {
        this.allocator.returnBuf(this.buf);
        // Clears the field so the stream no longer refers to an array that now belongs to the
        // pool.
        this.buf = null;
        super.close();
    }

    @Override
    public final void finalize() {
        this.allocator.returnBuf(this.buf);
    }

    @Override
    public final synchronized void write(int b) {
        ensureCapacity(1);
        super.write(b);
    }

    @Override
    public final synchronized void write(byte[] bytes, int offset, int length) {
        ensureCapacity(length);
        super.write(bytes, offset, length);
    }
}
