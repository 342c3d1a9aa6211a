/*
 * Fills a lazy list from paged invoice data. It adds one row per loaded item, each drawn by
 * InvoiceListItemContent with the shared Uri reference and file-picker launcher. While the next
 * page is being appended, it adds a progress indicator as the last row.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.zalvadex.mobile.libraries.model.api.invoice.InvoiceListDto
import kotlin.jvm.internal.Ref

class InvoiceListLazyContent(
    val items: LazyPagingItems<InvoiceListDto>,
    val itemContent: (InvoiceListDto) -> Unit,
    val uriRef: Ref.ObjectRef<Uri?>,
    val filePickerLauncher: ManagedActivityResultLauncher<String, Uri?>
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.items(items.itemCount) { index ->
            InvoiceListItemContent(items, index, itemContent, uriRef, filePickerLauncher)
        }
        val loadState = items.loadState
        // Loading indicator at the end of the list while the next page loads
        if (loadState.append is LoadState.Loading) {
            listScope.item { CircularProgressIndicator() }
        }
    }
}
