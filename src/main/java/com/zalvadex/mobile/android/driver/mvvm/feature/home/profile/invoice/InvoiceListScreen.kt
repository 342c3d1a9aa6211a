/*
 * Shows the user's invoices as a paged list and lets them save one invoice as a PDF to a location
 * picked in a create-file dialog, then opens that file. Rows come from InvoiceListVM.invoicePages,
 * and the refresh load state decides whether the screen shows an empty message, an error with
 * retry, loading placeholders or the list. A row's action first stores the invoice id and then
 * launches the file picker. The picker's callback reads that id to download the PDF into the
 * chosen Uri, and the downloading flag shows a progress overlay meanwhile.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice

import android.content.ActivityNotFoundException

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.task.DownloadPDFUtil
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.base.UiEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.CreateFileContract
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.findActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.SnackbarController
import com.zalvadex.mobile.libraries.compose.ui.basic.LottieProgress
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryTopBar
import com.zalvadex.mobile.libraries.compose.ui.view.home.invoice.InvoiceItem
import com.zalvadex.mobile.libraries.compose.ui.view.home.invoice.InvoiceLoadingList
import com.zalvadex.mobile.libraries.compose.ui.view.home.invoice.showLoadErrorWithReload
import com.zalvadex.mobile.libraries.compose.ui.view.home.invoice.showNoInvoices
import com.zalvadex.mobile.libraries.model.app.home.invoice.Invoice

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun InvoiceListScreen(
    factory: ViewModelFactory?,
    onNavigateBack: () -> Unit,
    openInvoiceDetails: (Invoice) -> Unit
) {
    val viewModel: InvoiceListVM = viewModel(factory = factory)
    val invoiceItems = viewModel.invoicePages.collectAsLazyPagingItems()
    val scope = rememberCoroutineScope()
    // The activity found from the context may be null, in which case the picker callback returns
    // without downloading or showing the overlay.
    val activity = LocalContext.current.findActivity()
    val context = LocalContext.current

    // Plain remember rather than rememberSaveable, so the overlay flag starts false again whenever
    // this composition is recreated.
    val downloading = remember { mutableStateOf(false) }

    // invoice whose PDF is saved once the file picker returns
    var selectedInvoiceId: String? by rememberSaveable { mutableStateOf(null) }

    // The launcher takes the suggested file name as input; a cancelled picker yields a null Uri
    // and nothing happens.
    val launcher = rememberLauncherForActivityResult(CreateFileContract()) { uri ->
        uri?.let { fileUri ->
            scope.launch {
                if (activity == null) return@launch

                downloading.value = true

                try {
                    val base = viewModel.apiService.buildBaseUrl()
                    // For invoice id 42 this gives "secured/renderCustomerInvoicePdf/42", matching
                    // the suggested file name "renderCustomerInvoicePdf_42.pdf".
                    val url = "secured/renderCustomerInvoicePdf/$selectedInvoiceId"

                    // The PDF is written into the picked Uri on Dispatchers.IO, and the returned
                    // Uri is the one handed to the viewer.
                    val pdfUri = DownloadPDFUtil.downloadPdf(activity, base, url, fileUri, Dispatchers.IO)

                    DownloadPDFUtil.openPdf(activity, pdfUri)

                } catch (e: ActivityNotFoundException) {
                    // ActivityNotFoundException is the only exception caught here; it becomes a
                    // snackbar error, and the overlay is still cleared below.
                    SnackbarController.sendEvent(
                        UiEvent.ErrorMessage(null, R.string.common_open_pdf_error, context)
                    )
                }

                // Reached after a successful open or the handled exception, so the overlay hides
                // in both cases.
                downloading.value = false
            }
        }
    }

    // System back and the top bar's navigation icon both call the same onNavigateBack.
    BackHandler { onNavigateBack() }

    Scaffold(
        topBar = {
            PrimaryTopBar(
                titleText = stringResource(R.string.activity_my_statements_title),
                onNavigationClick = { onNavigateBack() }
            )
        }
    ) { innerPadding ->
        Box {

            // downloading overlay
            if (downloading.value) {
                // zIndex 100 draws the full-size spinner layer above the list, which is a sibling
                // inside the same Box.
                Box(
                    Modifier
                        .fillMaxSize()
                        .zIndex(100f)
                ) {
                    LottieProgress(
                        Modifier
                            .size(60.dp)
                            .align(Alignment.Center)
                    )
                }
            }

            val isEmpty = invoiceItems.loadState.refresh is LoadState.NotLoading &&
                    invoiceItems.itemCount == 0

            val isError = invoiceItems.loadState.refresh is LoadState.Error

            val isLoading = invoiceItems.loadState.refresh is LoadState.Loading

            // Only the refresh state is checked, in the order empty, error, loading. Once the
            // first load has items, later append loads or append errors leave the list on screen.
            when {

                isEmpty -> showNoInvoices(
                    Modifier.padding(innerPadding)
                )

                isError -> showLoadErrorWithReload(
                    modifier = Modifier.padding(innerPadding)
                ) {
                    // Retries the failed load through the same paging items, and the screen goes
                    // back to the loading branch while it runs.
                    invoiceItems.retry()
                }

                isLoading -> InvoiceLoadingList(
                    modifier = Modifier.padding(innerPadding)
                )

                else -> LazyColumn(
                    modifier = Modifier.padding(innerPadding)
                ) {
                    // With placeholders enabled, positions not loaded yet return null here.
                    // Reading an index also tells paging to load near it, and null rows draw
                    // nothing.
                    items(
                        count = invoiceItems.itemCount
                    ) { index ->
                        val invoice = invoiceItems[index]
                        if (invoice != null) {
                            // The first card gets 16dp top padding and the last gets 16dp bottom,
                            // with 8dp elsewhere, so neighbouring cards sit 16dp apart. For three
                            // items the paddings are 16/8, 8/8 and 8/16.
                            InvoiceItem(
                                invoice = invoice,
                                action = { invoiceId ->
                                    selectedInvoiceId = invoiceId.toString()

                                    launcher.launch(
                                        "renderCustomerInvoicePdf_$invoiceId.pdf"
                                    )
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = 20.dp,
                                        end = 20.dp,
                                        top = if (index == 0) 16.dp else 8.dp,
                                        bottom = if (index == invoiceItems.itemCount - 1)
                                            16.dp else 8.dp
                                    ),
                                onCardClick = { openInvoiceDetails(invoice) }
                            )
                        }
                    }
                }
            }
        }
    }
}
