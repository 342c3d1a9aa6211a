/*
 * Builds a single horizontal row. A weighted text column comes first, then the cost and a tappable
 * statement icon. The only interaction is the icon's click, which converts the Long id to text
 * before passing it to the callback. The rest of the row does not respond to taps.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.invoice

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R

/**
 * One charging transaction of an invoice: site, date and plan on the start side, the cost and a
 * download mark on the end side. The mark hands the transaction id, as text, to downloadPdf.
 */
@Composable
fun transactionItem(
    transactionId: Long,
    cost: String,
    date: String,
    plan: String,
    siteName: String,
    downloadPdf: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weighted children are measured after the cost and icon, so the text column only gets the
        // width they leave over.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = siteName, style = MaterialTheme.typography.bodyLarge)
            Text(text = date, style = MaterialTheme.typography.bodyMedium, color = colorResource(R.color.text_secondary))
            Text(text = plan, style = MaterialTheme.typography.bodyMedium, color = colorResource(R.color.text_secondary))
        }
        Text(text = cost, style = MaterialTheme.typography.bodyLarge)
        // The id string also serves as the content description. Because padding comes before
        // clickable, the 8dp start gap is not part of the tap target.
        Image(
            painter = painterResource(R.drawable.ic_statement),
            contentDescription = transactionId.toString(),
            modifier = Modifier
                .padding(start = 8.dp)
                .clickable { downloadPdf(transactionId.toString()) }
        )
    }
}
