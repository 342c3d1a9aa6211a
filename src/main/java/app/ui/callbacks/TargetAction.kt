/*
 * Runs one zero-argument action picked by caseId against an untyped target, both fixed when the
 * instance is built. Each invoke casts target to the type its case expects, performs the action
 * and returns that case's result. Results differ by case: Unit for side effects, a property value,
 * a newly built paging source or adapter, a Stripe Google Pay environment, true, or null. A target
 * of the wrong type for its caseId fails with ClassCastException only when invoke runs, and any
 * caseId outside 0 to 22 takes the NearestPageVM branch.
 */
package app.ui.callbacks

import androidx.compose.ui.focus.FocusRequester
import androidx.paging.compose.LazyPagingItems
import com.zalvadex.mobile.android.core.service.location.AndroidLocationService
import com.zalvadex.mobile.android.core.service.location.LocationProviderType
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.BindingFragment
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.HomePageBindingFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.status.AstStatusCheckActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.status.AstStatusCheckVm
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionDetailsActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.findActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.home.nearest.NearestPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice.InvoicePagingSource
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice.InvoiceListVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice.InvoiceServiceImpl
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.station.StationMenuItem
import com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment.StationDetailsPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.MyVehiclesPageActivity
import com.zalvadex.mobile.android.slider.SliderFragmentAdapter
import com.zalvadex.mobile.libraries.model.app.banner.BannersState
import com.google.maps.android.compose.CameraPositionState

class TargetAction(val target: Any, val caseId: Int): Function0<Any?> {
    override fun invoke(): Any? = when (caseId) {
        0 -> {
            (target as MyVehiclesPageActivity).finish()
            Unit
        }
        // Reads the camera's isMoving flag at call time, so repeated invokes can return different
        // Booleans.
        1 -> (target as CameraPositionState).isMoving
        2 -> {
            // Builds a new paging source on every call and stores it on the view model's paging
            // service before returning it, so the service keeps the source most recently handed
            // out.
            val vm = target as com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.AbstractFindSiteListVM<*, *>
            @Suppress("UNCHECKED_CAST")
            val paging = vm.inBoundsPagingService as com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service.InboundPagingService<com.zalvadex.mobile.libraries.model.app.AbstractEntity, Any?>
            val needsRefresh = vm.needsRefresh
            val source = com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service.InboundsPagingSource(paging)
            // needsRefresh is copied onto the source before the source is registered with the
            // service.
            source.atFirstPage = needsRefresh
            paging.pagingSource = source
            source
        }
        3 -> {
            // openRegisterPage
            val context = target as android.content.Context
            // findActivity may return null; then no page opens and the case still returns Unit.
            context.findActivity()?.let { activity ->
                com.zalvadex.mobile.android.driver.service.NavigatorUtils.openRegisterPage(activity)
            }
            Unit
        }
        // A flow whose body is the target.
        4 -> kotlinx.coroutines.flow.flow(target as suspend kotlinx.coroutines.flow.FlowCollector<Any?>.() -> Unit)
        5 -> {
            (target as LazyPagingItems<*>).retry()
            Unit
        }
        // A new InvoicePagingSource is built per call, and invoiceService must be an
        // InvoiceServiceImpl or the cast throws.
        6 -> InvoicePagingSource((target as InvoiceListVM).invoiceService as InvoiceServiceImpl)
        7 -> {
            (target as BindingFragment<*, *>).requireActivity()
            null
        }
        8 -> {
            (target as HomePageBindingFragment<*, *>).requireActivity()
            null
        }
        9 -> (target as AboutPageActivity).viewModelFactory
        10 -> {
            val activity = target as com.zalvadex.mobile.android.driver.widget.otp.GooglePayActivity
            val manager = activity.configurationManager
            // A sandbox clearing house selects Stripe's Test Google Pay environment, and any other
            // configuration selects Production.
            if (manager.isClearingHouseSandbox()) {
                com.stripe.android.googlepaylauncher.GooglePayEnvironment.Test
            } else {
                com.stripe.android.googlepaylauncher.GooglePayEnvironment.Production
            }
        }
        11 -> (target as LoginPageActivity).viewModelFactory
        12 -> (target as AstStatusCheckActivity).viewModelFactory
        13 -> {
            val event = (target as AstStatusCheckVm).uiEvent
            event.value = Unit
            Unit
        }
        14 -> (target as BillingTransactionPageActivity).viewModelFactory
        15 -> {
            (target as NotificationsPageActivity).finish()
            Unit
        }
        16 -> (target as ChargingTransactionDetailsActivity).viewModelFactory
        17 -> {
            (target as FocusRequester).requestFocus()
            // The result of requestFocus is not inspected; this case always returns true.
            true
        }
        18 -> (target as SplashActivity).viewModelFactory
        19 -> {
            (target as StationMenuItem).action()
            Unit
        }
        20 -> {
            // The adapter is tied to the fragment's child fragment manager and starts with empty
            // items and videoFragments lists.
            SliderFragmentAdapter((target as StationDetailsPageFragment).childFragmentManager).apply {
                items = arrayListOf()
                videoFragments = arrayListOf()
            }
        }
        21 -> {
            (target as BannersState.Data).data.size
        }
        22 -> {
            // now is read before lastLocation; with no last fix, the fallback time is read later,
            // so the difference is zero or negative and no provider switch happens.
            val now = System.currentTimeMillis()
            val service = target as AndroidLocationService
            // switch to the other provider when the last fix is older than two minutes
            if ((now - (service.lastLocation?.time ?: System.currentTimeMillis())) > 120000L){
                // Example: a fix 150000 ms old exceeds 120000, so the current provider is stopped,
                // replaced by its counterpart from providerMap, and the new one is started.
                val previousProvider = service.activeProvider
                previousProvider.stopUpdates()
                // Only ANDROID and GOOGLE swap. Any other type keeps the same provider, which is
                // stopped and then started again, and !! throws if providerMap lacks the
                // counterpart.
                if (service.activeProvider.type == LocationProviderType.ANDROID){ service.activeProvider = service.providerMap[LocationProviderType.GOOGLE]!!}
                else if (service.activeProvider.type == LocationProviderType.GOOGLE){ service.activeProvider = service.providerMap[LocationProviderType.ANDROID]!!}
                service.activeProvider.startUpdates()}
            Unit
        }
        else -> {
            (target as NearestPageVM).onFiltersChanged()
            Unit
        }

    }
}
