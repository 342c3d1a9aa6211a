/*
 * Shows a centered error state for invoice details that failed to load: a no-details image, a
 * not-available message and a reload button. It keeps no state of its own. Tapping the button only
 * invokes the onRetry callback passed in, so the caller decides what a retry does.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.invoice

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.SecondaryTextButton

/**
 * Shown when the invoice details could not be loaded; the reload button calls onRetry.
 */
@Composable
fun ErrorLoadingDetailedInvoice(onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The drawable and string match the empty placeholder in DetailedInvoiceCard. A load
        // failure therefore looks like an invoice without details, apart from the reload button.
        Image(painter = painterResource(R.drawable.ic_no_details), contentDescription = null)
        Text(
            text = stringResource(R.string.invoice_details_not_available),
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.bodyLarge
        )
        SecondaryTextButton(
            text = stringResource(R.string.home_reload),
            iconRes = R.drawable.ic_refresh,
            onClick = onRetry
        )
    }
}
