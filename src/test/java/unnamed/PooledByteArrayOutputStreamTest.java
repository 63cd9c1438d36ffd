package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PooledByteArrayOutputStreamTest {
    @Test
    public void growsReturnsItsBuffersAndGivesBackWhatWasWritten() throws Exception {
        BufferPool pool = new BufferPool(4096);
        byte[] first = new byte[256];
        pool.returnBuf(first);
        // The pooled buffer is 256 bytes and the stream asks for 100, so it takes that buffer out
        // of the pool.
        PooledByteArrayOutputStream stream = new PooledByteArrayOutputStream(pool, 100);
        assertNotSame(first, pool.getBuf(256)); // the stream took the pooled buffer

        byte[] data = new byte[300];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        stream.write(data, 0, 200);
        // The second write brings the total to 300 bytes, more than 256, so the stream grows and
        // returns the first buffer to the pool.
        stream.write(data, 200, 100);
        assertSame(first, pool.getBuf(256)); // outgrown and handed back to the pool
        assertArrayEquals(data, stream.toByteArray());

        stream.close();
        assertEquals(600, pool.getBuf(500).length); // the grown buffer comes back on close
        stream.finalize(); // after close there is no buffer to return
    }
}
