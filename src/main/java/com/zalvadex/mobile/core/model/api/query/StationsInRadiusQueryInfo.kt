/*
 * Holds optional criteria for a station search, extending MapStationQueryInfo with a location and
 * radius and with many station and socket filters. Every property here is nullable and starts as
 * null. Nothing in the class checks how the values relate to each other, so a radius without
 * coordinates, for example, is accepted. filterByAccountType is the only property with custom
 * accessors.
 */
package com.zalvadex.mobile.core.model.api.query

import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import com.zalvadex.mobile.libraries.model.api.station.StationStatus
import com.google.android.gms.common.internal.AccountType

class StationsInRadiusQueryInfo: MapStationQueryInfo() {

    var filterByIdentityKey: String? = null
    var filterByTreeNodeId:Long? = null
    /**
     * Latitude, longitude and radius are separate nullable values. The class does not require them
     * to be set together, and it does not fix the unit of the radius.
     */
    var filterByLatitude:Double? = null
    var filterByLongitude:Double? = null
    var filterByRadius:Int? = null
    var filterByBillingPlanIds: List<Long>? = null
    var filterByStationOwnerId: Long? = null
    var filterBySocketTypes: List<SocketType>? = null
    var filterByChargingSpeeds: List<ChargingSpeed>? = null
    var filterByEffectiveProvisioningStatus: Boolean? = null
    var filterByCountryCode: String? = null
    var filterByStationAccessLevels: List<StationAccessLevel>? = null
    /**
     * This single value sits beside the list in filterBySocketTypes. Both can be set at the same
     * time, and nothing here reconciles them.
     */
    var filterBySocketType: SocketType? = null
    var filterByInMaintenances: Boolean? = null
    var filterByStatuses: List<StationStatus>? = null
    var filterByDisabled: Boolean? = null
    var spOperatedByLogo: String? = null
    var filterByStationModelIds: List<Long>? = null
    var filterByIsManaged: Boolean? = null
    /**
     * Despite its singular name, this holds a list of station ids.
     */
    var filterByStationId: List<Long>? = null
    var filterByIsHidden: Boolean? = null
    var filterByExcludeTreeNodeIds: List<Long>? = null
    var filterBySocketStatuses: List<SocketStatus>? = null

    // Always reads as null; assigned values are ignored.
    var filterByAccountType: AccountType?
        get() = null
        set(type) {}
    var filterByStationOrSocketName: String? = null
    var filterByLocale:String? = null
    var filterByShowInNotManagedFilter : Boolean? = null
    var filterStationsNotExistsInGroups: Boolean? = null

}
