/*
 * Builds server URLs for PDF documents, downloads each one through FileUtils to a Uri given by the
 * caller on the given dispatcher, and opens a PDF Uri in a viewer app. Both download functions
 * return the destination Uri after downloadFile returns, so the result can be passed straight to
 * openPdf.
 */
package com.zalvadex.mobile.android.core.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zalvadex.mobile.android.core.utils.FileUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

object DownloadPDFUtil {

    fun openPdf(activity: Activity, fileUri: Uri) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // Grants the viewer read access to the Uri, which it needs when the Uri comes from a
        // content provider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(fileUri, "application/pdf")
        // Throws ActivityNotFoundException if no installed app handles PDFs.
        activity.startActivity(intent)
    }

    suspend fun downloadSecuredPdf(
        context: Context,
        baseUrl: String,
        id: Long?,
        serviceName: String,
        destUrl: Uri,
        scheduler: CoroutineDispatcher
    ) =
        withContext(scheduler) {
            // A null or -1 id means there is no id. Example: base B, service report, id 7 gives
            // B/apiServer/secured/report/7, while with no id the path ends after report/.
            val downloadUrl = if (id != null && id != -1L) {
                String.format("%s/apiServer/secured/%s/%d", baseUrl, serviceName, id)
            } else {
                String.format("%s/apiServer/secured/%s/", baseUrl, serviceName)
            }

            FileUtils.downloadFile(
                context,
                downloadUrl,
                destUrl
            )
            destUrl
        }

    suspend fun downloadPdf(
        context: Context,
        baseUrl: String,
        serviceName: String,
        destUrl: Uri,
        scheduler: CoroutineDispatcher,
    ) =
        withContext(scheduler) {
            FileUtils.downloadFile(
                context,
                String.format("%s/apiServer/%s/", baseUrl, serviceName),
                destUrl
            )

            destUrl
        }
}
