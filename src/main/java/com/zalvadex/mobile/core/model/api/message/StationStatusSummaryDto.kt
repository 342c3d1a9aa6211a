/*
 * Describes one station socket status change, keeping the previous and current station and socket
 * status DTOs side by side so receivers can compare them. Jackson reads and writes the type name
 * in an "@c" property. The two helpers guard and detect changes between the old and new socket
 * status.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.core.model.api.station.StationSocketStatusDto
import com.zalvadex.mobile.core.model.api.station.StationStatusDto
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

import java.util.Date

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@c")
@com.fasterxml.jackson.annotation.JsonTypeName("StationStatusSummaryDtoImp")
class StationStatusSummaryDto : PersistentEntityDto() {
    var changedOn: Date? = null

    var numberOfFreeSockets: Int? = null

    var oldChangedOn: Date? = null

    var oldStationSocketStatusDto: StationSocketStatusDto? = null

    var oldStationStatusDto: StationStatusDto? = null

    var serviceProviderId: Long? = null

    var siteId: Long? = null

    var stationAccessLevel: StationAccessLevel? = null

    var stationChargeTransactionId: Long? = null

    var stationEffectiveProvision: Boolean? = null

    var stationExcluded: Boolean? = null

    var stationId: Long? = null

    var stationIdentityKey: String? = null

    var stationIsHidden: Boolean? = null

    var stationIsManaged: Boolean? = null

    var stationSocketId: Long? = null

    var stationSocketIdentityKey: String? = null

    var stationSocketStatusDto: StationSocketStatusDto? = null

    var stationStatusDto: StationStatusDto? = null

    var statusEventDate: Date? = null

    var socketStatuses: Map<Long, StationSocketStatusDto> = HashMap()

    var socketIdToIdentityKey: MutableMap<Long, String> = HashMap()

    /**
     * Keyed by socket id; asSocketStatusSummary looks up stationSocketId here to fill customerId.
     */
    var chargingCustomerIdentifiers: MutableMap<Long, String> = HashMap()

    /**
     * True only when both old and new socket statuses are present, the case in which comparing
     * them means anything.
     */
    fun areStatusesValid(): Boolean =
        oldStationSocketStatusDto != null && stationSocketStatusDto != null

    /**
     * True when the old socket status has a non-null pending operations value that is not equal to
     * the new one. This includes a null new status or null new list. When the old value is
     * missing, the result is false even if the new status lists operations.
     */
    fun areSocketPendingOperationsInvalidated(): Boolean {
        return if (oldStationSocketStatusDto != null && oldStationSocketStatusDto?.pendingOperations != null) {
            oldStationSocketStatusDto?.pendingOperations != stationSocketStatusDto?.pendingOperations
        } else {
            false
        }
    }
}
