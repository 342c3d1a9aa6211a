/*
 * Runs when the user completes the socket swipe. It logs a start-charge analytics event only if
 * charging state exists and allows a start. It then always calls activity.onChargeSwiped, whether
 * or not the event was logged.
 */
package com.zalvadex.mobile.android.driver.activity

import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.view.slider.SocketSwipeView

internal class StationSocketPageActivitySwipeCallback
/**
 * Instantiates a new Station socket page activity swipe callback.
 *
 * @param activity the activity
 */
(private val activity: StationSocketPageActivity) : SocketSwipeView.Callback {

    override fun onSwipeComplete() {
        activity.socketChargingState?.apply {
            if (allowStartCharge()) {
                AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.connector_start_charge_swipe)
            }
        }
        activity.onChargeSwiped()
    }
}
