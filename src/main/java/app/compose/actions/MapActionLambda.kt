/*
 * Packs many small UI callbacks into one no-argument function object: the constructor stores a
 * mode number and two untyped values, and invoke() picks a branch by mode, casts both values to
 * the types that branch expects and acts on them. Branches forward to lambdas, update Compose
 * state, drive view models, log analytics or navigate. Every branch returns Unit except mode 4,
 * which returns a Boolean. Modes above 15 and negative modes take the else branch. Each mode must
 * be paired with values of matching types, since a mismatch only fails inside invoke() as a
 * ClassCastException.
 */
package app.compose.actions

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import callbacks.TokenReceivedCallback
import com.zalvadex.mobile.android.core.service.AndroidFirabaseTokenService
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.AbstractAstActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util.AstDialogItem
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.BottomSheetMode
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.MenuItem
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.ProfileVm
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.service.analitics.LogBuilder
import com.zalvadex.mobile.libraries.compose.ui.basic.SegmentedButtonData
import com.zalvadex.mobile.libraries.model.app.home.OnSiteClickData
import com.zalvadex.mobile.libraries.model.app.home.invoice.Invoice
import com.zalvadex.mobile.libraries.model.app.site.Site
import com.zalvadex.mobile.libraries.model.app.socket.StationSocket
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.ComposeUiViewRenderer
import kotlinx.coroutines.Job
import app.ui.actions.SwitchLambda
import app.ui.home.HomeNavigationHandler
import kotlin.jvm.functions.Function0

@Suppress("ktlint:standard:property-naming,standard:backing-property-naming")
class MapActionLambda(
    private val mode: Int,
    private val first: Any,
    private val second: Any,
) : Function0<Any> {

    /**
     * Stores site as first and vm as second under mode 1, the order in which the mode 1 branch
     * casts them.
     */
    constructor(vm: SiteMapVM, site: Site) : this(1, site, vm)

    override fun invoke(): Any {
        val any = this.first
        val any2 = this.second

        when (mode) {
            0 -> {
                // The click is logged only when an AnalyticsUtil instance exists, and always
                // before the fetch; without analytics the fetch still runs.
                val analytics = AnalyticsUtil.instance
                if (analytics != null) {
                    val builder = LogBuilder()
                    builder.addParams(analytics.commonParams)
                    analytics.logEvent(DrAnalyticEvent.search_this_area_click, builder.params)
                }
                val projection = (any as CameraPositionState).projection
                // With no projection, or a null visibleRegion, nothing is fetched; otherwise the
                // region goes to fetchItemsByVisibleRegion with the fixed value 50L.
                if (projection != null) {
                    val visibleRegion =
                        projection.visibleRegion
                            ?: return Unit
                    (any2 as SiteMapVM).fetchItemsByVisibleRegion(visibleRegion, 50L)
                }
                return Unit
            }

            1 -> {
                val vm = any2 as SiteMapVM
                val site = any as Site
                // The bottom sheet mode is set before progress is made visible; mode 15 builds the
                // same ChargerList with true but uses only its label.
                vm.bottomSheetModeFlow.value = BottomSheetMode.ChargerList(site, false)
                vm.setProgressVisible(true)
                return Unit
            }

            2 -> {
                (any as (StationSocket) -> Unit).invoke(any2 as StationSocket)
                return Unit
            }

            // The Job in first is cancelled before the render handle in second is disposed, and
            // both steps run on every call.
            3 -> {
                (any as Job).cancel(null)
                val startRenderingComposeView = any2 as ComposeUiViewRenderer.RenderHandle
                startRenderingComposeView.dispose()
                return Unit
            }

            4 -> {
                // True when at least one state holds a non-null value: null and null give false,
                // null and any object give true.
                return (any as MutableState<*>).value != null ||
                        (any2 as MutableState<*>).value != null
            }

            5 -> {
                (any as SwitchLambda).invoke((any2 as Invoice).invoiceNumber)
                return Unit
            }

            6 -> {
                (any as (MenuItem) -> Unit).invoke(any2 as MenuItem)
                return Unit
            }

            // The Boolean state is cleared first, then the profile UI state is set to Loading
            // before the token request starts.
            7 -> {
                (any2 as MutableState<Boolean>).value = false
                val profileVm = any as ProfileVm
                profileVm.uiState.value = ProfileVm.ProfileUiState.Loading
                // The token service must be an AndroidFirabaseTokenService or the cast throws; the
                // callback is built from 1, this authentication service and false, and null goes
                // as the second argument.
                val authenticationService = profileVm.authenticationService
                (authenticationService.tokenService as AndroidFirabaseTokenService).fetchToken(
                    TokenReceivedCallback(1, authenticationService, false),
                    null
                )
                return Unit
            }

            // The state is set to false before the callback in first runs, so the callback already
            // sees false.
            8 -> {
                (any2 as MutableState<Boolean>).value = false
                (any as () -> Unit).invoke()
                return Unit
            }

            9 -> {
                (any as (Long?) -> Unit).invoke(
                    ((any2 as Invoice).invoiceNumber)
                )
                return Unit
            }

            // The Int is read from the MutableIntState at call time, so the callback gets the
            // latest value.
            10 -> {
                (any as (Int) -> Unit).invoke(
                    ((any2 as MutableIntState).value)
                )
                return Unit
            }

            // onAction() always runs; only an item whose isInfoOnly is false goes on to
            // startRecognition on the activity in second. The cast on the onAction line also types
            // any as AstDialogItem for the lines after it.
            11 -> {
                (any as AstDialogItem).onAction()
                if (any.isInfoOnly) {
                    return Unit
                }
                (any2 as AbstractAstActivity<*, *>).startRecognition(any)
                return Unit
            }

            12 -> {
                (any as (SegmentedButtonData) -> Unit).invoke(any2 as SegmentedButtonData)
                return Unit
            }

            // reloadCounter is reset to 0 before navigating to "MapScreen", with a
            // HomeNavigationHandler built from the same controller and 0 passed as the second
            // argument.
            13 -> {
                (any as HomePageVM).reloadCounter.intValue = 0
                val navController = any2 as NavHostController
                navController.navigate("MapScreen", HomeNavigationHandler(navController, 0))
                return Unit
            }

            14 -> {
                val onSiteClickData = any2 as OnSiteClickData
                (any as (OnSiteClickData) -> Unit).invoke(onSiteClickData)
                return Unit
            }

            15 -> {
                // Only the label of ChargerList(site, true) is used, as the route string.
                val site = any2 as Site
                val route = BottomSheetMode.ChargerList(site, true).label
                (any as NavHostController).navigate(route)
                return Unit
            }

            else -> {
                // Click data is built from the Site's id, name and location, with isHome from
                // isHomeAccessLevel().
                val site = any2 as Site
                (any as (OnSiteClickData) -> Unit).invoke(
                    OnSiteClickData(
                        siteId = site.id,
                        siteName = site.siteName,
                        latitude = site.siteLocation.latitude,
                        longitude = site.siteLocation.longitude,
                        isHome = site.isHomeAccessLevel()
                    )
                )
                return Unit
            }
        }
    }
}
