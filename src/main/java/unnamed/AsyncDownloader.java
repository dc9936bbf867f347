/*
 * Fetches the bytes at a URL on a background thread and hands them to a DownloadListener. It
 * checks a record-store cache first and stores each successful download there. start either
 * launches a thread, while fewer than maxConcurrent downloads are active, or parks the object in
 * pendingQueue. finish frees the slot, drops the listener and starts the oldest queued download.
 * The counter and queue are static, so the limit applies across all instances.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;

public final class AsyncDownloader implements Runnable {
    private String url;
    private DownloadListener listener;
    private static Vector pendingQueue = new Vector(5, 5);
    private static int activeCount = 0;
    private static int maxConcurrent = 1;

    public AsyncDownloader(String url, DownloadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public final void run() {
        try {
            // The key is "cached_" followed by the URL's hashCode in decimal. A miss comes back as
            // null or an empty array, and both fall through to the network.
            String cacheKey = new StringBuffer("cached_").append(url.hashCode()).toString();

            byte[] cachedData = ShapeEntry.readBytes(cacheKey);
            if (cachedData != null && cachedData.length > 0 && listener != null) {
                listener.onData(cachedData);
                finish();
                return;
            }

            byte[] data = null;
            ContentConnection conn = null;
            DataInputStream dis = null;
            ByteArrayOutputStream baos = null;

            try {
                // The final true asks for timeout exceptions.
                conn = (ContentConnection) Connector.open(url, Connector.READ, true);
                dis = conn.openDataInputStream();
                // getLength returns -1 when the length is unknown; the stream is then read byte by
                // byte to its end. Otherwise exactly len bytes are read in requests of at most
                // 1024, for example 2500 bytes as 1024, 1024 and 452 if each read fills its
                // request. An early end of stream throws EOFException.
                int len = (int) conn.getLength();

                if (len != -1) {
                    if (len < 0) {
                        throw new IOException();
                    }
                    baos = new ByteArrayOutputStream();
                    byte[] chunk = new byte[1024];
                    int remaining = len;
                    while (remaining > 0) {
                        int n = dis.read(chunk, 0, Math.min(chunk.length, remaining));
                        if (n == -1) {
                            throw new EOFException();
                        }
                        baos.write(chunk, 0, n);
                        remaining -= n;
                    }
                    data = baos.toByteArray();
                    baos.close();
                } else {
                    baos = new ByteArrayOutputStream();
                    int b;
                    while ((b = dis.read()) != -1) {
                        baos.write(b);
                    }
                    data = baos.toByteArray();
                    baos.close();
                }
            } finally {
                // Closing runs even when reading throws; that exception then reaches the outer
                // catch, which reports onFailure and calls finish.
                if (conn != null) conn.close();
                if (dis != null) dis.close();
                if (baos != null) baos.close();
            }

            try {
                if (listener != null) {
                    if (data == null) {
                        listener.onFailure();
                    } else {
                        // The data is cached before the listener sees it. An exception from either
                        // call is swallowed, so finish still releases the slot.
                        ShapeEntry.writeBytes(cacheKey, data);
                        listener.onData(data);
                    }
                }
            } catch (Exception e) {
                // Ignored
            } finally {
                finish();
            }
        } catch (Exception e) {
            new StringBuffer("AsyncDownloader: ").append(e.toString());
            MainCanvas.log();
            if (listener != null) {
                listener.onFailure();
            }
            finish();
        }
    }

    public final void start() {
        // The counter and the queue are shared with the download threads that call finish.
        synchronized (pendingQueue) {
        if (activeCount < maxConcurrent) {
            try {
                // Counted before the thread starts; finish() releases the slot
                activeCount++;
                new Thread(this).start();
                return;
            } catch (Exception e) {
                new StringBuffer("AsyncDownloader: ").append(e.toString());
                MainCanvas.log();
                if (this.listener != null) {
                    this.listener.onFailure();
                }
                this.finish();
                return;
            }
        }
        // A queued object waits until a running download's finish pulls it and calls start again,
        // which rechecks the limit.
        pendingQueue.addElement(this);
        }
    }

    private void finish() {
        synchronized (pendingQueue) {
        activeCount--;
        // With the listener cleared, the null checks skip any later callback through this object.
        listener = null;
        if (!pendingQueue.isEmpty()) {
            // Taken off the queue before it starts, so a quick finish cannot start it again.
            AsyncDownloader next = (AsyncDownloader) pendingQueue.elementAt(0);
            pendingQueue.removeElementAt(0);
            // Java monitors are reentrant, so next.start() can take the pendingQueue lock again
            // while this block holds it.
            next.start();
        }
        }
    }
}
