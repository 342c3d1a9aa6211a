/*
 * Holds many small unrelated callbacks in one class, selected by index: list mappers, LazyList
 * builders, content transitions, a draw clip, and encoders that turn filter choices into ordinal
 * strings. Each call casts its single argument to the type its index expects, so an argument of
 * the wrong type throws ClassCastException. Index 24 creates an instance with index 25 to use as
 * its per-value transform; the other branches stand alone. Any index not listed falls through to a
 * plain fade in and out.
 */
package app.dispatch

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.FilterAnalyticName
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.libraries.compose.ui.pullrefresh.IndicatorSize
import com.zalvadex.mobile.libraries.compose.ui.view.filter.itemComposable
import com.zalvadex.mobile.libraries.compose.ui.view.site.shimmerCardLambda
import com.zalvadex.mobile.libraries.compose.ui.view.site.shimmerCardPaddedLambda
import com.zalvadex.mobile.libraries.model.api.geo.AbstractPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.DataPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.convertToAbstractPlaceDto
import com.zalvadex.mobile.libraries.model.api.service.ServiceProviderChargingSpeedDto
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import com.zalvadex.mobile.libraries.model.app.home.filter.ChargerSpeedFilterValue
import com.zalvadex.mobile.libraries.model.app.home.filter.ConnectorTypeFilterValue
import com.google.maps.android.clustering.ClusterItem

class HomeFilterFunction(val index: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> {
                val items = p1 as List<StationDto>
                val results = ArrayList<Long>()
                for (item in items) {
                    // Stations with a null id are skipped, so the result can be shorter than the
                    // input. An empty list gives an empty list.
                    item.id?.let(results::add)
                }
                return results
            }
            1 -> {
                // Indices 1, 5, 7, 8 and 11 to 14 only check the argument type and return Unit.
                p1 as ClusterItem
                return Unit
            }
            2 -> {
                val scope = p1 as LazyListScope
                scope.items(4, itemContent = itemComposable)
                return Unit
            }
            3 -> {
                val items = p1 as List<DataPlaceDto>
                val results = ArrayList<AbstractPlaceDto>(items.size)
                for (item in items) {
                    // Keeps order and size: one converted place per input, with capacity presized
                    // to items.size.
                    results.add(item.convertToAbstractPlaceDto())
                }
                return results
            }
            4 -> {
                val scope = p1 as LazyListScope
                // Adds two items in this order: the plain shimmer card, then the padded one.
                scope.item(content = shimmerCardLambda)
                scope.item(content = shimmerCardPaddedLambda)
                return Unit
            }
            5 -> {
                p1 as Boolean
                return Unit
            }
            6 -> {
                // Returns true for any argument, including null, since nothing is cast.
                return true
            }
            7 -> {
                p1 as Boolean
                return Unit
            }
            8 -> {
                p1 as Boolean
                return Unit
            }
            9 -> {
                val item = p1 as StationChargeTransactionGridListViewDto
                // Returns the formatted start time with a trailing space, or an empty string when
                // startOn is null. Index 10 does the same for stoppedOn, with a leading " - ".
                return item.startOn?.let { DateUtil.dateFormat().format(it) + " " } ?: ""
            }
            10 -> {
                val item = p1 as StationChargeTransactionGridListViewDto
                return item.stoppedOn?.let { " - " + DateUtil.dateFormat().format(it) } ?: ""
            }
            11 -> {
                p1 as String
                return Unit
            }
            12 -> {
                p1 as String
                return Unit
            }
            13 -> {
                p1 as AbstractPlaceDto
                return Unit
            }
            14 -> {
                p1 as Boolean
                return Unit
            }
            15 -> {
                val scope = p1 as GraphicsLayerScope
                // Alpha 0 makes the layer fully transparent.
                scope.alpha = 0f
                return Unit
            }
            16 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // Enters by sliding in from the start edge over 300 ms. Indices 17 to 20 are fades
                // with fixed durations of 600, 600, 400 and 200 ms.
                return scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(300))
            }
            17 -> {
                val ignored = p1 as AnimatedContentTransitionScope<*>
                return fadeIn(tween(600))
            }
            18 -> {
                val ignored = p1 as AnimatedContentTransitionScope<*>
                return fadeOut(tween(600))
            }
            19 -> {
                val ignored = p1 as AnimatedContentTransitionScope<*>
                return fadeIn(tween(400))
            }
            20 -> {
                val ignored = p1 as AnimatedContentTransitionScope<*>
                return fadeOut(tween(200))
            }
            21 -> {
                val scope = p1 as SemanticsPropertyReceiver
                val indicatorSize = IndicatorSize
                return Unit
            }
            22 -> {
                // Draws the content clipped so that nothing appears above the top edge.
                val item = p1 as ContentDrawScope
                val state = item.drawContext
                val restoreSize = state.size
                // The save, and the restore in finally, keep the clip from affecting later drawing
                // even if drawContent throws. The saved size is written back afterwards.
                state.canvas.save()
                try {
                    // Only the top bound is finite. Left, right and bottom stretch to
                    // Float.MAX_VALUE, so content can still overflow sideways and downward.
                    state.transform.clipRect(-Float.MAX_VALUE, 0f, Float.MAX_VALUE, Float.MAX_VALUE)
                    item.drawContent()
                } finally {
                    state.canvas.restore()
                    state.size = restoreSize
                }
                return Unit
            }
            23 -> {
                val item = p1 as FilterAnalyticName
                // Encodes the filter name by its ordinal, so reordering FilterAnalyticName changes
                // the output.
                return item.ordinal.toString()
            }
            24 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = (entry.key as FilterAnalyticName).ordinal
                val items = entry.value as Iterable<*>
                // Produces key:[v,v]. A key of ordinal 2 with values of ordinals 0 and 3 gives
                // "2:[0,3]", and an empty value list gives "2:[]". Each value must be an enum.
                return key.toString() + ":[" + items.joinToString(separator = ",", transform = HomeFilterFunction(25) as (Any?) -> CharSequence) + "]"
            }
            25 -> {
                val item = p1 as Enum<*>
                return item.ordinal.toString()
            }
            26 -> {
                val filter = p1 as ChargerSpeedFilterValue
                // A null value or a null chargingSpeed yields the text "null", because toString is
                // called on a nullable Int.
                val speedHolder = filter.value as ServiceProviderChargingSpeedDto?
                return speedHolder?.chargingSpeed?.ordinal.toString()
            }
            27 -> {
                val filter = p1 as ConnectorTypeFilterValue
                // Same rule: a missing socket type gives "null", otherwise the result is its
                // ordinal.
                val socket = filter.value as SocketType?
                return socket?.ordinal.toString()
            }
            else -> {
                val ignored = p1 as AnimatedContentTransitionScope<*>
                // Default for any unmatched index: a fade in and a fade out with their default
                // specs, run together.
                return fadeIn() togetherWith fadeOut()
            }
        }
    }
}
