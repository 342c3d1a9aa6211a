/*
 * Bridges an MBassador event bus to a Kotlin SharedFlow: the instance subscribes itself when
 * built, and the bus calls the @Handler method whose parameter type matches each message. Each
 * handler converts the message where needed and emits it from a coroutine in the wrapper's own
 * scope, so the bus thread never waits on collectors. emitEvent pushes any other value onto the
 * same stream, so collectors of flow receive mixed types and must filter them.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket

import com.zalvadex.mobile.core.model.api.asSoc
import com.zalvadex.mobile.core.model.api.message.BillingChargingEstimationMessage
import com.zalvadex.mobile.core.model.api.message.CustomerDetailChargeEventDto
import com.zalvadex.mobile.core.model.api.message.StationStatusSummaryDto
import com.zalvadex.mobile.core.model.api.message.asSocketStatusSummary

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import net.engio.mbassy.bus.MBassador
import net.engio.mbassy.listener.Handler

@Singleton
class EventsWrapper(
    eventsReceiver: MBassador<Any>,
    coroutineDispatcher: CoroutineDispatcher
) {

    private val scope = CoroutineScope(coroutineDispatcher + Job())
    /**
     * No replay and no buffer: emit suspends until every current collector takes the value, and
     * with no collector the value is dropped.
     */
    private val sharedFlow = MutableSharedFlow<Any>()
    val flow = sharedFlow.asSharedFlow()

    init {
        // Registers the @Handler methods with the bus; messages published before this point are
        // not received.
        eventsReceiver.subscribe(this)
    }

    @Handler
    fun handleMessage(statusSummaryDto: StationStatusSummaryDto) {
        // Launching keeps the bus handler from blocking on emit. Starting undispatched makes each
        // emit begin, or queue, in arrival order.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            sharedFlow.emit(statusSummaryDto.asSocketStatusSummary())
        }
    }

    @Handler
    fun handleMessage(billingChargingEstimationMessage: BillingChargingEstimationMessage) {
        // Default start, so the emit runs only when the dispatcher schedules it and its order
        // against other handlers' emits is not fixed.
        scope.launch {
            sharedFlow.emit(billingChargingEstimationMessage.asSoc())
        }
    }

    @Handler
    fun handleMessage(customerDetailChargeEventDto: CustomerDetailChargeEventDto) {
        scope.launch {
            sharedFlow.emit(customerDetailChargeEventDto)
        }
    }

    /**
     * Emits the value as given, without conversion, under the same drop rule when nothing is
     * collecting.
     */
    fun emitEvent(any: Any) {
        scope.launch {
            sharedFlow.emit(any)
        }
    }
}
