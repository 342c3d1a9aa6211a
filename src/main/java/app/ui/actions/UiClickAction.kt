/*
 * Runs one click behaviour chosen by kind, treating action, handler and payload as untyped values
 * cast inside each branch. Most branches read a Compose state from payload and call handler and
 * action in a fixed order. Kinds 3 and 4 also log an analytics event with the user id and the home
 * page resolved from a NavHostController. Kind 4 opens StationSocketPageActivity for the socket
 * held in a state.
 */
package app.ui.actions

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchVM
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.state.ChargingSocketState
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticPage
import com.zalvadex.mobile.android.driver.service.analitics.LogBuilder
import com.zalvadex.mobile.libraries.model.api.geo.AbstractPlaceDto
import com.zalvadex.mobile.libraries.model.app.station.Station

/** Click handler shared by several screens; [kind] selects what a click does. */
class UiClickAction private constructor(
    val kind: Int,
    val action: Any?,
    val handler: Any?,
    val payload: Any?,
) : Function0<Unit> {

    /**
     * All three public constructors store into the same fields in the same way. They differ only
     * in parameter types and order, which decides the overload a call site binds to.
     */
    constructor(
        action: Any?,
        handler: Any?,
        payload: Any?,
        kind: Int,
    ) : this(
        kind,
        action,
        handler,
        payload
    )

    /**
     * The order is swapped here: the first argument becomes handler and the second becomes action.
     */
    constructor(
        handler: Function<*>?,
        action: Function<*>?,
        payload: Any?,
        kind: Int,
    ) : this(
        kind,
        action,
        handler,
        payload
    )

    constructor(
        action: Function0<*>?,
        payload: MutableState<*>?,
        handler: Any?,
        kind: Int,
    ) : this(
        kind,
        action,
        handler,
        payload
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Kinds outside 0 to 5 fall to the else branch, which calls action first and then handler
        // with the station's id.
        when(kind){
            // Passes the vehicle currently held in payload to handler, then calls action.
            0->{
                (handler as Function1<Any?, Any?>).invoke((payload as MutableState<*>).value as VehicleData?)
                (action as Function0<*>).invoke()
            }
            1->{
                (handler as Function1<Any?, Any?>).invoke(false)
                (action as Function1<Any?, Any?>).invoke(payload as AbstractPlaceDto?)
            }
            // The triple's three parts are spread as handler's three arguments before action runs.
            2->{
                val data = payload as MutableState<Triple<Any?, Any?, Any?>>
                (handler as Function3<Any?, Any?, Any?, Any?>).invoke(data.value.first, data.value.second, data.value.third)
                (action as Function0<*>).invoke()
            }
            // A null entry or any route other than "MapScreen" calls action. On that route the
            // handler flag is only cleared, and only if it is true.
            5->{
                val entry = (payload as MutableState<*>).value as NavBackStackEntry?
                if (entry?.destination?.route != "MapScreen")
                    (action as Function0<*>).invoke()
                else
                    (handler as MutableState<Boolean>).apply {
                        if (value) value = false
                    }
            }
            4->{
                // This is resolved before the null check on the instance, so it runs even when no
                // AnalyticsUtil instance exists; in kind 3 it is resolved only inside run.
                val destinationPage: DrAnalyticPage = AnalyticsUtil.resolveHomePage(action as NavHostController)

                AnalyticsUtil.instance?.run {
                    logEventWithParams(DrAnalyticEvent.charging_indication_click, LogBuilder().apply {
                        setUserId(userId)
                        setPage(destinationPage)
                    }.bundle)
                }
                val context = handler as Context
                val socketState = payload as State<ChargingSocketState?>
                Intent(context, StationSocketPageActivity::class.java).apply {
                    // A missing socket state gives 0L for both extras.
                    putExtra("socketId", socketState.value?.socket?.id ?: 0L)
                    putExtra("stationId", socketState.value?.socket?.stationId ?: 0L)
                }.also {
                    context.startActivity(it)
                }
            }
            3->{
                // Logging is skipped when no instance exists, but the search is still cleared and
                // the payload flag is still set to true.
                AnalyticsUtil.instance?.run {
                    val destinationPage: DrAnalyticPage = AnalyticsUtil.resolveHomePage(action as NavHostController)
                    logEventWithParams(DrAnalyticEvent.map_site_interaction, LogBuilder().apply {
                        setUserId(userId)
                        setPage(destinationPage)
                    }.bundle)
                }
                (handler as SearchVM).clearSearch()
                (payload as MutableState<Boolean>).value = true
            }
            else -> {
                (action as Function0<*>).invoke()
                (handler as Function1<Any?, Any?>).invoke((payload as Station).id)
            }
        }
    }
}
