/*
 * Renders invoice list UI: a scrollable column of four placeholder cards shown while invoices
 * load, a centred progress row with a loading label, and one clickable card per invoice.
 * InvoiceItem chooses its inner layout from the invoice's date and keeps the card click separate
 * from the Long-taking action, so the caller decides what each does.
 */
@file:JvmName("InvoiceViewKt")

package com.zalvadex.mobile.libraries.compose.ui.view.home.invoice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexCard
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexClickableCard
import com.zalvadex.mobile.libraries.compose.ui.basic.LottieProgress
import com.zalvadex.mobile.libraries.model.app.home.invoice.Invoice

@Composable
fun InvoiceLoadingList(
    modifier: Modifier = Modifier
) {
    // The padding sits before verticalScroll, so the 20dp inset wraps the scroll viewport and
    // stays put while the cards scroll; rememberScrollState keeps the offset across
    // recompositions.
    Column(
        modifier = modifier
            .padding(20.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The first card has no top padding so it starts right at the column's inset, while the
        // next three each add 16dp above to space the stack evenly.
        ZalvadexCard(
            modifier = Modifier.fillMaxWidth(),
            elevated = false,
        ) {
            // Each card gets its own placeholder lambda, so the four loading cards can differ in
            // shape.
            shimmerCardLambda1()
        }
        ZalvadexCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            elevated = false,
        ) {
            shimmerCardLambda2()
        }
        ZalvadexCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            elevated = false,
        ) {
            shimmerCardLambda3()
        }
        ZalvadexCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            elevated = false,
        ) {
            shimmerCardLambda4()
        }
    }
}

@Composable
fun LoadingRow() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LottieProgress(modifier = Modifier.size(30.dp))
        // bodyMedium is copied with only the colour replaced, keeping the theme's size and weight
        // for the label.
        Text(
            text = stringResource(R.string.common_loading),
            modifier = Modifier.padding(8.dp),
            style = MaterialTheme.typography.bodyMedium.copy(colorResource(R.color.text_secondary)),
        )
    }
}

@Composable
fun InvoiceItem(
    modifier: Modifier,
    invoice: Invoice,
    action: (Long) -> Unit,
    onCardClick: () -> Unit
) {
    // The whole card reacts to onCardClick, while action is handed down separately so a download
    // tap inside the dated layout is not the same event as a card tap.
    ZalvadexClickableCard(
        modifier = modifier,
        false,
        onClick = onCardClick,
    ) {
        // A null date selects the summary layout. Only the dated layout receives the download
        // action, so action goes unused for summary entries.
        if (invoice.date == null) showInvoiceSummary(invoice)
        else showInvoiceItem(invoice, action)
    }
}
