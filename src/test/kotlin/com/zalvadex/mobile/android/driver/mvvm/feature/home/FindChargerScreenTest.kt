package com.zalvadex.mobile.android.driver.mvvm.feature.home

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.location.LocationManager
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.activity.QRCodeScanPageActivity
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.MapUiState
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import com.zalvadex.mobile.libraries.model.app.banner.BannersState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast

/** Find a charger on the home screens as the driver sees them, against the backend stand-in's seed sites around Prague. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class FindChargerScreenTest {

    @get:Rule(order = 0)
    val app = AppRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private fun text(id: Int) = app.app().getString(id)

    /** Lets the app work until its screens show what condition asks for. */
    private fun until(condition: () -> Boolean) = app.waitUntil { compose.waitForIdle(); condition() }

    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size

    private fun shown(text: String) = count(text) > 0

    /** Logs a registered driver in through the login page that the main screen puts on top. */
    private fun loggedIn(): MainActivity {
        app.backend.seedCustomer(EMAIL, PASSWORD)
        val main = app.startApp(MainActivity::class.java)
        val login = app.follow(main, LoginPageActivity::class.java)
        val form = login.supportFragmentManager.fragments.filterIsInstance<LoginPageFragment>().first().requireViewModel()
        form.emailField.value.value = EMAIL
        form.passwordField.value.value = PASSWORD
        form.attemptLogin()
        app.waitUntil { login.isFinishing }
        app.foreground() // the main screen comes back to the front once the login page has closed
        return main
    }

    /** Scrolls the list (or sheet) that the node is in until the node is at its top, as the driver's swipe does. */
    private fun reveal(node: SemanticsNodeInteraction): SemanticsNodeInteraction {
        val target = node.fetchSemanticsNode()
        val list = generateSequence(target.parent) { it.parent }.last { SemanticsProperties.VerticalScrollAxisRange in it.config }
        val by = target.positionInRoot.y - list.positionInRoot.y
        compose.onNode(SemanticsMatcher("list ${list.id}") { it.id == list.id }).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, by) }
        return node
    }

    /** Central Prague, with the managed seed sites 101, 102 and 103, as the map's camera shows it. */
    private fun prague() = LatLngBounds(LatLng(50.05, 14.38), LatLng(50.11, 14.47)).let {
        VisibleRegion(it.southwest, LatLng(50.05, 14.47), LatLng(50.11, 14.38), it.northeast, it)
    }

    /** The map's buttons without a label, left to right: the all-filters chip (while no filter is on) and the legend's info button. */
    private fun unlabelled() = compose.onAllNodes(SemanticsMatcher("button without label") {
        SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config && SemanticsProperties.Role !in it.config
    }).fetchSemanticsNodes().sortedBy { it.boundsInRoot.left }.map { node -> SemanticsMatcher("button ${node.id}") { it.id == node.id } }

    /** The first chip above the map, with the filters icon, which opens all filters (it shows a count once some are on). */
    private fun allFiltersChip(): SemanticsMatcher {
        val row = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)).fetchSemanticsNodes()
        val first = row.minBy { it.boundsInRoot.top }.children.first()
        return SemanticsMatcher("all-filters chip") { it.id == first.id }
    }

    /** The landing list, from the tab of the home screen's bottom bar. */
    private fun landingList() {
        compose.onNodeWithContentDescription("MainListPage").performClick()
        until { shown(WENCESLAS) }
    }

    /** The toolbar's buttons, left to right: the QR code scanner and the search. */
    private fun toolbar(): List<SemanticsMatcher> {
        val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).fetchSemanticsNodes()
        return buttons.filter { it.boundsInRoot.top < buttons.minOf { b -> b.boundsInRoot.bottom } }.sortedBy { it.boundsInRoot.left }
            .map { button -> SemanticsMatcher("toolbar button ${button.id}") { it.id == button.id } }
    }

    /** Opens the search bar with the toolbar's search button. */
    private fun searchBar() {
        compose.onNode(toolbar().last()).performClick()
        until { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * The landing list shows the nearest sites and where the driver charged last; a starred
     * site joins the favourites section and leaves it when unstarred; closed banners go away; the nearest sites' "view
     * all" opens their own page.
     */
    @Test
    fun landingListShowsNearestRecentAndFavouriteSites() {
        val main = loggedIn()
        app.backend.seedCharge(EMAIL, 30) // at Wenceslas Square Garage
        main.homeViewModel.refreshRecent()
        landingList()
        until { count(WENCESLAS) == 2 } // nearest and recent

        val star = compose.onAllNodesWithText(text(R.string.favorite_button))[0] // the nearest site's
        reveal(star).performClick()
        until { count(WENCESLAS) == 3 }
        reveal(star).performClick()
        until { count(WENCESLAS) == 2 }

        // the driver's two banners, closed one after the other
        fun banners() = (main.homeViewModel.homeUiStateFlow.value.bannersState as BannersState.Data).data.size
        repeat(2) { closed ->
            reveal(compose.onNodeWithContentDescription("close")).performClick()
            until { banners() == 1 - closed }
        }
        assertTrue(compose.onAllNodesWithContentDescription("close").fetchSemanticsNodes().isEmpty())

        reveal(compose.onAllNodesWithText(text(R.string.landing_page_view_all))[0]).performClick()
        until { shown(text(R.string.nearest_sites_title)) && shown(WENCESLAS) }
    }

    /** A site of the landing list opens its charger list, which lists its stations and how far the site is. */
    @Test
    fun aLandingSiteOpensItsChargerList() {
        app.startApp(MainActivity::class.java)
        landingList()
        val card = compose.onAllNodesWithText(WENCESLAS, substring = true)[0]
        val distance = card.fetchSemanticsNode().config[SemanticsProperties.Text].take(2).map { it.text } // value, unit
        card.performClick()
        until { shown("WSG-AC-01") && shown("WSG-DC-02") }
        distance.forEach { compose.onAllNodesWithText(it)[0].assertExists() }
    }

    /**
     * A site card below the map opens the site's chargers in the bottom sheet; while it stays open, a connector
     * taken at the charger is no longer counted free there.
     */
    @Test
    fun theMapsChargerSheetFollowsAChargeStartedAtTheCharger() {
        val main = loggedIn()
        ViewModelProvider(main, main.viewModelFactory)[SiteMapVM::class.java].fetchItemsByVisibleRegion(prague()) // as the map's camera settles
        until { shown(WENCESLAS) }
        compose.onNodeWithText(WENCESLAS, substring = true).performClick()
        val oneFree = "1 " + text(R.string.map_legend_available)
        // WSG-DC-02's card: its CCS connector free, its CHAdeMO one in use
        fun dc02() = compose.onNodeWithText("WSG-DC-02", substring = true).fetchSemanticsNode().config[SemanticsProperties.Text].map { it.text }
        until { shown("WSG-DC-02") && oneFree in dc02() && app.backend.listening(EMAIL) }
        app.backend.startChargeAtCharger(EMAIL, 10021) // the driver's card at the CCS connector
        until { oneFree !in dc02() }
    }

    /** The search finds a site and a place, and says so when nothing matches. */
    @Test
    fun searchFindsASiteAndAPlaceAndSaysSoWhenNothingMatches() {
        app.startApp(MainActivity::class.java)
        searchBar()
        compose.onNode(hasSetTextAction()).performTextReplacement("Wenceslas")
        until { shown(WENCESLAS) }
        compose.onNode(hasSetTextAction()).performTextReplacement("Prague Castle")
        until { shown("Prague Castle") }
        compose.onNode(hasSetTextAction()).performTextReplacement("qwxzv")
        until { shown(text(R.string.landing_page_no_results)) }
    }

    /** Searching here with the location off says so in the home screen's snackbar, which lies on the screen. */
    @Test
    fun searchingHereWithTheLocationOffSaysSo() {
        app.startApp(MainActivity::class.java)
        shadowOf(app.app().getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(false)
        searchBar()
        compose.onNode(hasSetTextAction()).performImeAction()
        until { shown(text(R.string.home_gps_error)) }
        val snackbar = compose.onNodeWithText(text(R.string.home_gps_error)).fetchSemanticsNode()
        val screen = app.app().resources.displayMetrics
        assertTrue(snackbar.positionOnScreen.x >= 0 && snackbar.positionOnScreen.y in 0f..(screen.heightPixels - snackbar.size.height).toFloat())
    }

    /** The toolbar's QR button opens the scanner; a connector's QR text opens its page, a code that is none says so. */
    @Test
    fun qrCodeOfAConnectorOpensItsPageAndABadCodeSaysSo() {
        shadowOf(app.app().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        val main = app.startApp(MainActivity::class.java)
        compose.onNode(toolbar().first()).performClick()
        val scan = app.follow(main, QRCodeScanPageActivity::class.java)
        scan.qrCodeReadListener.onQRCodeRead("hello", null)
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text)
        assertEquals(scan.getString(R.string.qr_code_scan_invalid), toast.text.toString())
        scan.qrCodeReadListener.onQRCodeRead("https://qr.example/?stationIdentityKey=CZ*EVD*E1001&socketIdentityKey=CZ*EVD*E1001*1", null)
        app.waitUntil { shadowOf(app.app()).peekNextStartedActivity()?.component?.className == StationSocketPageActivity::class.java.name }
        assertEquals(10011L, shadowOf(app.app()).nextStartedActivity.getLongExtra("socketId", 0))
    }

    /** The map's info button opens the legend, which shows the five connector statuses. */
    @Test
    fun mapLegendListsTheFiveStatuses() {
        app.startApp(MainActivity::class.java)
        // on this small screen the floating buttons above the site cards lie over it, so the tap goes to its own action
        compose.onNode(unlabelled().last()).performSemanticsAction(SemanticsActions.OnClick)
        until { shown(text(R.string.map_legend_title)) }
        listOf(R.string.map_legend_available, R.string.map_legend_unavailable, R.string.map_legend_unknown_offline,
            R.string.map_legend_reserved, R.string.map_legend_in_use).forEach { assertTrue(shown(text(it))) }
    }

    /** The all-filters chip opens all the filters; the speed chip opens the choice of speeds alone. */
    @Test
    fun filterChipsOpenTheirSheets() {
        app.startApp(MainActivity::class.java)
        compose.onNode(allFiltersChip()).performClick()
        until { shown(text(R.string.all_filters_title)) && shown("Semi-fast") && shown("NACS") }
        compose.onNodeWithText(text(R.string.quick_filter_apply)).performClick()
        until { !shown(text(R.string.all_filters_title)) }
        compose.onNodeWithText(text(R.string.all_filters_charger_speed)).performClick()
        until { shown("Semi-fast") }
        assertFalse(shown(text(R.string.all_filters_title)) || shown("NACS"))
    }

    /**
     * Two connector types and a speed picked in all filters reach the map's search of the region, which keeps
     * the sites with such a connector at that speed; the sheet's reset brings all sites back.
     */
    @Test
    fun aSpeedPickedInAllFiltersNarrowsTheMapUntilReset() {
        val main = app.startApp(MainActivity::class.java)
        val map = ViewModelProvider(main, main.viewModelFactory)[SiteMapVM::class.java]
        map.visibleRegionState.value = prague() // the region the map's camera shows
        fun pins() = (map.uiStateFlow.value as? MapUiState.Success)?.items?.map { it.id }?.sorted()
        compose.onNode(allFiltersChip()).performClick()
        until { shown(text(R.string.all_filters_title)) }
        listOf("Type 2", "NACS", " Semi-fast (11-43 Kw)").forEach { reveal(compose.onNodeWithText(it)).performClick() }
        compose.onNodeWithText(text(R.string.quick_filter_apply)).performClick()
        until { pins() == listOf(101L, 102L) } // their Type 2 at 11 and 22 kW; Smichov's NACS is ultra-fast
        compose.onNode(allFiltersChip()).performClick()
        until { shown(text(R.string.all_filters_title)) }
        compose.onNodeWithText(text(R.string.quick_filter_reset)).performClick()
        until { pins() == listOf(101L, 102L, 103L) }
    }

    private companion object {
        const val EMAIL = "driver@example.cz"
        const val PASSWORD = "Secret123!"
        const val WENCESLAS = "Wenceslas Square Garage"
    }
}
