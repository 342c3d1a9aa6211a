/*
 * Base view model for a map screen that loads items for the region the map shows and publishes
 * them as UI state. A fetch cancels any earlier one, resets the list scroll, waits an optional
 * delay and then converts the region's bounds. It queries the repository and hands the results to
 * the subclass's createClusterItems. searchedRegionState remembers which region was last fetched,
 * so the search button hides until the map moves. Item selection rebuilds the list with copied
 * items, and the view must clear each one-shot event through clearMapUiEvent.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm

import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.AbstractFilterVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.UpdateSelectedItemResult
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.repository.InboundsRepository
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansService
import com.zalvadex.mobile.libraries.model.api.location.ZalvadexLatLngBounds
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.map.AbstractClusterItem
import com.zalvadex.mobile.libraries.model.app.map.SelectableClusterItem
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import com.google.android.gms.maps.model.VisibleRegion
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * V is the element type the repository returns for a bounds query and the type createClusterItems
 * turns into map items.
 */
abstract class AbstractMapVM<V, S>(
  driverPreferencesService: DriverPreferencesService,
  configManager: ConfigurationManager,
  serviceProviderManager: ServiceProviderManager,
  billingPlansService: KotlinBillingPlansService,
  protected val inboundsRepository: InboundsRepository<V, S>,
  val locationService: LocationService,
) : AbstractFilterVM(
  driverPreferencesService,
  configManager,
  serviceProviderManager,
  billingPlansService,
) {

  /**
   * Written by the view as the camera moves; here it is only read, to record the searched region
   * and to refresh.
   */
  val visibleRegionState = MutableStateFlow<VisibleRegion?>(null)

  /**
   * The region that was visible when the last fetch started; it is set back to null on error so
   * the search button shows again.
   */
  protected val searchedRegionState = MutableStateFlow<VisibleRegion?>(null)

  /**
   * Holds the fetch in progress, so at most one fetch runs and each new call cancels the one
   * before.
   */
  private var itemsFetchJob: Job? = null

  protected val mapListTypeState = MutableStateFlow<MapListTypeState>(MapListTypeState.Site)
  val mapListTypeStateFlow = mapListTypeState.asStateFlow()

  /**
   * True when no region is known yet or the visible region differs from the searched one, and the
   * list type is not Static. For example, after a fetch both regions are equal, so this is false;
   * panning changes the visible region and makes it true. The flow stays active for one second
   * after the last subscriber leaves.
   */
  val searchButtonAvailable: StateFlow<Boolean> = combine(
    visibleRegionState.combine(
      searchedRegionState,
      transform = { visibleRegion, searchedRegion ->
        visibleRegion == null || searchedRegion != visibleRegion
      }
    ),
    mapListTypeState,
  ) { isVisibleRegionSame, mapListType ->
    mapListType !is MapListTypeState.Static && isVisibleRegionSame
  }.stateIn(
    scope = viewModelScope,
    started = SharingStarted.WhileSubscribed(1000),
    initialValue = false
  )

  /**
   * Starts as an empty success, so the map opens with no items and no loading state.
   */
  protected val uiState = MutableStateFlow<MapUiState>(MapUiState.Success(items = emptyList()))
  val uiStateFlow = uiState.asStateFlow()

  /**
   * A StateFlow keeps the last event until it is cleared, and it ignores a value equal to the
   * current one. Sending the same event twice without clearing therefore does not reach the view
   * again.
   */
  protected val uiEvents = MutableStateFlow<MapUiEvent?>(null)
  val uiEventsFlow = uiEvents.asStateFlow()

  /**
   * @param sourceItems - source for cluster items to be built from
   */
  protected abstract fun createClusterItems(
    listType: Int, sourceItems: List<V>,
  ): ArrayList<AbstractClusterItem>

  fun fetchItemsByVisibleRegion(visibleRegion: VisibleRegion) {
    fetchItemsByVisibleRegion(
      visibleRegion = visibleRegion,
      delayBeforeFetching = 0
    )
  }

  /**
   * Fetches again the items of the currently visible region, if there is one.
   */
  fun refreshItemsInVisibleRegion() {
    visibleRegionState.value?.let {
      fetchItemsByVisibleRegion(
        visibleRegion = it,
        delayBeforeFetching = 0
      )
    }
  }

  /**
   * Since every call cancels the previous job, the delay works as a debounce. With a 500 ms delay
   * and calls at 0 and 200 ms, the first call is cancelled while waiting, and a single fetch
   * starts at 700 ms.
   */
  fun fetchItemsByVisibleRegion(
    visibleRegion: VisibleRegion,
    delayBeforeFetching: Long,
  ) {
    itemsFetchJob?.cancel()
    itemsFetchJob = viewModelScope.launch {
      uiEvents.emit(MapUiEvent.ResetScrollPosition)

      delay(delayBeforeFetching)

      // Reorders the Google Maps bounds into the app's type as northeast latitude and longitude,
      // then southwest latitude and longitude.
      val latLngBounds = visibleRegion.latLngBounds
      val northeast = latLngBounds.northeast
      val southwest = latLngBounds.southwest

      val zalvadexLatLngBounds = ZalvadexLatLngBounds(
        northeast.latitude,
        northeast.longitude,
        southwest.latitude,
        southwest.longitude,
      )

      updateItemsInBounds(zalvadexLatLngBounds = zalvadexLatLngBounds)
    }
  }

  private suspend fun updateItemsInBounds(
    zalvadexLatLngBounds: ZalvadexLatLngBounds,
  ) {
    // Runs inside the fetch's own job, so cancelling that job also drops this region's result.
    coroutineScope {
      // Records visibleRegionState's current value, not the region passed to the fetch.
      searchedRegionState.value = visibleRegionState.value

      uiState.value = MapUiState.Loading.instance

      // filters.value must contain an AllQuickFilter, or this cast fails.
      val allQuickFilter = filters.value.firstOrNull { it is AllQuickFilter } as AllQuickFilter

      val networkResult = inboundsRepository.apiCallFetchByBounds(zalvadexLatLngBounds, allQuickFilter)

      when (networkResult) {
        is NetworkResult.Success -> {
          val result = networkResult.data

          // Always uses list type 0, and a null payload becomes an empty list.
          val clusterItemsList = createClusterItems(
            listType = 0,
            sourceItems = result ?: emptyList(),
          )

          uiState.value = MapUiState.Success(
            items = clusterItemsList,
          )
        }

        is NetworkResult.Error -> {
          uiState.value = MapUiState.Error.instance
          // Forgetting the searched region makes the search button available again, so the user
          // can retry.
          searchedRegionState.value = null
        }
      }
    }
  }

  /**
   * Moves the selection to the item with the given id. Asking for the item that is already
   * selected changes nothing. Otherwise, with [A(selected), B] and id B, the result is [A copy, B
   * copy(selected)] and the map animates to B. If no item matches, the old selection is still
   * cleared.
   */
  fun updateCurrentlySelectedItem(selectedItemId: Long) {
    val currentSelectedItems = uiStateFlow.value.items.toMutableList()

    val selected =
      currentSelectedItems.firstOrNull { it is SelectableClusterItem && it.selected }

    val (updatedSelectedItems, selectionChanged) = if (selected?.id == selectedItemId) {
      UpdateSelectedItemResult(currentSelectedItems, false)
    } else {
      val itemToBeSelected = currentSelectedItems.firstOrNull {
        it.id == selectedItemId && it is SelectableClusterItem
      }

      val indexOfSelectedItem = currentSelectedItems.indexOf(selected)
      val indexToUpdate = currentSelectedItems.indexOf(itemToBeSelected)

      if (indexOfSelectedItem != -1) {
        // The item is removed and a copy is inserted at the same index, so list order is kept and
        // the new list holds new objects instead of mutated ones.
        currentSelectedItems.remove(selected)
        val updatedItem = (selected!!.copy() as SelectableClusterItem).apply {
          this.selected = false
        }
        currentSelectedItems.add(indexOfSelectedItem, updatedItem)
      }

      if (indexToUpdate != -1) {
        currentSelectedItems.remove(itemToBeSelected)
        val updatedItem = (itemToBeSelected!!.copy() as SelectableClusterItem).apply {
          this.selected = true
        }
        currentSelectedItems.add(indexToUpdate, updatedItem)

        updatedItem.getPosition().let {
          // The camera animation is sent as its own event, apart from the list update.
          viewModelScope.launch {
            uiEvents.emit(MapUiEvent.AnimateToItem(it))
          }
        }
      }

      val changed = indexOfSelectedItem != -1 || indexToUpdate != -1
      UpdateSelectedItemResult(currentSelectedItems, changed)
    }

    // The list is published only when an item was deselected or selected.
    if (selectionChanged) {
      uiState.value = MapUiState.Success(items = updatedSelectedItems)
    }
  }

  /**
   * Resetting the event to null lets an equal event be delivered again later.
   */
  fun clearMapUiEvent() {
    viewModelScope.launch {
      uiEvents.value = null
    }
  }

}
