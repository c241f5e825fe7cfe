package webclient

import android.content.Intent
import android.net.Uri
import com.lorvovo.lbuff.alo.es.presentation.EmptyFragment
import download.FileDownloadListener

/** Hands a download from the web screen to the system. */
class WebPageClient(private val fragment: EmptyFragment) : FileDownloadListener {
    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
