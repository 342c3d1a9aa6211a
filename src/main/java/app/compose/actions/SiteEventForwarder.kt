/*
 * Adapts one-argument callbacks: invoke() picks a branch by mode and either forwards its argument
 * to the wrapped callback unchanged, or first converts it or logs analytics. Conversions turn an
 * AbstractClusterItem into its id or into OnSiteClickData, a SiteListDataPlaceDto into
 * OnSiteClickData, and a focused FocusState into true. Every branch returns Unit, whatever the
 * callback returns, and modes above 18 and negative modes take the else branch.
 */
package app.compose.actions

import androidx.compose.ui.focus.FocusState
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticPage
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticsItem
import com.zalvadex.mobile.libraries.model.api.geo.SiteListDataPlaceDto
import com.zalvadex.mobile.libraries.model.app.home.OnSiteClickData
import com.zalvadex.mobile.libraries.model.app.map.AbstractClusterItem

/**
 * The mode must match the argument type its branch casts to, or invoke() throws
 * ClassCastException.
 */
@Suppress("ktlint:standard:property-naming,standard:backing-property-naming")
class SiteEventForwarder(private val mode: Int, private val callback: Function1<Any, Any>) : Function1<Any, Any> {


    override fun invoke(any: Any): Any {
        when (mode) {
            0 -> {
                callback.invoke(any)
                return Unit
            }

            1 -> {
                callback.invoke(any)
                return Unit
            }

            2 -> {
                // The callback receives only the cluster item's id, not the item itself.
                callback.invoke((any as AbstractClusterItem).id)
                return Unit
            }

            3 -> {
                callback.invoke(any)
                return Unit
            }

            4 -> {
                val siteListDataPlaceDto = any as SiteListDataPlaceDto
                callback.invoke(
                    OnSiteClickData(
                        siteListDataPlaceDto.siteId ?: 0L,
                        siteListDataPlaceDto.description ?: "",
                        latitude = siteListDataPlaceDto.latitude!!.toDouble(),
                        longitude = siteListDataPlaceDto.longitude!!.toDouble(),
                        isHome = siteListDataPlaceDto.isHome()
                    )
                )
                return Unit
            }

            5 -> {
                callback.invoke(any)
                return Unit
            }

            6 -> {
                callback.invoke(any)
                return Unit
            }

            7 -> {
                // The callback gets true only when focus is gained; losing focus calls nothing.
                if ((any as FocusState).isFocused)
                    callback.invoke(true)

                return Unit
            }

            8 -> {
                callback.invoke(any)
                return Unit
            }

            9 -> {
                callback.invoke(any)
                return Unit
            }

            10 -> {
                // Tracking happens before forwarding; with no AnalyticsUtil instance the ?. call
                // skips tracking but the callback still runs.
                AnalyticsUtil.instance?.trackMapSiteItem(DrAnalyticsItem.search_site)
                callback.invoke(any)
                return Unit
            }

            11 -> {
                AnalyticsUtil.instance?.trackMapSiteItem(DrAnalyticsItem.search_charger)
                callback.invoke(any)
                return Unit
            }

            12 -> {
                callback.invoke(any)
                return Unit
            }

            13 -> {
                callback.invoke(any)
                return Unit
            }

            14 -> {
                callback.invoke(any)
                return Unit
            }

            15 -> {
                callback.invoke(any)
                return Unit
            }

            // Modes 16 to 18 differ only in the DrAnalyticsItem logged with the home page before
            // the argument is forwarded.
            16 -> {
                AnalyticsUtil.instance?.trackSiteCardClick(
                    DrAnalyticsItem.nearest,
                    DrAnalyticPage.home
                )
                callback.invoke(any)
                return Unit
            }

            17 -> {
                AnalyticsUtil.instance?.trackSiteCardClick(
                    DrAnalyticsItem.favorites,
                    DrAnalyticPage.home
                )
                callback.invoke(any)
                return Unit
            }

            18 -> {
                AnalyticsUtil.instance?.trackSiteCardClick(DrAnalyticsItem.recent, DrAnalyticPage.home)
                callback.invoke(any)
                return Unit
            }

            else -> {
                // Unlike mode 2, full click data is built from the cluster item's id and position,
                // with siteName null and isHome false.
                val abstractClusterItem = any as AbstractClusterItem
                callback.invoke(
                    OnSiteClickData(
                        siteId = abstractClusterItem.id,
                        siteName = null,
                        latitude = abstractClusterItem.getPosition().latitude,
                        longitude = abstractClusterItem.getPosition().longitude,
                        isHome = false
                    )
                )
                return Unit
            }
        }
    }
}
