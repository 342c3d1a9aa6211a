/*
 * Renders the invoice heading in a full-width ZalvadexCard with a 16dp inner column. The numeric
 * title comes first, then an optional date line in the secondary text colour.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.invoice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexCard

/**
 * Card with the invoice number and, when known, its date.
 */
@Composable
fun invoiceTitleCard(modifier: Modifier, invoiceTitle: Long, invoiceDate: String?) {
    // The caller's modifier is applied first and fillMaxWidth is chained after it, so the card
    // always spans the available width.
    ZalvadexCard(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            // The Long is interpolated as-is, so 1042 shows as "#1042", with no grouping or
            // padding.
            Text(
                text = "#$invoiceTitle",
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
            )
            // A null date emits no second Text at all, so the card stays one line tall instead of
            // showing a blank row.
            invoiceDate?.let {
                Text(text = it, style = MaterialTheme.typography.bodyMedium, color = colorResource(R.color.text_secondary))
            }
        }
    }
}
