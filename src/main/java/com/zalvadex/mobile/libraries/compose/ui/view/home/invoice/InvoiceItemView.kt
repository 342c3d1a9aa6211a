/*
 * Builds the invoice list's rows: a dated invoice row, an undated summary row, a shimmer
 * placeholder, an error row for a failed page, and whole-list messages for an empty list or a
 * failed first load. These composables keep no state of their own. They report taps only through
 * the callbacks passed in. The two whole-list messages share one private layout, which adds a
 * reload button only when it receives a reload callback. The status colour depends only on whether
 * the status is PAID.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.home.invoice

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.anim.ShimmerCard
import com.zalvadex.mobile.libraries.compose.ui.basic.SecondaryTextButton
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexCard
import com.zalvadex.mobile.libraries.model.app.home.invoice.Invoice
import com.zalvadex.mobile.libraries.model.app.home.invoice.InvoiceStatusTextRes

/**
 * One dated invoice: number and date, total and payment status, and the PDF mark that hands the
 * invoice number to downloadClick.
 */
@Composable
fun showInvoiceItem(invoice: Invoice, downloadClick: (Long) -> Unit) {
    // The left column takes the leftover width through weight(1f), so the amount column and the
    // PDF mark keep their natural width at the end of the row. A long number wraps instead of
    // pushing them off.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.invoice_list_number, invoice.invoiceNumber),
                style = MaterialTheme.typography.bodyLarge
            )
            Text(text = invoice.date, style = MaterialTheme.typography.bodyMedium, color = colorResource(R.color.text_secondary))
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(text = invoice.totalCost, style = MaterialTheme.typography.bodyLarge)
            // Every status other than PAID uses the error colour, so any further status value
            // would also look like an error.
            Text(
                text = stringResource(invoice.statusText.stringRes),
                style = MaterialTheme.typography.bodyMedium,
                color = colorResource(if (invoice.statusText == InvoiceStatusTextRes.PAID) R.color.primary else R.color.error)
            )
        }
        // Only the image is clickable, not the row. The 12dp start padding comes before clickable
        // in the chain, so it stays outside the tap area.
        Image(
            painter = painterResource(R.drawable.ic_statement),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 12.dp)
                .clickable { downloadClick(invoice.invoiceNumber) }
        )
    }
}

/**
 * The undated summary entry: the total cost label and the total.
 */
@Composable
fun showInvoiceSummary(invoice: Invoice) {
    // SpaceBetween places the label at the start and the total at the end, whatever their widths.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(text = stringResource(R.string.invoice_details_total_cost), style = MaterialTheme.typography.bodyLarge)
        Text(text = invoice.totalCost, style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * Shimmer card standing for one invoice row while the next page loads.
 */
@Composable
fun InvoiceItemPlaceholder(modifier: Modifier) {
    ZalvadexCard(modifier = modifier.fillMaxWidth(), elevated = false) {
        // Height comes before padding, so the 56dp already includes the 16dp inset on every side.
        ShimmerCard(Modifier.fillMaxWidth().height(56.dp).padding(16.dp))
    }
}

/**
 * Row shown when a page of invoices failed to load; reload asks for it again.
 */
@Composable
fun InvoiceItemError(modifier: Modifier, onReload: () -> Unit) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets a long message wrap while the reload button keeps its place at the end.
        Text(
            text = stringResource(R.string.invoice_list_load_error),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
            color = colorResource(R.color.error)
        )
        SecondaryTextButton(text = stringResource(R.string.home_reload), iconRes = R.drawable.ic_refresh, onClick = onReload)
    }
}

/**
 * Whole-list message for a user without invoices.
 */
@Composable
fun showNoInvoices(modifier: Modifier) {
    // Passing null for onReload leaves the reload button out.
    InvoiceListMessage(modifier, R.string.invoice_list_empty, onReload = null)
}

/**
 * Whole-list message when the first page failed; reload asks for the list again.
 */
@Composable
fun showLoadErrorWithReload(modifier: Modifier, onReload: () -> Unit) {
    InvoiceListMessage(modifier, R.string.invoice_list_load_error, onReload)
}

@Composable
private fun InvoiceListMessage(modifier: Modifier, textRes: Int, onReload: (() -> Unit)?) {
    // fillMaxSize with centred arrangement and alignment puts the icon, text and optional button
    // in the middle of whatever space the caller's modifier allows.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(R.drawable.ic_no_data), contentDescription = null)
        Text(
            text = stringResource(textRes),
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.bodyLarge
        )
        // showLoadErrorWithReload always supplies a callback and showNoInvoices never does, so
        // only the error message gets a button.
        onReload?.let {
            SecondaryTextButton(text = stringResource(R.string.home_reload), iconRes = R.drawable.ic_refresh, onClick = it)
        }
    }
}
