/*
 * Applies one of two user actions, chosen by kind, to Compose state and view models. Kind 1
 * replaces the charger speed filters in a MutableState of AllQuickFilter. Any other kind,
 * including the 0 set by the internal constructor, handles a clicked place search result. The two
 * secondary constructors store typed arguments in untyped fields, and invoke casts them back, so
 * each field's runtime type must match its kind.
 */
package app.appbar

import androidx.compose.runtime.MutableState
import app.compose.actions.SiteEventForwarder
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchVM
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansService
import com.zalvadex.mobile.libraries.model.api.geo.AbstractPlaceDto
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService

class PlaceAndFilterHandler(
    val kind: Int,
    val service: Any,
    val manager: Any,
    val callback: Any,
    val state: Any,
    val handler: Any,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            1 -> {
                // This cast checks only that value is a List; element types are erased, so the
                // elements are not checked here.
                val changes = value as List<Nothing>
                val filter = (state as MutableState<AllQuickFilter>).value.copy(
                    service as DriverPreferencesService,
                    manager as ConfigurationManager,
                    callback as ServiceProviderManager,
                    handler as KotlinBillingPlansService,
                )
                filter.chargerSpeedFilters.clear()
                filter.chargerSpeedFilters.addAll(changes)
                // Writing the modified copy back through state.value publishes the new filter to
                // readers of the state.
                state.value = filter
            }
            else -> {
                val searchResult = value as AbstractPlaceDto
                (service as SiteMapVM).searchResult = null
                val forwarder = SiteEventForwarder(5, handler as (Any) -> Any)
                (manager as SearchVM).resultClicked(
                    searchResult,
                    { forwarder(it) },
                    callback as (Long) -> Unit,
                )
                (state as Function0<Unit>).invoke()
            }
        }
    }

    internal constructor(
        service: SiteMapVM,
        manager: SearchVM,
        callback: Function1<Any?, Any?>,
        state: Function0<Any?>,
        handler: Function1<Any?, Any?>,
    ) : this(
        0,
        service,
        manager,
        callback,
        state,
        handler,
    )

    /**
     * Parameter order differs from the primary constructor: handler comes last here but is passed
     * after state.
     */
    constructor(
        service: DriverPreferencesService,
        manager: ConfigurationManager,
        callback: ServiceProviderManager,
        handler: KotlinBillingPlansService,
        state: MutableState<AllQuickFilter>,
    ) : this(
        1,
        service,
        manager,
        callback,
        state,
        handler,
    )
}
