/*
 * Like the three-slot dispatcher, this turns four captured values into one of six UI actions,
 * chosen by caseIndex. Two branches build filter-chip rows, one for the map VM and one for the
 * nearest-page VM, and another builds charger-speed rows. The others submit the first search hit,
 * answer an assistant navigation prompt or route a site click. The constructors only reorder how
 * arguments reach the same fields, so each caseIndex must be created with the argument types its
 * branch casts to. Every branch returns Unit.
 */
package app.compose.actions

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.assistant.search.HomeNavigationFunction
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.base.AbstractVM
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchVM
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util.InfoAstDialogItem
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.HomeChargerVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.AbstractFilterVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AbstractQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.FilterScreenType
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.FilterChipItem
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.FilterChipKey
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.nearest.NearestPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchVM
import com.zalvadex.mobile.libraries.compose.ui.view.filter.ChargerSpeedItemContent
import com.zalvadex.mobile.libraries.compose.ui.view.filter.ChargerSpeedKeyFunction
import com.zalvadex.mobile.libraries.model.api.geo.AbstractPlaceDto
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.home.OnSiteClickData
import com.zalvadex.mobile.libraries.model.app.home.filter.ChargerSpeedFilterValue
import java.math.BigDecimal

@Suppress("UNCHECKED_CAST")
class ComposeListDispatchHandler : Function1<Any?, Any?> {
    private val caseIndex: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?

    constructor(first: MutableState<*>, second: Context, third: AbstractFilterVM, fourth: MutableState<*>, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * The parameter order differs from the field order: the second argument is stored in fourth,
     * and the third in second.
     */
    constructor(first: AbstractVM, fourth: Any?, second: Any?, third: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = first
        this.fourth = fourth
        this.second = second
        this.third = third
    }

    /**
     * The third argument is the callback stored in third, and the fourth argument goes to fourth.
     */
    constructor(first: Any?, second: Context, fourth: Any?, third: Function1<*, *>, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
        this.fourth = fourth
        this.third = third
    }

    override fun invoke(p1: Any?): Any? {
        when(caseIndex) {
            0 -> {
                p1 as LazyListScope
                // The state itself is passed on together with its current list, so chip items can
                // read the snapshot and replace the list.
                val state = first as MutableState<List<*>>
                val first = state.value
                val chips = first as List<AbstractQuickFilter>
                val itemContent = FilterChipItem(chips, second as Context, third as SiteMapVM, state as MutableState<List<AbstractQuickFilter>>, fourth as MutableState<FilterScreenType?>)
                // The key slot is null; FilterChipKey fills the content-type slot.
                p1.items(chips.size, null, FilterChipKey(chips)) { index -> itemContent.Item(this, index) }
            }

            1 -> {
                p1 as LazyListScope
                val list = first as ArrayList<ChargerSpeedFilterValue>
                val contentType = ChargerSpeedKeyFunction(list)
                // Unlike the access-level list, this item content also receives the preferences
                // service and a one-argument callback.
                val itemContent = ChargerSpeedItemContent(list, second as Context, list, fourth as DriverPreferencesService, third as Function1<Any?, Unit>)
                p1.items(list.size, null, contentType) { index -> itemContent(this, index) }
            }

            2 -> {
                val cb = third as (AbstractPlaceDto) -> Unit
                with (first as SearchVM) {
                    // Only the first filtered result is submitted. When there is none, nothing is
                    // selected, but the Function0 in second still runs.
                    val point = filteredSearchResult.value.firstOrNull()
                    point?.let { p ->
                        resultClicked(p, cb, fourth as (Long) -> Unit)
                    }
                }
                (second as Function0<Unit>).invoke()
            }

            3 -> {
                val booleanValue = (p1 as Boolean)
                val vm = first as AstSearchVM
                // true asks for confirmation through a dialog. The navigation function runs only
                // when the dialog calls its action, using the String in fourth and the two
                // BigDecimal values in second and third.
                if (booleanValue) {
                    vm.infoDialogEvent.postValue(
                        InfoAstDialogItem(
                            vm.context.resources,
                            vm.context.getString(R.string.ast_start_navigation_confirmed),
                            { HomeNavigationFunction(vm, fourth as String, second as BigDecimal, third as BigDecimal, 0)() }
                        )
                    )
                } else {
                    // postValue delivers on the main thread, so both events can be posted from any
                    // thread.
                    vm.uiEvent.postValue(Unit)
                }
            }

            4 -> {
                p1 as OnSiteClickData
                val onSiteClick = third as (Any?) -> Unit
                // Home sites go through the VM, which receives the site id, the context, a
                // callback that forwards p1 to onSiteClick, and the fourth-slot callback. Other
                // sites reach onSiteClick directly.
                if(p1.isHome) {
                    (first as HomeChargerVM).handleOnSiteClick(
                        p1.siteId,
                        second as Context,
                        {
                            onSiteClick.invoke(p1) },
                        this.fourth as (Any?) -> Unit)
                } else {
                    onSiteClick.invoke(p1)
                }
            }

            else -> {
                p1 as LazyListScope
                val state = first as MutableState<List<*>>
                val first = state.value
                val chips = first as List<AbstractQuickFilter>
                val itemContent = FilterChipItem(chips, second as Context, third as NearestPageVM, state as MutableState<List<AbstractQuickFilter>>, fourth as MutableState<FilterScreenType?>)
                p1.items(chips.size, null, FilterChipKey(chips)) { index -> itemContent.Item(this, index) }
            }

        }
        // Every branch, including the click and prompt handlers, reports Unit.
        return Unit
    }
}
