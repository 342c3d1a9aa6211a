/*
 * Screen that lists charge history, with two date pickers, a member spinner and a PDF export of
 * each transaction's cost breakdown. Injection runs before super.onCreate, ahead of any use of the
 * lateinit fields, and the view model's LiveData are observed by handler objects. A cost-breakdown
 * click stores the transaction id and launches CreateFileContract with a suggested file name. A
 * returned uri then drives a coroutine that downloads the PDF from the API and opens it, with a
 * progress indicator around the work. Connectivity changes toggle the inputs, and a restored
 * connection refetches the transactions.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.chargehistory.callbacks.ChargeHistoryDateHandler
import app.chargehistory.callbacks.ChargeHistoryDatePickerClick
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.task.DownloadPDFUtil
import com.zalvadex.mobile.android.driver.config.ActivityScope
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.ActivityChargeHistoryPageBinding
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.core.service.ApiService
import dagger.android.AndroidInjection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@ActivityScope
class ChargeHistoryPageActivity: BindingActivity<ActivityChargeHistoryPageBinding, ChargeHistoryPageVM>(),ChargeHistoryRecyclerAdapter.CostBreakdownClickCallback {
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var historyRecyclerAdapter:ChargeHistoryRecyclerAdapter
    lateinit var apiService: ApiService
    /**
     * Written by onCostBreakdownClick and read later in the file-creation callback to build the
     * endpoint; it is null until the first click.
     */
    var transactionId: Long? = null
    /**
     * Passed to the downloader as the dispatcher for the download work.
     */
    val ioDispatcher = Dispatchers.IO

    /**
     * The delegate calls the factory only on first access, so viewModelFactory must be set before
     * viewModel is read; the instance survives configuration changes.
     */
    private val chargeHistoryPageVM: ChargeHistoryPageVM by viewModels { viewModelFactory }

    override val viewModel: ChargeHistoryPageVM
        get() = chargeHistoryPageVM

    /**
     * Built on the first access to value in onCreate, when the activity context is usable.
     */
    val membersAdapter =
        lazy {
            MembersSpinnerAdapter(
            this, R.layout.item_spinner
        ) }

    /**
     * Registering during construction meets the rule that result launchers be registered before
     * the activity reaches STARTED; a null uri does nothing.
     */
    val createFileLauncher =
        registerForActivityResult(
            CreateFileContract()
        ) { uri ->
            uri?.let {
                lifecycleScope.launch {
                    val factory = applicationDisplayFactory as AndroidApplicationDisplayFactory
                    factory.showProgress(this@ChargeHistoryPageActivity)
                    try {
                        val baseUrl = apiService.buildBaseUrl()
                        // For transactionId 42 this gives
                        // v1/ev-transactions/42/cost-breakdown-pdf, relative to baseUrl.
                        val endpoint = "v1/ev-transactions/$transactionId/cost-breakdown-pdf"
                        val savedUri = DownloadPDFUtil.downloadPdf(this@ChargeHistoryPageActivity, baseUrl, endpoint, it, ioDispatcher)
                        DownloadPDFUtil.openPdf(this@ChargeHistoryPageActivity, savedUri)
                    } catch (e: ActivityNotFoundException) {
                        // Only a missing PDF viewer is caught here, and the progress indicator is
                        // dismissed after it.
                        factory.showLongToast( "Could not find an application to open the PDF file.")
                    }
                    factory.dismissProgress()
                }
            }
        }
              override fun onCreate(savedInstanceState: Bundle?) {
                AndroidInjection.inject(this)
                super.onCreate(savedInstanceState)
                if (allowed) return

                setTitle(R.string.menu_item_usage_history)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowHomeEnabled(true)

                  binding.historyList.layoutManager= LinearLayoutManager(binding.historyList.context)
                  binding.historyList.adapter=historyRecyclerAdapter


              membersAdapter.value.emptyText =
            getString(R.string.act_usage_history_select_all)
              binding.spinner.setAdapter(membersAdapter.value)

                  // Each observer is a ChargeHistoryDateHandler bound to this activity with its
                  // own integer selector: 1 for the selected customer detail, 2 for transactions
                  // and 3 for error events.
                  viewModel.customerDetailState.value.observe(
                      this, ChargeHistoryDateHandler(this, 1)
                  )

                  // One listener instance serves both the dropdown and its end icon, with selector
                  // 0 for the first picker and 1 for the second.
                  val firstDateClick = ChargeHistoryDatePickerClick(this, 0)
                  binding.firstDropdown.setOnClickListener(firstDateClick)
                  binding.firstInputLayout.setEndIconOnClickListener(firstDateClick)
                  val secondDateClick = ChargeHistoryDatePickerClick(this, 1)
                  binding.secondDropdown.setOnClickListener(secondDateClick)
                  binding.secondInputLayout.setEndIconOnClickListener(secondDateClick)

                  viewModel.chargeTransactions.observe(
                      this, ChargeHistoryDateHandler(this, 2)
                  )
                  viewModel.errorEvent.observe(
                      this, ChargeHistoryDateHandler(this, 3)
                  )

                  // Runs only on first creation; after recreation the retained view model keeps
                  // its state, so init is not repeated.
                  if (savedInstanceState == null) viewModel.init()
              }

              override fun onOptionsItemSelected(item: MenuItem): Boolean {
                val handled = when (item.itemId) {
                    // The toolbar up arrow behaves like the back button.
                    android.R.id.home -> {
                        onBackPressed()
                        true
                    }
                    else -> super.onOptionsItemSelected(item)
                }
                return handled
            }

    override fun requiresAuth(): Boolean {
        return true
    }

    override fun onConnectivityRestored() {
        viewModel.fetchChargeTransactions()
    }

    override fun updateConnectivity(connected: Boolean) {
        // launchWhenStarted suspends the block until the lifecycle is at least STARTED, so the
        // view changes wait while the activity is stopped.
        lifecycleScope.launchWhenStarted {
            this@ChargeHistoryPageActivity.binding.firstInputLayout.isEnabled=connected
            binding.secondInputLayout.isEnabled=connected
            binding.toggleGroup.isEnabled = connected
        }
    }
    override fun onCostBreakdownClick(transactionId: Long) {
        this.transactionId = transactionId
        // The field is set before launching because the launcher's callback reads it; id 42
        // suggests the statement name string followed by 42.pdf.
        createFileLauncher.launch(getString(R.string.activity_statement_pdf_name) + transactionId + ".pdf")
    }

    companion object {
        /**
         * Initial value of the view model's selectedTabIndex.
         */
        const val DEFAULT_TAB_INDEX = 0
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_charge_history_page
    }


}
