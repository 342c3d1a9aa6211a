/*
 * Serves as a one-argument callback for two unrelated uses picked by kind. Kind 0 emits vehicle
 * rows into a LazyListScope, and kind 1 handles a notification switch toggle. The primary
 * constructor is private, so the two public constructors fix kind and map their arguments onto
 * content, flag and target; isSms or isVehicleCards lands in flag.
 */
package app.ui.actions

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.ui.VehicleListItemContent
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData
import com.zalvadex.mobile.libraries.model.app.notification.NotificationConfigData
import com.zalvadex.mobile.libraries.model.app.notification.NotificationMobileType

class LazyVehicleListBuilder private constructor(
    val kind: Int,
    val content: Any?,
    val flag: Boolean,
    val target: Any?,
) : Function1<Any?, Unit> {

    /** Fills a lazy column with the vehicle list. */
    constructor(
        mList: List<VehicleData>?,
        isVehicleCards: Boolean,
        onVehicleClick: Function1<VehicleData, Unit>?,
    ) : this(
        0,
        mList,
        isVehicleCards,
        onVehicleClick
    )

    /** Updates the notification channel when its switch is toggled. */
    constructor(
        isSms: Boolean,
        config: NotificationConfigData?,
        mobileType: MutableState<NotificationMobileType?>?,
    ) : this(
        1,
        config,
        isSms,
        mobileType
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(invoke: Any?) {

        // Only kind 1 is special-cased; every other kind, including 0, is treated as the lazy-list
        // builder.
        when(kind){
            1-> {
                val mobileType: NotificationMobileType?
                if (invoke as Boolean) {
                    val config = content as NotificationConfigData
                    // Here flag holds isSms: false selects Push and true selects Sms, and the
                    // choice is written into the shared config object itself.
                    if (!flag) {
                        config.mobile = NotificationMobileType.Push
                    } else {
                        config.mobile = NotificationMobileType.Sms
                    }
                    mobileType = config.mobile
                } else {
                    // Switching off leaves config.mobile unchanged and only sets the state to
                    // None. For example, with isSms true and the switch toggled on, both config
                    // and state become Sms.
                    mobileType = NotificationMobileType.None
                }

                (target as MutableState<NotificationMobileType?>).value = mobileType
            }
            else->{
                val scope = invoke as LazyListScope
                val mList = content as List<VehicleData>
                val isVehicleCards = flag
                val onVehicleClick = target as Function1<VehicleData, Unit>
                // Each VehicleData becomes one item rendered by VehicleListItemContent with the
                // same card flag and click callback.
                scope.items(mList) { vehicle ->
                    VehicleListItemContent(vehicle, isVehicleCards, onVehicleClick)
                }
            }
        }
    }
}
