/*
 * Turns one captured set of Compose state, views and callbacks into one of nine UI actions, chosen
 * by caseIndex. The same object serves as a map camera setter, a lazy list or grid builder, a
 * layout measure callback, a click handler or a dispose-effect body. Each constructor fills the
 * same four fields, and invoke casts first, second, third and p1 to the types its branch expects.
 * A caller must therefore pair each caseIndex with values of matching types, or the casts throw
 * ClassCastException. Case 5 returns a MainScreenOnDispose, and every other case returns Unit.
 */
package app.compose.actions

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import com.adyen.threeds2.internal.l_2
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.MainScreenOnDispose
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.MultiChoiceQuickFilter
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.zalvadex.mobile.libraries.compose.ui.view.filter.MultiChoiceQuickFilterOption
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.toLatLng
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainVM
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.station.screen.ConnectorsListItems2
import com.zalvadex.mobile.android.driver.mvvm.feature.station.screen.ConnectorsListItems3
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM
import com.zalvadex.mobile.core.model.SearchResult
import com.zalvadex.mobile.libraries.compose.ui.view.filter.AccessLevelItemContent
import com.zalvadex.mobile.libraries.compose.ui.view.filter.AccessLevelsKeyFunction
import com.zalvadex.mobile.libraries.compose.ui.view.filter.ConnectorTypeItemContent
import com.zalvadex.mobile.libraries.compose.ui.view.filter.ConnectorTypeKeyFunction
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.home.filter.AccessLevelFilterValue
import com.zalvadex.mobile.libraries.model.app.home.filter.ConnectorTypeFilterValue
import com.zalvadex.mobile.libraries.model.app.notification.NotificationConfigData
import com.zalvadex.mobile.libraries.model.app.site.Site
import com.zalvadex.mobile.libraries.model.app.station.Station
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

class ComposeDispatchHandler : Function1<Any?, Any?> {
    /**
     * Picks the branch in invoke. The three slots below have no fixed meaning; each branch gives
     * them its own types.
     */
    private val caseIndex: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?

    constructor(first: MutableState<*>, second: Context, third: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Same fields as the other constructors. Only the parameter order and declared types differ,
     * so the argument types pick the overload.
     */
    constructor(second: Any?, third: Any?, first: MutableState<*>, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.second = second
        this.third = third
        this.first = first
    }

    constructor(second: Any?, first: Any?, third: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.second = second
        this.first = first
        this.third = third
    }

    override fun invoke(p1: Any?): Any? {
        when(caseIndex) {
            0 -> {
                val cameraPositionState = p1 as CameraPositionState
                val homeVM = second as SiteMapVM

                // The camera is re-centered when the shown search result is no longer the VM's
                // stored one, or when the VM has no stored position; otherwise the stored position
                // is restored.
                val cameraPos = homeVM.cameraPosition.let { currentPos ->
                    if ((first as State<SearchResult>).value != homeVM.searchResult || currentPos == null) {
                        // Fallback order is the search result's location, then the last known
                        // location, then (0, 0).
                        val location = first.value.location?.toLatLng() ?: (third as MutableState<HomePageVM.HomeUiState>).value.lastLocation?.toLatLng() ?: LatLng(0.0, 0.0)
                        val zoom = homeVM.configManager.currentLocationMapZoomFactor.toFloat()
                        CameraPosition(location, zoom, 0f, 0f)
                    } else {
                        currentPos
                    }
                }
                // Writing position moves the camera at once, without animation.
                cameraPositionState.position = cameraPos
            }

            1 -> {
                p1 as LazyListScope
                val list = second as ArrayList<AccessLevelFilterValue>
                val contentType = AccessLevelsKeyFunction(list)
                val itemContent = AccessLevelItemContent(list, first as Context, list, third as Function2<Any?, Any?, Unit>)
                // No key function is passed, so rows are identified by position;
                // AccessLevelsKeyFunction is used in the content-type slot.
                p1.items(list.size, null, contentType) { index -> itemContent(this, index) }
            }

            2 -> {
                p1 as LazyGridScope
                val list = second as List<ConnectorTypeFilterValue>
                val contentType = ConnectorTypeKeyFunction(list)
                val itemContent = ConnectorTypeItemContent(list, first as Context, list, third as Function2<Any?, Any?, Unit>)
                // In the grid call the key and span slots are both null, and
                // ConnectorTypeKeyFunction fills the content-type slot.
                p1.items(list.size, null, null, contentType) { index -> itemContent(this, index) }
            }

            3 -> {
                val index = p1 as Int
                // p1 is a row index. An index outside the current list throws
                // IndexOutOfBoundsException.
                val item = (first as MutableState<List<NotificationConfigData>>).value[index]
                // The chosen entry's fields are copied into a new NotificationConfigData before it
                // goes to the VM, and then the Boolean state is set to true.
                val newOBJ = NotificationConfigData(
                    item.id,
                    item.userId,
                    item.isOperatorGui,
                    item.stationEventType,
                    item.displayText,
                    item.email,
                    item.mobile
                )
                (second as NotificationsPageVM).notificationConfig = newOBJ
                (third as MutableState<Boolean>).value = true
            }

            4 -> {
                val layoutCoordinates = p1 as LayoutCoordinates
                // Runs with the measured layout. The pixel width is first stored in the int state
                // and then read back for conversion. For example, 300 px at density 2.0 becomes
                // 150.dp.
                val mWidth = layoutCoordinates.size.width.let { width ->
                    with(second as Density) {
                        (third as MutableIntState).intValue = width
                        val intState = third.intValue
                        intState.toDp()
                    }
                }
                (first as MutableState<Dp>).value = mWidth
            }

            5 -> {
                // The listener built here is added to the activity and is also handed to
                // MainScreenOnDispose, so that object holds the same instance.
                val mLifeCycleEventObserver = l_2(2, first as MainVM, third as NavHostController)
                val activity = second as ComponentActivity?
                activity?.addOnNewIntentListener(mLifeCycleEventObserver)
                // This is the only branch that returns something other than Unit. When the
                // activity is null no listener is added, but the dispose object is still returned.
                return MainScreenOnDispose(activity, mLifeCycleEventObserver)
            }

            6 -> {
                p1 as LazyListScope
                val multiChoiceQuickFilterList = (first as MutableState<MultiChoiceQuickFilter<*, *>>).value.values
                val context = second as Context
                val preferencesService = third as DriverPreferencesService
                // One option row per value; a tap stores the value's new selection at once.
                p1.items(multiChoiceQuickFilterList.size) { index ->
                    val item = multiChoiceQuickFilterList[index]
                    // Keying remember on item.selected resets the local check mark whenever the
                    // stored selection changes. Between such changes, taps only flip the local
                    // copy.
                    val checked = remember(item.selected) { mutableStateOf(item.selected) }
                    MultiChoiceQuickFilterOption(
                        optionText = item.getDisplayText(context),
                        isSelected = checked.value,
                        iconRes = item.getIconRes(),
                    ) { newState ->
                        checked.value = !checked.value
                        // newState is persisted through the preferences service. The visible mark
                        // is flipped separately, so the two are not cross-checked.
                        item.setSelected(preferencesService, newState)
                    }
                }
            }

            7 -> {
                (first as MutableState<Boolean>).let {
                    // The Boolean state and site.isFavorite are each negated on their own. If they
                    // start out of step, they stay out of step, and the callback receives the new
                    // Boolean and not the site flag.
                    it.value = !it.value
                    (second as Site).let { site ->
                        site.isFavorite = !site.isFavorite
                        (third as Function2<Any?, Any?, Unit>)(it.value, site)
                    }
                }
            }

            else -> {
                p1 as LazyListScope
                // When the station or its socket list is null, no rows are added at all.
                val station = (first as MutableState<Station?>).value
                station?.stationSockets?.let { stationSockets ->
                    val contentType = ConnectorsListItems2(stationSockets)
                    val itemContent = ConnectorsListItems3(stationSockets, second as Context, stationSockets, third as StationPageVM)
                    (p1 as LazyListIntervalContent).h(
                        stationSockets.size,
                        null,
                        contentType,
                        ComposableLambdaImpl(-1091073711, itemContent, true)
                    )
                }
            }

        }
        // Reached by every case except 5, which returns earlier.
        return Unit
    }
}
