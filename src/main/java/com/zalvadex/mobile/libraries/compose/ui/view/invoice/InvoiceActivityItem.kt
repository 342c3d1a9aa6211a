/*
 * Shows one invoice line as a single row: a label built from the activity's billing product type
 * and quantity at the start, and its total cost at the end.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.invoice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.libraries.model.app.invoice.InvoiceActivity

/**
 * One billed product of an invoice section: "product x quantity" and its total cost.
 */
@Composable
fun InvoiceActivityItem(activity: InvoiceActivity) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The weight gives the label all the width the cost leaves free, so a long label wraps
        // instead of pushing the cost out. For example, type "X" with quantity 2 reads "X x 2".
        Text(
            text = "${activity.billingProductType} x ${activity.quantity}",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge
        )
        Text(text = activity.totalCost, style = MaterialTheme.typography.bodyLarge)
    }
}
