/*
 * Stacks two flat (elevated = false), full-width cards in a column padded by 20dp. Their contents
 * are the prebuilt lambdas held on ComposableSingletonsLoadingDetailedInvoice.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.invoice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexCard

/**
 * Placeholder of the invoice details while they load: the title card skeleton above the
 * detailed card skeleton.
 */
@Composable
fun loadingDetailedInvoice() {
    Column(modifier = Modifier.padding(20.dp)) {
        ZalvadexCard(modifier = Modifier.fillMaxWidth(), elevated = false,
            content = ComposableSingletonsLoadingDetailedInvoice.lambda)
        // The 12dp top padding on this card's modifier separates it from the card above.
        ZalvadexCard(modifier = Modifier.fillMaxWidth().padding(top = 12.dp), elevated = false,
            content = ComposableSingletonsLoadingDetailedInvoice.detailedLambda)
    }
}
