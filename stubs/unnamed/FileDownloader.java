// Stand-in for the file download libraries the code names (PRDownloader's
// download(url, dir, name).build().start(listener), and a queue downloader's
// getInstance(ctx).enqueue(request) with its callback). Both download for real over HTTP, one
// request at a time on a background thread, and report on the main thread.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileDownloader {
    private static FileDownloader instance;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public enum RequestType { DOWNLOAD }

    public interface DownloadCallback {
        void onFailure(DownloadError error);

        void onSuccess(DownloadRequest request, ArrayList<String> paths);
    }

    /** Why a download failed: the URL and the HTTP status or I/O message. */
    public static class DownloadError {
        private final String url;
        private final String message;

        public DownloadError(String url, String message) {
            this.url = url;
            this.message = message;
        }
    }

    /** Files to fetch, in order, into one folder. */
    public static class DownloadRequest {
        private final List<String> urls;
        private final List<String> names;
        private final String dirPath;
        private final DownloadCallback callback;

        /** The queue form: each URL is saved under its last path segment. */
        public DownloadRequest(Object tag, RequestType type, ArrayList<String> urls, String dirPath, DownloadCallback callback) {
            this.urls = new ArrayList<>(urls);
            this.names = new ArrayList<>();
            for (String url : urls) {
                names.add(url.substring(url.lastIndexOf('/') + 1));
            }
            this.dirPath = dirPath;
            this.callback = callback;
        }

        private DownloadRequest(String url, String dirPath, String fileName) {
            this.urls = Collections.singletonList(url);
            this.names = Collections.singletonList(fileName);
            this.dirPath = dirPath;
            this.callback = null;
        }

        /** The single-file form: runs this request and tells the listener how it ended. */
        public void start(DownloadListener listener) {
            // PRDownloader's start returns an int download id, but this stub's start returns
            // nothing, so a caller gets no id to pause, resume or cancel the download by; the
            // request instead waits its turn on the one background thread shared with every other
            // request of either form.
            EXECUTOR.execute(() -> {
                try {
                    fetch();
                    MAIN.post(listener::onDownloadComplete);
                } catch (DownloadFailure failure) {
                    MAIN.post(() -> listener.onError(failure.error));
                }
            });
        }

        private ArrayList<String> fetch() throws DownloadFailure {
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < urls.size(); i++) {
                File target = new File(dirPath, names.get(i));
                download(urls.get(i), target);
                paths.add(target.getPath());
            }
            return paths;
        }
    }

    public static final class Builder {
        private final String url, dirPath, fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }

    private static final class DownloadFailure extends Exception {
        final DownloadError error;

        DownloadFailure(DownloadError error) {
            this.error = error;
        }
    }

    private FileDownloader() {
    }

    public static synchronized FileDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public static Builder download(String url, String dirPath, String fileName) {
        return new Builder(url, dirPath, fileName);
    }

    /** Downloads the request's files in URL order, then reports the saved paths or the first failure. */
    public void enqueue(DownloadRequest request) {
        EXECUTOR.execute(() -> {
            try {
                ArrayList<String> paths = request.fetch();
                MAIN.post(() -> request.callback.onSuccess(request, paths));
            } catch (DownloadFailure failure) {
                MAIN.post(() -> request.callback.onFailure(failure.error));
            }
        });
    }

    private static void download(String url, File target) throws DownloadFailure {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new DownloadFailure(new DownloadError(url, "HTTP " + status));
            }
            target.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException | RuntimeException e) {
            target.delete();
            throw new DownloadFailure(new DownloadError(url, String.valueOf(e.getMessage())));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
