// Stand-in for PRDownloader's OnDownloadListener (com.downloader.OnDownloadListener), told by
// FileDownloader's single-file form how a download ended.
package unnamed;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(FileDownloader.DownloadError error);
}
