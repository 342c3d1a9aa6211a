/*
 * Acts as a process-wide queue of UI events: sendEvent launches a send on a main-dispatcher scope,
 * and whoever collects flow receives each event once.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.main

import com.zalvadex.mobile.android.driver.mvvm.base.UiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

public object SnackbarController {

    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * The channel has no buffer, so each launched send stays suspended until a collector of flow
     * takes its event.
     */
    val channel = Channel<UiEvent>()
    val flow = channel.receiveAsFlow()


    fun sendEvent(event: UiEvent) {
        scope.launch {
            channel.send(event)
        }
    }
}
