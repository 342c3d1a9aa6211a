/*
 * Acts as the builder lambda for the invoice details LazyColumn: invoking it on a scope appends a
 * header item, then an actions item.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.invoice

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.zalvadex.mobile.libraries.model.app.invoice.DetailedInvoice

class InvoiceDetailsLazyContent(
    val invoice: DetailedInvoice,
    val launcher: ManagedActivityResultLauncher<*, *>,
    val expandedState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        with(scope) {
            item { InvoiceDetailsHeader(invoice = invoice) }
            // The expanded flag belongs to the caller, so this item only reads and writes it and
            // never owns it.
            item { InvoiceDetailsActions(invoice = invoice, launcher = launcher, expandedState = expandedState) }
        }
    }
}
