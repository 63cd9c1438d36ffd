// Stand-in for Volley's byte-array pool (the HTTP library bundled in Google Mobile Ads, not served here).
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * A pool of byte buffers for reuse, up to a total size; the least recently returned buffers are
 * dropped first when the pool would grow past it.
 */
public class BufferPool {
    private static final Comparator<byte[]> BY_SIZE = (a, b) -> a.length - b.length;

    private final List<byte[]> byLastUse = new LinkedList<>();
    private final List<byte[]> bySize = new ArrayList<>(64);
    private final int sizeLimit;
    private int currentSize = 0;

    public BufferPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    // Gets a buffer of at least len bytes: the smallest pooled one that fits, or a new one.
    public synchronized byte[] getBuf(int len) {
        for (int i = 0; i < bySize.size(); i++) {
            byte[] buf = bySize.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                bySize.remove(i);
                byLastUse.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    // Returns a buffer to the pool; null and buffers larger than the whole pool are ignored.
    public synchronized void returnBuf(byte[] buf) {
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        byLastUse.add(buf);
        int pos = Collections.binarySearch(bySize, buf, BY_SIZE);
        if (pos < 0) {
            pos = -pos - 1;
        }
        bySize.add(pos, buf);
        currentSize += buf.length;
        while (currentSize > sizeLimit) {
            byte[] oldest = byLastUse.remove(0);
            bySize.remove(oldest);
            currentSize -= oldest.length;
        }
    }
}
