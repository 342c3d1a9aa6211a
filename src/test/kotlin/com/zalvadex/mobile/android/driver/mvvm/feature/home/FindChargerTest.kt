package com.zalvadex.mobile.android.driver.mvvm.feature.home

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Camera
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.google.maps.android.clustering.algo.StaticCluster
import com.google.maps.android.compose.CameraPositionState
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.HomeChargerVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapClusterClickListener
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapItemClickHandler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.SiteMapClickHandler
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.FindSiteListVM
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM
import com.zalvadex.mobile.libraries.model.app.map.AbstractClusterItem
import com.zalvadex.mobile.libraries.model.app.map.ManySitesClusterItem
import com.zalvadex.mobile.libraries.model.app.map.SelectableClusterItem
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.material.checkbox.MaterialCheckBox
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.activity.findStation.FilterPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.status.AstStatusCheckActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.ConnectorTypeQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.FavoriteQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.MapUiState
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.filter.AddressesSearchFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.filter.ChargersSearchFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.filter.SitesSearchFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import com.zalvadex.mobile.libraries.model.app.site.SiteListState
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus
import kotlinx.coroutines.launch
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech

/** Find a charger through the app as it starts, against the backend stand-in's seed sites around Prague. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class FindChargerTest {

    @get:Rule
    val app = AppRule()

    private fun main() = app.startApp(MainActivity::class.java)

    /** Logs a registered driver in through the login page that the main screen puts on top. */
    private fun loggedIn(): MainActivity {
        val main = main()
        val login = app.follow(main, LoginPageActivity::class.java)
        val form = login.supportFragmentManager.fragments.filterIsInstance<LoginPageFragment>().first().requireViewModel()
        form.emailField.value.value = EMAIL
        form.passwordField.value.value = PASSWORD
        form.attemptLogin()
        app.waitUntil { login.isFinishing }
        return main
    }

    private inline fun <reified T : ViewModel> MainActivity.vm(): T = ViewModelProvider(this, viewModelFactory)[T::class.java]

    private fun SiteListState.names() = (this as? SiteListState.Data)?.items?.map { it.siteName }

    private fun region(south: Double, west: Double, north: Double, east: Double): VisibleRegion {
        val bounds = LatLngBounds(LatLng(south, west), LatLng(north, east))
        return VisibleRegion(bounds.southwest, LatLng(south, east), LatLng(north, west), bounds.northeast, bounds)
    }

    /** Central Prague: the managed seed sites 101, 102 and 103. */
    private fun prague() = region(50.05, 14.38, 50.11, 14.47)

    /** The device's maps module hands the SDK its camera updates (MapsInitializer's part); the map carries them out. */
    private fun mapsModuleCameraUpdates() {
        val module = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICameraUpdateFactoryDelegate::class.java)) { _, method, args ->
            ObjectWrapper.wrap(method.name to args?.toList())
        }
        CameraUpdateFactory.zza(module as ICameraUpdateFactoryDelegate)
    }

    /** Speaks the phrase to the assistant screen's recogniser once its prompt is said. */
    private fun answer(tts: org.robolectric.shadows.ShadowTextToSpeech, phrase: String) {
        tts.utteranceProgressListener.onDone("1voice")
        app.waitUntil { ShadowSpeechRecognizer.getLatestSpeechRecognizer()?.let { shadowOf(it).lastRecognizerIntent } != null }
        val results = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(phrase)) }
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results)
    }

    /** The map loads the sites in the visible region; a connector filter narrows them, a reset brings all back. */
    @Test
    fun mapLoadsTheSitesInBoundsAndFiltersNarrowThem() {
        val map = main().vm<SiteMapVM>()
        fun pins(): List<Long> {
            map.fetchItemsByVisibleRegion(prague())
            app.waitUntil { map.uiStateFlow.value is MapUiState.Success }
            return map.uiStateFlow.value.items.map { it.id }.sorted()
        }
        assertEquals(listOf(101L, 102L, 103L), pins())
        val connectors = map.filters.value.filterIsInstance<ConnectorTypeQuickFilter>().first()
        connectors.values.first { it.value == SocketType.NACS }.setSelected(map.driverPreferencesService, true)
        map.updateMultiSelectFilter(connectors)
        assertEquals(listOf(103L), pins())
        map.resetFilters()
        assertEquals(listOf(101L, 102L, 103L), pins())
    }

    /**
     * The sites in bounds fill the site list of the map's bottom sheet; a pin tap selects its site and
     * scrolls the map screen's site cards to it, a site tap opens its chargers in the bottom sheet, and a cluster of two
     * sites at one rest area hands on the first of them.
     */
    @Test
    fun mapTapsSelectTheSiteAndOpenItsChargers() {
        val main = main()
        val map = main.vm<SiteMapVM>()
        val list = main.vm<FindSiteListVM>()
        val camera = CameraPositionState()
        val opened = mutableListOf<Long>()
        fun load(region: VisibleRegion): List<AbstractClusterItem> {
            map.fetchItemsByVisibleRegion(region)
            app.waitUntil { map.uiStateFlow.value is MapUiState.Success }
            return map.uiStateFlow.value.items
        }
        fun selected() = map.uiStateFlow.value.items.filter { (it as SelectableClusterItem).selected }.map { it.id }

        mapsModuleCameraUpdates()
        val pins = load(prague())
        app.waitUntil { list.inBoundsPagingService.entitiesById.keys.sorted() == listOf(101L, 102L, 103L) }
        // the map screen's row of site cards, one per site in bounds, and the pin callback it hands the map
        val cards = LazyListState()
        lateinit var screen: CoroutineScope
        main.addContentView(ComposeView(main).apply {
            setContent {
                screen = rememberCoroutineScope()
                LazyRow(state = cards) { items(3) { Box(Modifier.fillParentMaxWidth(0.92f).height(10.dp)) } }
            }
        }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        app.idle()
        val onPinClick = MapItemClickHandler(screen, list, cards, cards.layoutInfo.viewportSize.width.toFloat())
        assertTrue(MapClusterClickListener(main.lifecycleScope, map, camera) { onPinClick(it) }(pins.first { it.id == 102L }))
        val karlinCard = list.inBoundsPagingService.orderedIds.indexOf(102L)
        app.waitUntil { cards.layoutInfo.visibleItemsInfo.any { it.index == karlinCard && it.offset < cards.layoutInfo.viewportSize.width / 10 } }
        assertEquals(listOf(102L), selected())

        val karlin = list.inBoundsPagingService.entitiesById.getValue(102L)
        SiteMapClickHandler(main.lifecycleScope, main.vm<HomeChargerVM>(), main, map) { opened += it }(karlin)
        app.waitUntil { map.progressVisible.value }
        assertEquals("charger_list/102/false", map.bottomSheetModeState.value.label)

        val restArea = load(region(49.1, 16.5, 49.3, 16.7))
        assertEquals(listOf(104L, 106L), restArea.map { (it as ManySitesClusterItem).id })
        val cluster = StaticCluster<AbstractClusterItem>(restArea.first().position).apply { restArea.forEach { add(it) } }
        assertEquals(true, SiteMapClickHandler(main.lifecycleScope, { id: Long -> opened += id }, map, camera, main)(cluster))
        app.waitUntil { opened.isNotEmpty() }
        assertEquals(listOf(104L), opened)
        assertEquals(listOf(104L), selected())
    }

    /** The station page's navigate action hands the maps apps the station's coordinates. */
    @Test
    fun stationPageNavigateStartsTheMapsAppForTheStation() {
        val main = main()
        val station = ViewModelProvider(ViewModelStore(), main.viewModelFactory)[StationPageVM::class.java]
        station.openStationPage(1003, main) // as the station screen opens it
        app.waitUntil { station.stationFlow.value != null }
        // the device has Google Maps, whose navigation the chooser offers
        val mapsApp = ComponentName("com.google.android.apps.maps", "Maps")
        shadowOf(app.app().packageManager).addActivityIfNotPresent(mapsApp)
        shadowOf(app.app().packageManager).addIntentFilterForActivity(mapsApp,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("google.navigation") })
        station.menuItems.value!!.navigateItem.action()
        val chooser = shadowOf(app.app()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val maps = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.google.android.apps.maps", maps.`package`)
        val (latitude, longitude) = maps.data!!.schemeSpecificPart.removePrefix("q=").split(",").map { it.toDouble() }
        assertEquals(50.0929, latitude, 1e-9)
        assertEquals(14.4505, longitude, 1e-9)
    }

    /**
     * The favourites chip puts only the driver's favourite sites on the map, the nearest first and selected;
     * choosing a connector type then turns it off and the map shows the matching sites of the visible region again.
     */
    @Test
    fun favouritesChipShowsTheFavouriteSitesUntilAConnectorIsChosen() {
        app.backend.seedCustomer(EMAIL, PASSWORD)
        val main = loggedIn()
        val favorites = main.vm<FavoriteVM>()
        val map = main.vm<SiteMapVM>()
        val home = main.homeViewModel
        app.waitUntil { home.nearestSitesFlow.value is SiteListState.Data && favorites.readOnlyState.value is SiteListState.Data }
        val sites = (home.nearestSitesFlow.value as SiteListState.Data).items.filter { it.id == 102L || it.id == 103L }
        sites.forEach { site -> main.lifecycleScope.launch { favorites.addOrRemoveFromFavorites(true, site) } }
        app.waitUntil { favorites.readOnlyState.value.names()?.size == 2 }
        map.visibleRegionState.value = prague() // the region the map's camera shows

        map.updateCheckableQuickFilter(map.filters.value.filterIsInstance<FavoriteQuickFilter>().single(), true)
        app.waitUntil { map.uiStateFlow.value.items.size == 2 }
        assertEquals(listOf(103L, 102L), map.uiStateFlow.value.items.map { it.id }) // Smíchov is nearer to the driver
        assertEquals(listOf(true, false), map.uiStateFlow.value.items.map { (it as SelectableClusterItem).selected })

        val connectors = map.filters.value.filterIsInstance<ConnectorTypeQuickFilter>().first()
        connectors.values.first { it.value == SocketType.NACS }.setSelected(map.driverPreferencesService, true)
        map.updateMultiSelectFilter(connectors)
        assertEquals(false, map.filters.value.filterIsInstance<FavoriteQuickFilter>().single().isSelected)
        app.waitUntil { map.uiStateFlow.value is MapUiState.Success && map.uiStateFlow.value.items.map { it.id } == listOf(103L) }
    }

    /** A charger's status change reaches the pin of its site on the map over the websocket, and stays when the pin is tapped. */
    @Test
    fun aChargersStatusChangeReachesThePinOfItsSite() {
        val main = main()
        val map = main.vm<SiteMapVM>()
        map.fetchItemsByVisibleRegion(prague())
        app.waitUntil { map.uiStateFlow.value is MapUiState.Success && app.backend.webSocketCount() > 0 }
        fun pin() = map.uiStateFlow.value.items.first { it.id == 102L } as SelectableClusterItem
        assertEquals(ChargerStatus.Available, pin().getChargerStatus())
        app.backend.setSocketStatus(10031, "CHARGING") // KOP-AC-01's free connector; the other one is faulted
        app.waitUntil { pin().getChargerStatus() != ChargerStatus.Available }
        assertTrue(pin().getChargerStatus() is ChargerStatus.Charging)

        mapsModuleCameraUpdates()
        MapClusterClickListener(main.lifecycleScope, map, CameraPositionState()) {}(pin())
        app.waitUntil { pin().selected }
        assertTrue(pin().getChargerStatus() is ChargerStatus.Charging)
    }

    /** The filter page lists the operator's connector types; the one checked is saved as the driver's filter. */
    @Test
    fun filterPageSavesTheCheckedConnectorType() {
        main()
        val page = app.open(Intent(app.app(), FilterPageActivity::class.java)) as FilterPageActivity
        page.socketTypesFilter!!.findViewWithTag<MaterialCheckBox>(SocketType.NACS).isChecked = true
        shadowOf(page).clickMenuItem(R.id.save_menu_button)
        assertTrue(page.isFinishing)
        assertEquals(listOf(SocketType.NACS), page.serviceLocator.driverPreferencesService.getFindStationFilterSocketType())
    }

    /** A type chip of the search keeps only the results of its type; with none chosen all come back. */
    @Test
    fun searchTypeChipsKeepOnlyTheirResults() {
        val search = main().vm<SearchVM>()
        search.viewModelScope.launch { search.filteredSearchResult.collect {} } // the search screen's subscription
        fun found() = search.filteredSearchResult.value.map { it.description!!.substringBefore(",") }.sorted()
        search.searchQuery.value = "D1"
        app.waitUntil { !search.searching.value && found().size == 4 }
        search.mutableFilters.value = listOf(SitesSearchFilter(), ChargersSearchFilter().apply { isSelected = true }, AddressesSearchFilter())
        app.waitUntil { found().size == 2 }
        assertEquals(listOf("D1B-HPC-01", "D1T-DC-01"), found())
        search.mutableFilters.value = listOf(SitesSearchFilter().apply { isSelected = true }, ChargersSearchFilter(), AddressesSearchFilter())
        app.waitUntil { found() == listOf("D1 Rest Area Brno", "D1 Rest Area Brno Truck Stop") }
        search.mutableFilters.value = listOf(SitesSearchFilter(), ChargersSearchFilter(), AddressesSearchFilter()) // the chip unchecked
        app.waitUntil { found().size == 4 }
    }

    /** Asked for a station by name, the assistant finds it and, told yes, starts the navigation to it. */
    @Test
    fun assistantFindsTheNamedStationAndNavigatesThere() {
        // the assistant's intent comes from outside: the splash loads the app's data first, then opens it
        app.follow(app.open(Intent(app.app(), AstSearchActivity::class.java).putExtra("name", "KOP-AC-01")), AstSearchActivity::class.java)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        app.idle()
        tts.utteranceProgressListener.onDone("1voice")
        app.waitUntil { tts.lastSpokenText?.startsWith("KOP-AC-01") == true }
        answer(tts, app.app().getString(R.string.ast_action_yes))
        app.waitUntil { shadowOf(app.app()).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val maps = shadowOf(app.app()).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(maps.dataString!!.startsWith("google.navigation:q=50.0"))
    }

    /** The assistant's status check, told the station's name, once it speaks of that station. */
    private fun statusCheckOf(name: String): AstStatusCheckActivity {
        val screen = app.follow(app.open(Intent(app.app(), AstStatusCheckActivity::class.java)), AstStatusCheckActivity::class.java)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        app.idle()
        answer(tts, name)
        app.waitUntil { tts.lastSpokenText?.startsWith(name) == true }
        return screen
    }

    /** Asked which station to check, the assistant speaks the station's status. */
    @Test
    fun assistantSpeaksTheStatusOfTheNamedStation() {
        val screen = statusCheckOf("KOP-AC-01")
        // one of its two connectors is free (the other is faulted), and nobody has reserved it
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText
            .startsWith("KOP-AC-01. " + screen.getString(R.string.station_status_AVAILABLE)))
    }

    /** The card of the station the assistant checks shows its CCS Combo 2 connectors with the combo icon. */
    @Test
    fun assistantCardShowsTheComboIconOfCcsConnectors() {
        val card = statusCheckOf("D1B-HPC-01").findViewById<View>(R.id.charger) // both its connectors are CCS Combo 2
        app.waitUntil { card.findViewById<ImageView>(R.id.site_socket_item_status) != null }
        assertEquals(R.drawable.socket_combo, shadowOf(card.findViewById<ImageView>(R.id.site_socket_item_status).drawable).createdFromResId)
    }

    private companion object {
        const val EMAIL = "driver@example.cz"
        const val PASSWORD = "Secret123!"
    }
}
