/*
 * Hosts the driver home screen as a fragment that renders a Compose `MainScreen` and bridges it to
 * activity-scoped view models. Location callbacks from the shared location service update
 * `HomePageVM`, which owns that service. Each successful map state from `SiteMapVM` is turned into
 * an ordered id list and selection index for `FindSiteListVM`. Events from the view models either
 * show a toast or close the host activity. Injection must run before any view model is read, and
 * the location listener is attached in `onViewCreated` and detached in `onDestroyView`.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.compose.material3.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.service.location.AndroidLocationService
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.HomePageBindingFragment
import com.zalvadex.mobile.android.driver.databinding.FragmentHomePageBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapLocationSource
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.FindSiteListVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.MapUiState
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.libraries.compose.ui.theme.AppTheme
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.app.map.SelectableClusterItem
import com.zalvadex.mobile.libraries.model.app.map.ServerClusterItem
import com.zalvadex.mobile.libraries.model.app.site.SiteListState

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HomePageFragment : HomePageBindingFragment<FragmentHomePageBinding, HomePageVM>(),
    LocationService.ZalvadexLocationListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    val mapLocationSource = MapLocationSource()

    /**
     * Each `activityViewModels` delegate is scoped to the host activity, so sibling fragments and
     * the Compose content share these instances.
     */
    override val viewModel: HomePageVM by activityViewModels { viewModelFactory }

    private val siteMapVM: SiteMapVM by activityViewModels { viewModelFactory }

    private val findSiteListVM: FindSiteListVM by activityViewModels { viewModelFactory }

    private val favoriteVM: FavoriteVM by activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injection runs before `super.onAttach` so `viewModelFactory` is set before any lazy view
        // model delegate first uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // Tracking restarts only when three things hold: the last nearest-sites result was a
        // GPS_OFF error, location is now enabled, and fine location permission is granted. An
        // example is location being switched on while the fragment was paused.
        if ((viewModel.nearestSitesFlow.value as? SiteListState.Error)?.errorType == ErrorType.GPS_OFF &&
            (viewModel.locationService as AndroidLocationService).isLocationEnabled() &&
            ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            (viewModel.locationService as AndroidLocationService).startLocationTracking()
        }
        // `viewModel.onResume()` runs on every resume, after the optional tracking restart.
        viewModel.onResume()
    }

    /**
     * Removing the listener here pairs with `addListener` in `onViewCreated`, so location
     * callbacks stop once the view is gone.
     */
    override fun onDestroyView() {
        (viewModel.locationService as AndroidLocationService).removeListener(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (viewModel.locationService as AndroidLocationService).addListener(this)
        // Events arrive untyped; only `Int` payloads reach the toast path, and other payloads are
        // ignored.
        viewModel.events.observe(viewLifecycleOwner) { handleEvent(it) }

        siteMapVM.apply {
            finishEvent.observe(viewLifecycleOwner) { handleFinish(it) }
            navigationEvent.observe(viewLifecycleOwner) { handleNavigation(it) }
        }

        favoriteVM.apply {
            navigationEvent.observe(viewLifecycleOwner) { handleNavigation(it) }
            dismissEvent.observe(viewLifecycleOwner) { handleDismiss(it) }
        }

        findSiteListVM.apply {
            finishEvent.observe(viewLifecycleOwner) { handleFinish(it) }
            navigationEvent.observe(viewLifecycleOwner) { handleNavigation(it) }
        }

        // Collection runs only while the fragment is resumed and restarts on each resume.
        // `collectLatest` cancels unfinished handling when a newer state arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                siteMapVM.uiStateFlow.collectLatest { state ->
                    if (state is MapUiState.Success) {
                        // The first `AllQuickFilter` found, if any, is copied to the paging
                        // service. When there is none, the previous quick filter stays.
                        siteMapVM.filters.value.filterIsInstance<AllQuickFilter>().find { true }
                            ?.let { f ->
                                findSiteListVM.inBoundsPagingService.quickFilter = f
                            }
                        // Both the index and the ids come from the same list with
                        // `ServerClusterItem`s removed, so they stay aligned. For example, items
                        // [Server, A, B(selected)] give ids [A, B] and selectedIndex 1; with
                        // nothing selected the index is -1.
                        findSiteListVM.updateSiteIds(
                            selectedIndex = state.items.filter { it !is ServerClusterItem }.indexOfFirst {
                                with(it) {
                                    this is SelectableClusterItem && selected
                                }
                            },
                            ids = state.items.filter { it !is ServerClusterItem }.map { it.id })
                    }
                }
            }
        }

        // `initialize()` is called only after all observers and the collector are set up.
        viewModel.initialize()

        binding.apply {

            composeView.apply {
                // The composition is disposed with the fragment's view lifecycle rather than the
                // fragment's own lifecycle.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
                setContent {
                    // Providing the activity as `ViewModelStoreOwner` lets composables resolve the
                    // same activity-scoped view model instances.
                    CompositionLocalProvider(LocalViewModelStoreOwner provides requireActivity()) {
                        AppTheme {
                            Surface {
                                MainScreen(
                                    viewModelFactory,
                                    mapLocationSource,
                                    requireActivity(),
                                    activityController
                                )

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The view models' string-resource messages are shown as long toasts.
     */
    private fun handleNavigation(messageId: Int?) {
        // A null id shows nothing; otherwise it is treated as a string resource id.
        messageId?.let { (displayFactory as AndroidApplicationDisplayFactory).showLongToastResId(it) }
    }

    private fun handleEvent(event: Any?) {
        handleNavigation(event as? Int)
    }

    /**
     * A finish or dismiss request closes the host activity.
     */
    private fun handleFinish(message: Any?) {
        // The message payload is not read; any finish event ends the activity.
        requireActivity().finish()
    }

    private fun handleDismiss(message: Any?) {
        requireActivity().finish()
    }

    override fun updateConnectivity(connectionStatus: Boolean) {
        // The connectivity flag is written directly into `isLoading`.
        viewModel.isLoading.value = connectionStatus
    }

    override fun onLocationReceived(locationDto: LocationDto) {
        viewModel.apply {
            // `copy` keeps every other field of the home UI state and replaces only
            // `lastLocation`. The same location is then passed on to `currentLocationChanged`.
            homeUiState.value = homeUiState.value.copy(
                lastLocation = locationDto
            )

            currentLocationChanged(locationDto)
        }
    }
}
