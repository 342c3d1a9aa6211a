/*
 * Shows one invoice's details and lets the user save and open a cost-breakdown PDF for a chosen
 * cost. The screen reads state from InvoiceDetailsVM, asks for the invoice once on entry, and
 * renders an error, loading or data view. Picking a cost in the card stores its id and then asks
 * the system to create a file through CreateFileContract. When a Uri comes back, the PDF for the
 * stored id is downloaded into that file on the IO dispatcher and then opened, with a progress
 * overlay shown meanwhile.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.invoice

import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.task.DownloadPDFUtil
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.base.UiEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.CreateFileContract
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.findActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data.DetailedInvoiceState
import com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data.InvoiceDetailsVM
import com.zalvadex.mobile.android.driver.mvvm.feature.main.SnackbarController
import com.zalvadex.mobile.libraries.compose.ui.basic.LottieProgress
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryTopBar
import com.zalvadex.mobile.libraries.compose.ui.view.invoice.DetailedInvoiceCard
import com.zalvadex.mobile.libraries.compose.ui.view.invoice.ErrorLoadingDetailedInvoice
import com.zalvadex.mobile.libraries.compose.ui.view.invoice.invoiceTitleCard
import com.zalvadex.mobile.libraries.compose.ui.view.invoice.loadingDetailedInvoice

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun InvoiceDetailsScreen(viewModelFactory: ViewModelFactory,
                         invoiceId: Long, onNavigateBack: () -> Unit) {

    // The view model is scoped to the nearest ViewModelStoreOwner, so the same instance and its
    // state survive recomposition; the factory supplies its dependencies, including apiService.
    val viewModel = viewModel<InvoiceDetailsVM>(factory = viewModelFactory)
    // collectAsState recomposes the screen on each new emission of the view model's state flow.
    val state by viewModel.state.collectAsState()

    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // findActivity may return null, in which case the download block in the result callback does
    // nothing.
    val activity = context.findActivity()
    // isDownloading uses plain remember and starts false again after recreation, while
    // selectedCostId uses rememberSaveable, so the id chosen before the file picker opened is
    // still there when its result arrives, even if the activity was recreated in between.
    val isDownloading = remember { mutableStateOf(false) }
    val selectedCostId: MutableState<Long> = rememberSaveable { mutableStateOf(0L) }

    val contract = CreateFileContract()

    // onResult is remembered on scope, activity and view model, so the same callback is kept
    // across recompositions; a null Uri, as when the user cancels the picker, skips the download
    // entirely.
    val createFileLauncher =
        rememberLauncherForActivityResult(
            contract = contract,
            onResult = remember(coroutineScope, activity, viewModel) {
                { uri: Uri? ->
                    uri?.let { pdfUri ->
                        // Downloads the cost breakdown PDF into the created file and opens it
                        coroutineScope.launch {
                            activity?.let { componentActivity ->
                                isDownloading.value = true
                                try {
                                    // The request path is built from the saved id, so for example
                                    // cost id 42 yields v1/ev-transactions/42/cost-breakdown-pdf
                                    // against the API base URL; the PDF is written into the picked
                                    // pdfUri on Dispatchers.IO.
                                    val downloadedUri = DownloadPDFUtil.downloadPdf(
                                        componentActivity,
                                        viewModel.apiService.buildBaseUrl(),
                                        "v1/ev-transactions/${selectedCostId.value}/cost-breakdown-pdf",
                                        pdfUri,
                                        Dispatchers.IO
                                    )
                                    // Opening only starts after downloadPdf has returned, so the
                                    // viewer gets the finished file.
                                    DownloadPDFUtil.openPdf(componentActivity, downloadedUri)
                                } catch (e: ActivityNotFoundException) {
                                    // This catch handles only ActivityNotFoundException, for
                                    // instance when no installed app can show a PDF, and reports
                                    // it as a generic error snackbar.
                                    SnackbarController.sendEvent(UiEvent.ErrorStringMessage())
                                }
                                // Hides the overlay after a successful open or after the handled
                                // ActivityNotFoundException.
                                isDownloading.value = false
                            }
                        }
                    }
                }
            }
        )

    // The Unit key makes this run once when the screen enters composition, not on every
    // recomposition; later reloads come only from the retry in the error view.
    LaunchedEffect(Unit) {
        viewModel.fetchDetailedInvoice(invoiceId)
    }

    Scaffold(topBar = {
        PrimaryTopBar(
            titleText = stringResource(id = R.string.invoice_details_navigation_title),
            onNavigationClick = onNavigateBack

        )
    }) { paddingValues ->
        Box(modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()) {
            // The overlay sits in the same Box as the Column below and uses a high zIndex, so it
            // is drawn above the invoice content.
            if (isDownloading.value) {
                LottieProgress(
                    modifier = Modifier
                        .size(60.dp)
                        .align(
                            Alignment.Center
                        )
                        .zIndex(100f),
                )
            }
            Column {
                // Because state is a delegated property, Kotlin cannot smart-cast it, so the Data
                // branch re-casts it with as? and draws nothing if detailedInvoice is null.
                when (state) {
                    is DetailedInvoiceState.Error -> {
                        // Retrying asks the view model for the same invoiceId again; the state is
                        // expected to move back through Loading.
                        ErrorLoadingDetailedInvoice {
                            viewModel.fetchDetailedInvoice(invoiceId)
                        }
                    }

                    DetailedInvoiceState.Loading -> {
                       loadingDetailedInvoice()
                    }
                    is DetailedInvoiceState.Data -> {
                        (state as? DetailedInvoiceState.Data)?.detailedInvoice?.let { invoice ->
                            LazyColumn {
                                item {
                                    // The first list item shows the invoice number and date above
                                    // the detailed card.
                                    invoiceTitleCard(modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
                                        invoiceTitle = invoice.invoiceNumber,
                                        invoiceDate = invoice.date)
                                }
                                item {
                                    // The callback is keyed on the launcher so it stays stable
                                    // across recompositions; costId must be a numeric string,
                                    // because toLong throws otherwise.
                                    val onInvoiceSelected =
                                        remember(createFileLauncher) {
                                            { costId: String ->
                                                selectedCostId.value = costId.toLong()
                                                // The id is stored before launching, so the result
                                                // callback downloads the PDF for this cost; the cost
                                                // id string is also the contract's input.
                                                createFileLauncher.launch(costId)
                                            }
                                        }
                                    // Detailed Invoice card
                                    DetailedInvoiceCard(
                                        modifier = Modifier.padding(
                                            start = 20.dp,
                                            top = 12.dp,
                                            end = 20.dp,
                                            bottom = 12.dp
                                        ),
                                        invoice = invoice,
                                        viewCollapsed = false,
                                        downloadPdf = onInvoiceSelected
                                    )
                                    // "Minor discrepancies may occur due to rounding"
                                    Text(
                                        modifier = Modifier.padding(start = 20.dp, bottom = 20.dp),
                                        text = stringResource(id = R.string.minor_discrepancies_may_occur_due_to_rounding),
                                        style = MaterialTheme.typography.bodySmall )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
