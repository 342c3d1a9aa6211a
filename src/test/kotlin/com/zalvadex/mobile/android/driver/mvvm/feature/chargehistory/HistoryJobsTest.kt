/*
 * Exercises history, transaction details, billing, invoices and statements for a driver the
 * backend is seeded with before login. signedIn seeds the customer and one charge, keeps the
 * charge id in chargeId, then logs in through the authentication service. open brings each page up
 * by intent and follows it through the splash when needed. Assertions compare what pages and view
 * models show with values read from the backend, such as the charge's meter readings, or with the
 * intents and PDF files the pages produce.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.android.driver.activity.AccountPageActivity
import com.zalvadex.mobile.android.driver.activity.MyStatementsPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionsRecyclerAdapter
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionDetailsActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ConsumptionState
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice.InvoiceListVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice.InvoicePagingSource
import com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data.DetailedInvoiceState
import com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data.InvoiceDetailsVM
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import java.io.File
import java.math.BigDecimal
import java.util.Date
import androidx.paging.PagingSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.experimental.LazyApplication

/** History, transaction details and billing of a charge made against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class HistoryJobsTest {
    @get:Rule
    val app = AppRule()

    /**
     * Set by signedIn from the seeded charge. Tests that call only logIn, as the top-up test does,
     * leave it at 0.
     */
    private var chargeId = 0L

    /** A driver who charged for 30 minutes starts the app and signs in. */
    private fun signedIn(): MainActivity {
        app.backend.seedCustomer(EMAIL, PASSWORD)
        chargeId = app.backend.seedCharge(EMAIL, 30)
        return logIn()
    }

    /**
     * Logs in through the authentication service instead of the login form, and polls until the
     * account reports itself logged in, so each page opened afterwards starts with a session.
     */
    private fun logIn(): MainActivity {
        val main = app.startApp(MainActivity::class.java)
        val auth = main.systemServiceLocator!!.authenticationService
        auth.login(EMAIL, PASSWORD, true, null)
        app.waitUntil { auth.userAccount.isLoggedIn }
        return main
    }

    /** Opens a page as the profile menu does; a page that finds the session incomplete goes through the splash first. */
    private fun <T : Activity> open(type: Class<T>): T = app.follow(app.open(Intent(app.app(), type)), type)

    /** The intent the app hands to the device's PDF viewer. */
    private fun viewerIntent(): Intent =
        generateSequence { app.idle(); shadowOf(app.app()).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }

    private fun openHistory(): ChargeHistoryPageActivity {
        signedIn()
        val page = open(ChargeHistoryPageActivity::class.java)
        // Returns only after the history adapter holds at least one transaction.
        app.waitUntil { page.historyRecyclerAdapter.transactions.isNotEmpty() }
        return page
    }

    /** This month's history lists the charge; the account's member picked in its field, who did not charge, and a range before it list nothing. */
    @Test
    fun historyListsTheChargeOfTheDateRangeAndMember() {
        signedIn()
        app.backend.inviteMember(EMAIL, MEMBER)
        val page = open(ChargeHistoryPageActivity::class.java)
        val vm = page.viewModel
        val listed = page.historyRecyclerAdapter.transactions
        // Waits until the charge list is filled and the member field's entries, which may be null,
        // include the invited member. Picking before that would find no entry for the member.
        app.waitUntil { listed.isNotEmpty() && vm.membersList.value.orEmpty().any { it?.email == MEMBER } }
        // single also proves that the history lists no charge other than the seeded one.
        assertEquals(chargeId, listed.single().id)
        // the driver picks the member, then the account holder, in the member field
        fun pick(email: String) = app.pick(page.binding.spinner, page.membersAdapter.value.itemToString(vm.membersList.value!!.first { it?.email == email }))
        pick(MEMBER)
        // The invited member has no charge, so the list is expected to empty.
        app.waitUntil { listed.isEmpty() }
        pick(EMAIL)
        app.waitUntil { listed.isNotEmpty() }
        // Date(0) to Date(86_400_000) spans the first 24 hours of 1970, before the seeded charge,
        // so refetching this range must list nothing.
        vm.fromDate = Date(0)
        vm.toDate = Date(86_400_000)
        vm.fetchChargeTransactions()
        app.waitUntil { listed.isEmpty() }
    }

    /** The history item shows the charge's kWh and opens its details, which show that energy, the price and graphs. */
    @Test
    fun detailsShowTheEnergyAndPriceOfTheCharge() {
        val page = openHistory()
        // Position 1 is read as a ContentViewHolder below, so the charge's row is expected there.
        // The view holder exists only after the scroll has laid it out.
        page.binding.historyList.scrollToPosition(1)
        app.waitUntil { page.binding.historyList.findViewHolderForAdapterPosition(1) != null }
        val holder = page.binding.historyList.findViewHolderForAdapterPosition(1) as ChargeHistoryRecyclerAdapter.ContentViewHolder
        // the meter counts Wh
        val charge = app.backend.chargeTransactions().single()
        // The meter readings are in Wh. A start of 1000 and a stop of 8500 give 7.5 kWh, formatted
        // as 7.500 followed by the kWh string.
        val kwh = (charge.get("meterReadOnStop").asDouble() - charge.get("meterReadOnStart").asDouble()) / 1000
        val energy = String.format("%.3f %s", kwh, page.getString(R.string.common_kwh))
        // The lower bound keeps a zero charge from passing the format check with 0.000.
        assertTrue(kwh > 0.01 && holder.binding.powerCostView.value.endsWith("($energy)"))
        holder.binding.transactionDetailsButton.performClick()
        val details = app.next() as ChargingTransactionDetailsActivity
        val vm = details.viewModel
        assertEquals(chargeId, vm.transactionDetails.value!!.id)
        // The two graphs load separately, so the test waits until each consumption state is Ready.
        app.waitUntil { vm.consumptionState.value == ConsumptionState.Ready && vm.energyConsumptionState.value == ConsumptionState.Ready }
        assertTrue(vm.energyPriceGraphData.value!!.isNotEmpty())
        assertTrue(vm.energyChartGraphData.value != null)
        // observeForever keeps the two summaries active for the rest of the test. LiveData built
        // with map or a mediator only updates while it has an active observer.
        vm.summaryEnergy.observeForever {}
        vm.summaryCost.observeForever {}
        assertEquals(energy, details.binding.energyText.text.toString())
        // The bar chart's top value is expected to equal the charge's energy in kWh, within 0.001.
        assertEquals(kwh.toFloat(), details.binding.energyBarChart.lastMaxY, 0.001f)
        assertTrue(vm.summaryCost.value != details.getString(R.string.transaction_details_no_data_available))
    }

    /** Billing lists the charge's transaction with its line items and saves and opens its invoice PDF. */
    @Test
    fun billingListsTheTransactionWithLineItemsAndInvoicePdf() {
        signedIn()
        val page = open(BillingTransactionPageActivity::class.java)
        val vm = page.viewModel
        app.waitUntil { vm.transactions.value!!.isNotEmpty() }
        app.waitUntil { page.binding.transactionList.findViewHolderForAdapterPosition(0) != null }
        val holder = page.binding.transactionList.findViewHolderForAdapterPosition(0) as BillingTransactionsRecyclerAdapter.ViewHolder
        // The first transaction in the view model's list is expected to be of this DTO type; the
        // cast fails otherwise.
        val transaction = vm.transactions.value!!.first() as BillingTransactionCustomerGridListViewDto

        // The invoice text button opens the details field, whose label pairs the transaction with
        // its line items.
        holder.binding.invoiceTextButton.performClick()
        app.waitUntil { vm.detailsField.visibility.value == View.VISIBLE }
        assertEquals(transaction.id, vm.detailsField.label.value!!.first!!.id)
        assertTrue(vm.detailsField.label.value!!.second!!.isNotEmpty())

        // Tapping the invoice starts a document picker for a result. The test answers it with a
        // file in the cache directory, as if the driver had picked that place.
        holder.binding.invoiceContainer.performClick()
        val save = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.intent.action)
        val file = File(app.app().cacheDir, "invoice.pdf")
        shadowOf(page).receiveResult(save.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The PDF is written after the result arrives, so the test polls until the file has
        // content.
        app.waitUntil { file.length() > 0 }
        assertEquals("application/pdf", viewerIntent().type)
        // %PDF- is the header every PDF file starts with.
        assertEquals("%PDF-", String(file.readBytes(), 0, 5))
    }

    /** A prepaid driver's top-up, a transaction without a plan code, shows its amount. */
    @Test
    fun billingShowsTheTopUpOfAPrepaidDriver() {
        // Seeds the customer with EUR as a third argument and seeds no charge, so chargeId stays 0
        // here.
        app.backend.seedCustomer(EMAIL, PASSWORD, "EUR")
        logIn()
        val account = open(AccountPageActivity::class.java)
        app.waitUntil { account.topUpButton.visibility == View.VISIBLE }
        account.topUpButton.performClick()
        // Types 200 into the top-up dialog's input and confirms it.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.dialog_input).setText("200")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()
        // A confirmation AlertDialog follows; its positive button is clicked once it is visible.
        app.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.visibility == View.VISIBLE }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A signum of 1 means a balance above zero. A null balance compares unequal, so the wait
        // goes on.
        app.waitUntil { account.serviceLocator.customerBillingAccountService.wallet.accountBalance?.signum() == 1 }

        val page = open(BillingTransactionPageActivity::class.java)
        app.waitUntil { page.binding.transactionList.findViewHolderForAdapterPosition(0) != null }
        val row = page.binding.transactionList.findViewHolderForAdapterPosition(0) as BillingTransactionsRecyclerAdapter.ViewHolder
        assertTrue(row.binding.idTextView.isShown)
        // The top-up of 200 is expected in the list as a formatted EUR amount of -200.
        assertEquals(CurrencyUtils.formatPrice(page, BigDecimal(-200), Currency.EUR, false), row.binding.idTextView.text.toString())
    }

    /** The invoice list pages the driver's invoices; an invoice's details list the charge. */
    @Test
    fun invoiceListPagesAndDetailsShowTheCharge() {
        val main = signedIn()
        val list = main.viewModelFactory.create(InvoiceListVM::class.java)
        // Loads the first page directly, with a null key for the refresh, a load size of 24 and no
        // placeholders.
        val page = runBlocking { InvoicePagingSource(list.invoiceService).load(PagingSource.LoadParams.Refresh(null, 24, false)) }
        // This cast fails on any result other than a Page, and otherwise smart-casts page for the
        // lines below.
        page as PagingSource.LoadResult.Page
        // A null nextKey means there is no further page, and single below requires exactly one
        // invoice on this one.
        assertEquals(null, page.nextKey)
        val invoice = page.data.single()

        val details = main.viewModelFactory.create(InvoiceDetailsVM::class.java)
        details.fetchDetailedInvoice(invoice.invoiceNumber)
        app.waitUntil { details.state.value is DetailedInvoiceState.Data }
        val detailed = (details.state.value as DetailedInvoiceState.Data).detailedInvoice
        assertEquals(invoice.invoiceNumber, detailed.invoiceNumber)
        // The invoice's single charging transaction must be the seeded charge.
        assertEquals(chargeId, detailed.chargingActivities!!.transactions.single().evTransactionId)
    }

    /**
     * The statements list this month's statement; a tap saves its PDF where the driver picks (here a
     * file the app shares through its FileProvider) and hands it to the device's viewer with a read grant.
     */
    @Test
    fun statementsListAndSaveTheMonthlyStatementThroughTheFileProvider() {
        signedIn()
        val page = open(MyStatementsPageActivity::class.java)
        val list = page.listView
        // Rows exist only once the list has laid them out.
        app.waitUntil { list.childCount > 0 }
        val row = list.getChildAt(0)
        assertEquals(page.getString(R.string.current_month), row.findViewById<TextView>(R.id.statement_item_cell_text).text)
        val time = SystemClock.uptimeMillis()
        // row.left and row.top are relative to the list, so this centre is in the list's
        // coordinates, which is what list.dispatchTouchEvent expects.
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up event comes 50 ms after the down, well below the long-press timeout, so the list
        // sees a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        var save: ShadowActivity.IntentForResult? = null
        // Each poll consumes the next activity started for a result, and keeps it only if it is a
        // CREATE_DOCUMENT request.
        app.waitUntil { save = shadowOf(page).nextStartedActivityForResult?.takeIf { it.intent.action == Intent.ACTION_CREATE_DOCUMENT }; save != null }
        // The suggested file name is the name resource, then pendingId, then .pdf; with a
        // pendingId of 42 it ends in 42.pdf.
        assertEquals(page.getString(R.string.activity_statement_pdf_name) + page.pendingId + ".pdf", save!!.intent.getStringExtra(Intent.EXTRA_TITLE))

        val file = File(page.cacheDir, "statement.pdf")
        // getUriForFile builds a content uri under the given authority. It throws
        // IllegalArgumentException if the file lies outside the paths that provider shares.
        val uri = FileProvider.getUriForFile(page, page.getString(R.string.app_file_provider_authority), file)
        shadowOf(page).receiveResult(save!!.intent, Activity.RESULT_OK, Intent().setData(uri))
        var viewer = Intent()
        // nextStartedActivity removes what it returns and gives null once none is left, so the
        // elvis keeps the last intent seen between polls.
        app.waitUntil { viewer = shadowOf(app.app()).nextStartedActivity ?: viewer; viewer.action == Intent.ACTION_VIEW }
        assertEquals(uri, viewer.data)
        assertEquals("application/pdf", viewer.type)
        // Without the read-grant flag, the viewer could not open a content uri of the app's
        // provider.
        assertTrue(viewer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Reads the PDF back through the content resolver, so the provider itself must serve the
        // saved file.
        val pdf = page.contentResolver.openInputStream(viewer.data!!)!!.use { it.readBytes() }
        assertEquals("%PDF-", String(pdf, 0, 5))
    }

    /**
     * EMAIL and PASSWORD seed the account and log it in; MEMBER is the invited member, who has no
     * charge.
     */
    companion object {
        const val EMAIL = "driver@example.com"
        const val PASSWORD = "Secret123!"
        const val MEMBER = "member@example.com"
    }
}
