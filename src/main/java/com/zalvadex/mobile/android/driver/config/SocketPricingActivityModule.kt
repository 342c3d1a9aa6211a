/*
 * Binds SocketPricingDetailsVM into Dagger's multibound ViewModel map, keyed by its class through
 * VMModule.VMKey, so code injecting that map can create it.
 */
package com.zalvadex.mobile.android.driver.config

import androidx.lifecycle.ViewModel
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.SocketPricingDetailsVM
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class SocketPricingActivityModule {
    @VMModule.VMKey(SocketPricingDetailsVM::class)
    @Binds
    @IntoMap
    abstract fun socketPricingVM(viewModel: SocketPricingDetailsVM): ViewModel
}
