/*
 * Parses websocket JSON with Jackson into StationStatusSummaryDto, converts it with
 * asSocketStatusSummary, and compares the result with the expected summary or with its fields.
 */
package com.zalvadex.mobile.core.model.api.message

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus
import com.zalvadex.mobile.libraries.model.app.station.SocketStatusSummary
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A station status message of the websocket, as the server writes it, becomes the socket status that the map and the
 * charging panel show.
 */
class StationStatusMessageTest {

    /**
     * Unknown properties are skipped, so server fields the DTOs do not model do not fail the
     * parse.
     */
    private val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    private fun summaryOf(json: String) = mapper.readValue(json, StationStatusSummaryDto::class.java).asSocketStatusSummary()

    @Test
    fun aStartedChargeShowsAsInUseWithItsCustomer() {
        val summary = summaryOf("""{"@c":"StationStatusSummaryDtoImp","stationId":7,"stationSocketId":71,
            "oldStationSocketStatusDto":{"socketStatus":"AVAILABLE","pendingOperations":[]},
            "stationSocketStatusDto":{"socketStatus":"CHARGING","pendingOperations":["STOP_CHARGE_FROM_SERVER"]},
            "chargingCustomerIdentifiers":{"71":"customer-5"}}""")

        // AVAILABLE becomes Available, CHARGING becomes Charging.InUse, and the customer is looked
        // up under the socket id "71". The raw CHARGING value and the pending operation are kept
        // as well.
        assertEquals(SocketStatusSummary(71, 7, ChargerStatus.Available, ChargerStatus.Charging.InUse, emptySet(),
            setOf("STOP_CHARGE_FROM_SERVER"), "customer-5", SocketStatus.CHARGING), summary)
    }

    @Test
    fun aSocketInMaintenanceIsUnavailableWhateverItsStatus() {
        // No old status and no customer map are sent.
        val summary = summaryOf("""{"@c":"StationStatusSummaryDtoImp","stationId":7,"stationSocketId":72,
            "stationSocketStatusDto":{"socketStatus":"AVAILABLE","inMaintenance":true}}""")

        // inMaintenance outranks the AVAILABLE value.
        assertEquals(ChargerStatus.UnAvailable, summary.chargerStatus)
        // A missing old status reads as Unknown.
        assertEquals(ChargerStatus.Unknown, summary.oldChargerStatus)
        assertEquals(null, summary.customerId)
    }
}
