/*
 * Forwards a picked file Uri to the invoice download: when the callback receives a non-null Uri,
 * it launches a coroutine on the given scope that calls downloadInvoicePdf with all held values.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice

import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FilePickerResultHandler(
    val coroutineScope: CoroutineScope,
    val activity: ComponentActivity,
    val viewModel: InvoiceListVM,
    val uriRef: Ref.ObjectRef<Uri?>,
    val context: Context,
    val state : MutableState<Boolean>
) : (Uri?) -> Unit {
    override fun invoke(it: Uri?) {
        // A null Uri is ignored, so no coroutine starts.
        if (it != null) {
            coroutineScope.launch {
                downloadInvoicePdf(activity, viewModel, uriRef, it, context,state)
            }
        }
    }
}
