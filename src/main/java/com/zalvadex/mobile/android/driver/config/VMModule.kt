/*
 * Tells Dagger which concrete screen view model stands behind the ViewModel type, with one
 * abstract @Binds method per class. Each method is tagged with a VMKey that names the same class
 * as its parameter. That key is a view model class, the same kind of key ViewModelFactory uses to
 * look up its providers. The module holds no state, and Dagger calls these methods, not app code.
 */
package com.zalvadex.mobile.android.driver.config

import androidx.lifecycle.ViewModel
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.activation.ActivationViewModel
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchVM
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.status.AstStatusCheckVm
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.HomeChargerVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.FindSiteListVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.StationListVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.nearest.NearestPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.ProfileVm
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice.InvoiceListVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik.ProfileTormeVikVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchVM
import com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data.InvoiceDetailsVM
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainVM
import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssueVM
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikVM
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashVM
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleListPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehiclePageVM
import dagger.Binds
import dagger.MapKey
import dagger.Module
import kotlin.reflect.KClass

@Module
abstract class VMModule {

    @VMKey(SplashVM::class)
    @Binds
    abstract fun SplashVM(viewModel: SplashVM): ViewModel

    /**
     * Method names play no part in Dagger's matching. This name differs from MainVM, like the
     * capitalised or shortened names elsewhere, and that changes nothing: the VMKey and the
     * parameter type decide the binding.
     */
    @VMKey(MainVM::class)
    @Binds
    abstract fun applicationDataFetchedVM(viewModel: MainVM): ViewModel

    @VMKey(LoginPageVM::class)
    @Binds
    abstract fun LoginPageVM(viewModel: LoginPageVM): ViewModel

    @VMKey(ActivationViewModel::class)
    @Binds
    abstract fun activationViewModel(viewModel: ActivationViewModel):ViewModel

    @VMKey(MemberPageVM::class)
    @Binds
    abstract fun MemberPageVM(viewModel: MemberPageVM): ViewModel

    /**
     * The internal modifier only narrows Kotlin visibility; the key and the types still define the
     * binding.
     */
    @VMKey(SearchVM::class)
    @Binds
    internal abstract fun searchVM(viewModel: SearchVM): ViewModel

    @VMKey(SiteMapVM::class)
    @Binds
    abstract fun siteMapPageVM(viewModel: SiteMapVM): ViewModel

    @VMKey(VehicleListPageVM::class)
    @Binds
    abstract fun VehicleListPageVM(viewModel: VehicleListPageVM): ViewModel

    @VMKey(StationListVM::class)
    @Binds
    abstract fun stationListVM(viewModel: StationListVM): ViewModel

    @VMKey(FindSiteListVM::class)
    @Binds
    abstract fun findSiteListVM(viewModel: FindSiteListVM): ViewModel

    @VMKey(VehiclePageVM::class)
    @Binds
    abstract fun VehiclePageVM(viewModel: VehiclePageVM): ViewModel

    @VMKey(HomeChargerVM::class)
    @Binds
    abstract fun homeChargerVM(viewModel: HomeChargerVM): ViewModel

    @VMKey(NotificationsPageVM::class)
    @Binds
    abstract fun NotificationsPageVM(viewModel: NotificationsPageVM): ViewModel

    @VMKey(NearestPageVM::class)
    @Binds
    abstract fun nearestPageVM(viewModel: NearestPageVM): ViewModel

    @VMKey(FavoriteVM::class)
    @Binds
    abstract fun favoriteVM(viewModel: FavoriteVM): ViewModel

    @VMKey(ProfileVm::class)
    @Binds
    abstract fun profileVm(viewModel: ProfileVm): ViewModel

    @VMKey(AboutPageVM::class)
    @Binds
    abstract fun AboutPageVM(viewModel: AboutPageVM): ViewModel

    @VMKey(StationPageVM::class)
    @Binds
    abstract fun stationPageVM(viewModel: StationPageVM): ViewModel

    @VMKey(ReportIssueVM::class)
    @Binds
    abstract fun ReportIssueVM(viewModel: ReportIssueVM): ViewModel

    @VMKey(TormeVikVM::class)
    @Binds
    abstract fun tormeVikVM(viewModel: TormeVikVM): ViewModel

    @VMKey(ProfileTormeVikVM::class)
    @Binds
    abstract fun profileTormeVikVM(viewModel: ProfileTormeVikVM): ViewModel

    @VMKey(AstStatusCheckVm::class)
    @Binds
    abstract fun AssStatusCheckVm(viewModel: AstStatusCheckVm): ViewModel

    @VMKey(AstSearchVM::class)
    @Binds
    abstract fun AssistantSearchVM(viewModel: AstSearchVM): ViewModel

    @VMKey(InvoiceListVM::class)
    @Binds
    abstract fun invoiceListVM(viewModel: InvoiceListVM): ViewModel

    @VMKey(InvoiceDetailsVM::class)
    @Binds
    abstract fun invoiceDetailsVM(viewModel: InvoiceDetailsVM): ViewModel

    /**
     * BillingTransactionVM is also the type that
     * ActivityBillingTransactionPageBindingImpl.setVariable casts its bound variable to.
     */
    @VMKey(BillingTransactionVM::class)
    @Binds
    abstract fun BillingTransactionVM(viewModel: BillingTransactionVM): ViewModel

    @Target(AnnotationTarget.FUNCTION)
    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    @MapKey
    annotation class VMKey(val value: KClass<out ViewModel>)

}
