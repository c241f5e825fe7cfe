package download;

import android.webkit.DownloadListener;

/** Takes the web screen's downloads. */
public interface FileDownloadListener extends DownloadListener {
}
