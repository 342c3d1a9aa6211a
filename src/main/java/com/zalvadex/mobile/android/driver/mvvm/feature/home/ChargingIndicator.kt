/*
 * Shows an indicator for the current charging session, driven by a Compose State holding the
 * socket state. The click handler is created once and reused across recompositions, and the
 * indicator is drawn only while the state holds a non-null value.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.ui.actions.UiClickAction
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.zalvadex.mobile.android.driver.mvvm.feature.socket.state.ChargingSocketState
import com.zalvadex.mobile.libraries.compose.ui.view.charging.CurrentChargingIndication

internal class ChargingIndicator(
    private val navController: NavHostController,
    private val context: Context,
    private val chargingState: State<ChargingSocketState?>,
) {

    @Composable
    operator fun AnimatedVisibilityScope.invoke() {

        // Keyed on the three constructor values, so the action is rebuilt only if one of them is
        // replaced. Updates to chargingState's value keep the same State object and so reuse the
        // handler.
        val onCurrentChargingClicked = remember(
            navController, context, chargingState
        ) {
            UiClickAction(navController, context, chargingState, 4)
        }

        // Reading value here makes this composable recompose when the state changes. When the
        // value is null nothing is emitted, so the indicator disappears.
        chargingState.value?.let {
            CurrentChargingIndication(
                status = it.chargerStatus,
                soc = it.soc,
                title = it.socketName.orEmpty(),
                startTime = it.sessionId,
                onClick = onCurrentChargingClicked
            )
        }
    }
}
