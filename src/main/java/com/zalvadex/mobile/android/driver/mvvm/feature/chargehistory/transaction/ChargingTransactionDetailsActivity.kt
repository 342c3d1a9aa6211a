/*
 * Screen that shows one charge transaction. The DTO arrives as a serializable extra or from saved
 * state and is pushed into the view model's transactionDetails LiveData, which the bound layout
 * reads through the view model's derived values. Dagger injects the factory before super.onCreate,
 * so the lazily built view model can be created. When the inherited allowed flag is true, onCreate
 * returns before UI setup and before the DTO is loaded. Each DTO change is then forwarded to a
 * CallbackDispatcher.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

import android.os.Bundle
import app.dispatch.CallbackDispatcher
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.config.ActivityScope
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.ActivityChargingTransactionDetailsBinding
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import dagger.android.AndroidInjection
import javax.inject.Inject

@ActivityScope
class ChargingTransactionDetailsActivity :
    BindingActivity<ActivityChargingTransactionDetailsBinding, ChargingTransactionVM>() {

    companion object {
        /**
         * Extra key for the transaction DTO; passed together with savedInstanceState to
         * ActivityUtil.getSerializableExtra.
         */
        const val TRANSACTION_DTO = "TRANSACTION_DTO"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Created on first access through viewModelFactory, so the factory must be injected before
     * viewModel is read.
     */
    private val transactionViewModel by viewModels<ChargingTransactionVM> { viewModelFactory }
    override val viewModel: ChargingTransactionVM get() = transactionViewModel
    override fun getLayoutId(): Int = R.layout.activity_charging_transaction_details

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so viewModelFactory is set before any later access to viewModel.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        if (allowed) return

        initUI()

        // The value may be null because of the nullable cast. It is set before observing, so the
        // observer receives it once the activity is started.
        viewModel.transactionDetails.setValue(
            ActivityUtil.getSerializableExtra(
                intent, savedInstanceState, TRANSACTION_DTO
            ) as StationChargeTransactionGridListViewDto?
        )
        viewModel.transactionDetails.observe(this, onTransactionDtoChangedObserver)
    }

    override fun updateConnectivity(isConnected: Boolean) {
    }

    override fun requiresAuth(): Boolean = true

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow closes the screen; super is still called for every item.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initUI() {
        setTitle(R.string.transaction_details_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private val onTransactionDtoChangedObserver = Observer<StationChargeTransactionGridListViewDto> {
        CallbackDispatcher(this, 18).invoke(it)
    }
}
