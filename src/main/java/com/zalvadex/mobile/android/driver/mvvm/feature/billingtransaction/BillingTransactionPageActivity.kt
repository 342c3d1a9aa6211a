/*
 * Shows a customer's billing transactions for a date range in a list and lets the user pick the
 * range's two bounds through date pickers. The activity reads the bounds and the invoice filter
 * from BillingTransactionVM, writes picked dates back into it, and calls loadTransactions when the
 * range, the filter or connectivity changes. The result comes back through the transactions
 * LiveData into the recycler adapter. When a document Uri is returned, the activity downloads an
 * invoice PDF into it and opens that file. onCreate injects before calling super.onCreate, so
 * viewModelFactory is set by the time the lazy viewModel is first read.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.task.DownloadPDFUtil
import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.ActivityBillingTransactionPageBinding
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.service.ApiService
import dagger.android.AndroidInjection
import kotlinx.coroutines.Dispatchers
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class BillingTransactionPageActivity : BindingActivity<ActivityBillingTransactionPageBinding, BillingTransactionVM>(), BillingTransactionsRecyclerAdapter.InvoiceClickCallback, BillingTransactionsRecyclerAdapter.ItemClickCallback {
    companion object {
        const val INITIAL_STATE = 0
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override val viewModel: BillingTransactionVM by viewModels { viewModelFactory }

    @Inject
    lateinit var recyclerAdapter: BillingTransactionsRecyclerAdapter

    @Inject
    lateinit var apiService: ApiService

    /**
     * Invoice id handed to the PDF download when a document Uri comes back in onActivityResult; it
     * is passed through as-is, null included.
     */
    var selectedInvoiceId: Long? = null

    private val ioScheduler = Dispatchers.IO
    private val firstDayOfMonth: Date = DateUtil.getFirstDayOfMonthFirstHour(DateUtil.getDateEndOfDay(Date()))

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            18 -> {
                // Only a successful result that carries an Intent with a non-null data Uri starts
                // the download; cancelled results and missing Uris are ignored.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    val destinationUri = intent.data
                    if (destinationUri != null) {
                        // launchWhenStarted holds the block until the activity is at least
                        // started, so the progress indicator and the PDF viewer are not shown over
                        // a stopped screen.
                        lifecycleScope.launchWhenStarted {
                            (applicationDisplayFactory as AndroidApplicationDisplayFactory).showProgress(this@BillingTransactionPageActivity)
                            try {
                                // downloadSecuredPdf receives the API base URL, selectedInvoiceId,
                                // the renderCustomerInvoicePdf name, the chosen Uri and the IO
                                // dispatcher, and returns the file that is opened next.
                                val file = DownloadPDFUtil.downloadSecuredPdf(
                                        this@BillingTransactionPageActivity,
                                        apiService.buildBaseUrl(),
                                        selectedInvoiceId,
                                        "renderCustomerInvoicePdf",
                                        destinationUri,
                                        ioScheduler
                                )
                                // If no app can open the PDF, the ActivityNotFoundException
                                // becomes a long toast and the code still reaches dismissProgress.
                                DownloadPDFUtil.openPdf(this@BillingTransactionPageActivity, file)
                            } catch (e: ActivityNotFoundException) {
                                (applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToast("Could not find an application to open the PDF file.")
                            }
                            (applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissProgress()
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(bundle)
        if (allowed) {
            return
        }

        // The APP_SERVER flag showInvoicesWithTransactions, false by default, picks between the
        // transactions-and-invoices title and the transactions-only title; the view model reads
        // the same flag for titleResId.
        with(viewModel.configManager) {
            val showInvoice = getBoolean(
                    ConfigurationParamType.APP_SERVER,
                    "showInvoicesWithTransactions",
                    false
            )
            if (showInvoice) {
                setTitle(R.string.menu_item_billing_transaction_and_invoice)
            } else {
                setTitle(R.string.menu_item_billing_transaction)
            }
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        with(binding.transactionList) {
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter
        }

        // Every change to filterByInvoice triggers a reload. LiveData also hands its current value
        // to a new observer once it is active, so a load runs when the activity first starts.
        viewModel.filterByInvoice.observe(this, onFilterByInvoiceChanged())
        viewModel.transactions.observe(this, onTransactionsChanged())
        with(binding) {
            // Each field shows its date in the device's short date format. firstDropdown shows
            // endDate, which starts on the first day of the month, and secondDropdown shows
            // startDate, which starts at the end of today.
            secondDropdown.setText(DateFormat.getDateFormat(this@BillingTransactionPageActivity).format(viewModel.startDate.value))
            firstDropdown.setText(DateFormat.getDateFormat(this@BillingTransactionPageActivity).format(viewModel.endDate.value))
            // Tapping a field opens its date picker, while the field's end icon opens the dropdown
            // list.
            firstDropdown.setOnClickListener { showFromDatePicker() }
            secondInputLayout.setEndIconOnClickListener { secondDropdown.showDropDown() }
            firstInputLayout.setEndIconOnClickListener { firstDropdown.showDropDown() }
            secondDropdown.setOnClickListener { showToDatePicker() }
        }
    }

    private fun onFilterByInvoiceChanged(): (Boolean) -> Unit = {
        viewModel.loadTransactions()
    }

    private fun onTransactionsChanged(): (List<BillingTransactionCustomerGridListViewDto>) -> Unit = {
        recyclerAdapter.submitList(it)
    }

    /**
     * Sets the earlier bound. Calendar.set(year, month, day) leaves the time of day untouched, so
     * the picked day keeps the previous endDate's time. For example, if endDate was the 1st at its
     * first hour and the user picks the 10th, the result is the 10th at that same hour.
     */
    private fun showFromDatePicker() {
        showDatePicker(viewModel.endDate.value) { date ->
            viewModel.endDate.value = date
            binding.firstDropdown.setText(DateFormat.getDateFormat(this).format(date))
            viewModel.loadTransactions()
        }
    }

    private fun showToDatePicker() {
        showDatePicker(viewModel.startDate.value) { date ->
            val endOfDay = DateUtil.getDateEndOfDay(date)
            viewModel.startDate.value = endOfDay
            binding.secondDropdown.setText(DateFormat.getDateFormat(this).format(endOfDay))
            viewModel.loadTransactions()
        }
    }

    // Opens a date picker preset to the given date and reports the picked day
    private fun showDatePicker(current: Date?, onDateSet: (Date) -> Unit) {
        val calendar = Calendar.getInstance()
        // With no current date, the picker opens on today.
        calendar.time = current ?: Date()
        // The dialog's month is zero-based like Calendar's, so it goes into the calendar
        // unchanged.
        DatePickerDialog(this, { _, year, month, dayOfMonth ->
            calendar.set(year, month, dayOfMonth)
            onDateSet(calendar.time)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun requiresAuth() = true

    /**
     * Reloads once connectivity returns. While it is off, updateConnectivity disables both date
     * fields and the select-all box.
     */
    override fun onConnectivityRestored() {
        viewModel.loadTransactions()
    }

    override fun updateConnectivity(isOk: Boolean) {
        with(binding) {
            firstDropdown.isEnabled = isOk
            secondDropdown.isEnabled = isOk
            selectAllCheckBox.isEnabled = isOk
        }
    }

    override fun getLayoutId() = R.layout.activity_billing_transaction_page
}
