/*
 * Callbacks that feed socket updates into a charging session's manager. A status update either
 * clears the manager or writes the new Charging status into the current socket state. A
 * state-of-charge reading is passed to the manager as it is.
 */
package app.socket.charging

import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.session.ChargingSessionImpl
import com.zalvadex.mobile.libraries.model.app.socket.Soc
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus
import com.zalvadex.mobile.libraries.model.app.station.SocketStatusSummary

import kotlinx.coroutines.flow.update

class SocketStatusHandler(
    private val session: ChargingSessionImpl
) : (SocketStatusSummary) -> Unit {
    override fun invoke(status: SocketStatusSummary) {
        val shouldStartSession = when (status.chargerStatus) {
            is ChargerStatus.Charging -> true
            else -> false
        }

        // Any status other than Charging clears the session state, including a status that repeats
        // a non-charging one.
        if (shouldStartSession.not()) {
            session.manager.clear()
        } else {
            // update retries atomically against concurrent writers. A null state stays null, so
            // nothing is created here. The cast below cannot fail, because this branch runs only
            // for Charging.
            session.manager.socketState.update { current ->
                current?.copy(
                    socket = current.socket.copy(chargerStatus = status.chargerStatus),
                    chargerStatus = status.chargerStatus as ChargerStatus.Charging
                )
            }
        }
    }
}

class SocUpdateHandler(
    private val session: ChargingSessionImpl
) : (Soc) -> Unit {
    override fun invoke(soc: Soc) {
        session.manager.updateSoc(soc)
    }
}
