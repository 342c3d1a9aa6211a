/*
 * A one-shot global-layout listener for the socket swipe view. It clears the activity's
 * socket-type state and then refreshes the socket status from stationSocketDto.
 */
package com.zalvadex.mobile.android.driver.activity

import android.view.ViewTreeObserver
import com.zalvadex.mobile.libraries.model.api.socket.SocketType

internal class StationSocketPageActivityLayoutListener
/**
 * Instantiates a new Station socket page activity layout listener.
 *
 * @param activity the activity
 */
(private val activity: StationSocketPageActivity) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // It unregisters itself first, so the reset runs on the first layout pass only and not on
        // every later one.
        activity.socketSwipeView.viewTreeObserver.removeOnGlobalLayoutListener(this)

        activity.resetSocketSet(HashSet())
        // connectorTypeSet is never filled, so socketSet and updateSocketSet both end up empty.
        val connectorTypeSet = HashSet<SocketType>()
        activity.socketSet.apply {
            clear()
            addAll(connectorTypeSet)
        }
        activity.updateSocketSet(connectorTypeSet)
        // The status is refreshed only when stationSocketDto is non-null.
        activity.stationSocketDto?.apply {
            activity.updateSocketStatus(socketStatusId)
        }
    }
}
