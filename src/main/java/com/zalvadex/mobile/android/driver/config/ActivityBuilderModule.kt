/*
 * Registers each screen activity with Dagger's Android injection, so that when an activity is
 * created a generated subcomponent for it injects its fields. Every activity installs
 * FragmentBuilderModule for its fragments, and some add feature service modules whose bindings
 * exist only inside that activity's subcomponent. Each subcomponent carries ActivityScope, so
 * bindings with that scope last as long as one activity instance.
 */
package com.zalvadex.mobile.android.driver.config

import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionDetailsActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.SocketPricingDetailsActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBuilderModule {

    /**
     * Only the shared fragment module is installed here, so this activity sees no feature bindings
     * beyond those of the parent component.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [FragmentBuilderModule::class])
    abstract fun bindChargingTransactionDetails(): ChargingTransactionDetailsActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [FragmentBuilderModule::class, SocketPricingServiceModule::class])
    abstract fun bindSocketPricingActivity(): SocketPricingDetailsActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [FragmentBuilderModule::class, ReportIssueModule::class])
    abstract fun bindChargeHistoryPage(): ChargeHistoryPageActivity

    /**
     * MainActivity and ChargeHistoryPageActivity both install ReportIssueModule, each resolving
     * IssueService inside its own subcomponent.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [FragmentBuilderModule::class, ReportIssueModule::class])
    abstract fun bindMainActivity(): MainActivity

    /**
     * Also installs BillingActivityModule, which lets the adapter's click callbacks resolve to
     * this same activity instance.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [FragmentBuilderModule::class, BillingTransactionServiceModule::class,
        BillingActivityModule::class])
    abstract fun bindBillingTransactionsActivity(): BillingTransactionPageActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [FragmentBuilderModule::class])
    abstract fun bindLoginActivity(): LoginPageActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [FragmentBuilderModule::class, VehicleServiceModule::class])
    abstract fun bindVehiclePageActivity(): VehiclePageActivity
}
