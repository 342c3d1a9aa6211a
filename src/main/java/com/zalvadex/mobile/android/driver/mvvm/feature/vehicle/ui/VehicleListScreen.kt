/*
 * Renders a vehicle list page in Compose, backed by a VehicleListPageVM whose uiState picks what
 * is drawn: a loading indicator, an empty message on error, or a list on data. Each time the
 * lifecycle reaches RESUMED the screen logs a show event and refetches customer cars. In edit mode
 * the list is selectable, and the screen keeps the chosen vehicle in remembered state, defaulting
 * to vehicleId or else the last item. Both list variants render rows that are enabled only when
 * the screen allows it and the vehicle's isMine is true. Back, from the system gesture or the top
 * bar, hands the selected vehicle to onItemClick, or calls onNavigateBack when nothing is
 * selected.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.main.SnackbarController
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleListPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleListUiState
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.libraries.compose.ui.basic.LottieProgress
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryTopBar
import com.zalvadex.mobile.libraries.compose.ui.utils.ObserveEvents
import app.ui.actions.NavigatorOrPullRefreshAction
import app.ui.actions.SnackbarEventHandler
import app.ui.actions.SwitchLambda
import com.zalvadex.mobile.libraries.compose.ui.view.vehicle.VehicleView
import com.zalvadex.mobile.libraries.compose.ui.view.vehicle.VehicleSelectableView
import kotlinx.coroutines.launch

/**
 * Shown for the Error state as two horizontally centered lines of text, the first in bold.
 */
@Composable
fun VehicleListEmptyState() {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(top = 16.dp)
  ) {
    Text(
      text = stringResource(id = R.string.activity_my_vehicles_no_vehicles),
      modifier = Modifier.align(Alignment.CenterHorizontally),
      style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)

    )
    Text(
      text = stringResource(R.string.activity_my_vehicles_new),
      modifier = Modifier.align(Alignment.CenterHorizontally),
      style = MaterialTheme.typography.bodyLarge
    )
  }
}

/**
 * Fills all available space and centers a 64dp progress animation while uiState is Loading.
 */
@Composable
fun LoadingIndicator() {
  Box(
    modifier = Modifier.fillMaxSize(),
    contentAlignment = Alignment.Center
  ) {
    LottieProgress(
      modifier = Modifier
        .size(64.dp)
        .align(Alignment.Center)
    )
  }
}

/**
 * Non-selectable list used outside edit mode; isEnabled is applied to every row, and onEdit
 * receives the tapped vehicle.
 */
@Composable
fun VehicleList(
  isEnabled: Boolean,
  vehicles: List<VehicleData>,
  onEdit: (VehicleData) -> Unit,
) {
  LazyColumn {
    items(vehicles) { item -> VehicleListItemContent(item, isEnabled, onEdit) }
  }
}

/** One row of [VehicleList]. */
@Composable
fun VehicleListItemContent(item: VehicleData, isEnabled: Boolean, onEdit: (VehicleData) -> Unit) {
      // Comparing with true means any isMine value other than true disables the row, even when
      // isEnabled is true.
      val itemEnabled = isEnabled && item.isMine == true
      val containerColor = if (item.color != null) {
        // The stored color is read as a packed ARGB Int, so 0xFFFF0000 gives opaque red; with no
        // color, null is passed on to VehicleView.
        Color(item.color.toInt())
      } else {
        null
      }
      VehicleView(
        Modifier,
        item.displayName,
        itemEnabled,
        item.licensePlate,
        containerColor,
      ) {
        // The trailing lambda is the row's click handler and forwards this row's item.
        onEdit(item)
      }
}

@Composable
fun VehicleListScreen(
  viewModelFactory: ViewModelFactory,
  vehicleId: Long?,
  isEditMode: Boolean,
  showFab: Boolean = false,
  showBanner: Boolean = isEditMode,
  isSelectable: Boolean = !isEditMode,
  onItemClick: (VehicleData) -> Unit,
  onNavigateBack: () -> Unit
) {
  // The view model is scoped to the current ViewModelStoreOwner, so recompositions reuse the same
  // instance and its uiState.
  val viewModel: VehicleListPageVM = viewModel(factory = viewModelFactory)
  // This is reassigned on every recomposition, so it always matches showBanner, which defaults to
  // isEditMode, before fetchCustomerCars runs.
  viewModel.mineOnly = showBanner
  val lifecycleOwner = LocalLifecycleOwner.current
  // The cast throws ClassCastException if the composition is not hosted directly by an Activity
  // context.
  val activity = LocalContext.current as Activity
  val snackbarHostState = remember { SnackbarHostState() }
  val scope = rememberCoroutineScope()
  val uiState by viewModel.uiState.collectAsState()
  // The selection survives recomposition through remember, but not recreation of the activity,
  // since it is not saved state.
  val selectedVehicle: MutableState<VehicleData?> = remember { mutableStateOf(null) }
  val onBack = {
    val selected = selectedVehicle.value
    if (selected != null) {
      onItemClick(selected)
    } else {
      onNavigateBack()
    }
  }

  // The keyed-on-Unit effect starts once, and repeatOnLifecycle reruns its block each time the
  // screen comes back to RESUMED, so returning to it logs the event and refetches again.
  LaunchedEffect(Unit) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
      AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.vehicles_page_show)
      viewModel.fetchCustomerCars()
    }
  }
  // Snackbar events are only collected when showFab is true; otherwise the host below never
  // receives messages from SnackbarController.
  if (showFab) {
    ObserveEvents(SnackbarController.flow, null, null, SnackbarEventHandler(scope, snackbarHostState, 0))
  }
  // Routes the system back gesture through the same onBack as the top bar, so both report the
  // current selection.
  BackHandler(onBack = onBack)

  // A new SwitchLambda is built with the view model and activity for each edit tap and invoked
  // with the tapped vehicle.
  val onEdit: (VehicleData) -> Unit = { selected ->
    SwitchLambda(0, viewModel, activity).invoke(selected)
  }
  Scaffold(
    topBar = {
      PrimaryTopBar(
        titleText = stringResource(R.string.menu_item_my_vehicles),
        onNavigationClick = onBack,
        actions = {
          IconButton(
            onClick = {
              if (!showBanner) {
                // The first action only has an effect when showBanner is false, where it finishes
                // the host activity; with the banner shown the click does nothing.
                activity.finish()
              }
            },
            content = {
              Icon(
                Icons.Filled.Refresh, contentDescription = "",
                tint = Color.White
              )
            }
          )
          IconButton(
            onClick = { NavigatorOrPullRefreshAction(activity, showBanner).invoke() },
            content = { VehicleListAddIcon() }
          )
        })
    }
  ) { innerPadding ->
    Box(
      modifier = Modifier
        .background(
          MaterialTheme.colorScheme.background,
          shape = RectangleShape
        )
        .fillMaxSize()
        .padding(innerPadding),
      contentAlignment = Alignment.TopStart
    ) {
      // The snackbar host sits at the bottom center above the list, thanks to the maximum zIndex,
      // and is inset from the navigation bar.
      Box(
        modifier = Modifier
          .windowInsetsPadding(WindowInsets.navigationBars)
          .align(Alignment.BottomCenter)
          .zIndex(Float.MAX_VALUE)
      ) {
        SnackbarHost(hostState = snackbarHostState) {
          Snackbar(
            snackbarData = it,
            containerColor = Color(0xDD000000),
          )
        }
      }

      // Exactly one branch renders per uiState value.
      when (uiState) {
        is VehicleListUiState.Loading -> LoadingIndicator()
        is VehicleListUiState.Error -> {
          // Clearing the selection on error makes a later back press go to onNavigateBack instead
          // of onItemClick.
          selectedVehicle.value = null
          VehicleListEmptyState()
        }

        is VehicleListUiState.Data -> {
          // An explicit cast is needed because uiState is a delegated property, which Kotlin
          // cannot smart-cast.
          val items = (uiState as VehicleListUiState.Data).items
          if (isEditMode) {
            // Reselects only when nothing is chosen or the chosen vehicle is no longer equal to
            // any item. For example, vehicleId 7 with ids [3, 7, 9] picks 7, while a missing or
            // null vehicleId picks 9. An empty list leaves the selection null.
            if (selectedVehicle.value == null || !items.contains(selectedVehicle.value)) {
              selectedVehicle.value =
                items.firstOrNull { it.id == vehicleId } ?: items.lastOrNull()
            }
            // isSelectable defaults to !isEditMode, so rows here stay disabled unless the caller
            // passes isSelectable explicitly.
            VehicleSelectableList(
              isEnabled = isSelectable,
              vehicles = items,
              selectedVehicle = selectedVehicle.value,
              onSelect = {
                selectedVehicle.value = it
              },
              onEdit = onEdit
            )
          } else {
            VehicleList(
              isEnabled = isSelectable,
              vehicles = items,
              onEdit = onEdit
            )
          }

        }
      }
    }
  }
}

/**
 * Edit-mode list that highlights selectedVehicle; tapping a row reports it through onSelect, while
 * the edit action goes through onEdit.
 */
@Composable
fun VehicleSelectableList(
  isEnabled: Boolean,
  vehicles: List<VehicleData>,
  selectedVehicle: VehicleData?,
  onSelect: (VehicleData) -> Unit,
  onEdit: (VehicleData) -> Unit
) {
  LazyColumn {
    items(vehicles) { item -> VehicleSelectableItemContent(item, isEnabled, selectedVehicle, onSelect, onEdit) }
  }
}

/** One row of [VehicleSelectableList]. */
@Composable
fun VehicleSelectableItemContent(
  item: VehicleData,
  isEnabled: Boolean,
  selectedVehicle: VehicleData?,
  onSelect: (VehicleData) -> Unit,
  onEdit: (VehicleData) -> Unit
) {
      // A row is enabled only when isEnabled is true and isMine is exactly true.
      val itemEnabled = isEnabled && item.isMine == true
      val containerColor = if (item.color != null) {
        Color(item.color.toInt())
      } else {
        null
      }
      // A row counts as selected by equality with selectedVehicle, so an equal copy from a newer
      // fetch still shows as selected.
      VehicleSelectableView(
        Modifier,
        item.displayName,
        selected = item == selectedVehicle,
        item.licensePlate,
        containerColor,
        enabled = itemEnabled,
        item.isEditable,
        {
          // The selection callback, separate from the trailing lambda that reports edits for this
          // item.
          onSelect(item)
        },
      ) {
        onEdit(item)
      }
}
