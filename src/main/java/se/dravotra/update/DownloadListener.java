/*
 * Receives one outcome per AppDownloader download: the saved file, or the error.
 */
package se.dravotra.update;

import java.io.File;

public interface DownloadListener {
    void onDownloaded(File downloadedFile);

    void onError(Throwable t);
}
