/*
 * Holds the parameters of a site map data query as mutable properties, adding zoom level,
 * anonymity, billing plan and many filter fields to those inherited from MapStationQueryInfo.
 * Every property starts at 0, false or null, so a new instance carries no filter value until a
 * caller assigns one. No method here reads, checks or links the fields.
 */
package com.zalvadex.mobile.core.model.api.query

class SiteMapDataQueryInfo : MapStationQueryInfo() {
    var zoomLevel: Int = 0
    var anonymous: Boolean = false
    var billingPlansCustomerDetailMasterTableId: String? = null
    var applyMinMaxVoltageFilterToDcChargersOnly: Boolean = false
    var hidePricesFor3rdPartyChargers: Boolean = false
    /**
     * Coordinates are BigDecimal rather than Double, so they keep their exact decimal digits
     * instead of being rounded to binary floating point.
     */
    var filterByLatitude: java.math.BigDecimal? = null
    var filterByLongitude: java.math.BigDecimal? = null
    /**
     * Both the list and its elements are nullable, so null, an empty list and a list holding null
     * entries are three distinct states that any reader of this field must handle.
     */
    var filterByStationIds: kotlin.collections.List<kotlin.Long?>? = null
    var filterByStationSerialNumber: String? = null
    var filterByStationIdentityKey: String? = null
    var filterBySiteId: kotlin.Long? = null
    var filterBySiteIds: kotlin.collections.List<kotlin.Long?>? = null
    var filterByCountries: kotlin.collections.List<kotlin.Long?>? = null
    /**
     * Voltage bounds are Int while the power bounds below are Double, and nothing here checks that
     * a minimum stays at or below its maximum.
     */
    var filterByMinVoltage: kotlin.Int? = null
    var filterByMaxVoltage: kotlin.Int? = null
    /**
     * The single-value filterBySocketType and the list filterBySocketTypes are separate
     * properties, and setting one leaves the other unchanged; the same holds for the charging
     * speed pair.
     */
    var filterBySocketType: com.zalvadex.mobile.libraries.model.api.socket.SocketType? = null
    var filterBySocketTypes: kotlin.collections.List<com.zalvadex.mobile.libraries.model.api.socket.SocketType?>? =
        null
    var filterByChargingSpeed: com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed? = null
    var filterByChargingSpeeds: kotlin.collections.List<com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed?>? =
        null
    var filterByMinPower: kotlin.Double? = null
    var filterByMaxPower: kotlin.Double? = null
    var filterByIsManaged: kotlin.Boolean? = null
    var filterByDisabled: kotlin.Boolean? = null
    var filterByNonVisibleStationIds: kotlin.collections.List<kotlin.Long?>? = null
    var filterByInMaintenances: kotlin.Boolean? = null
    var filterByHasTeslaAdapter: kotlin.Boolean? = null
    var filterByNonReservedSocket: kotlin.Boolean? = null
    var filterByLocale: String? = null
    var filterByOemId: kotlin.Long? = null
    var filterByRestaurantsNearby: kotlin.Boolean? = null
    var filterByBillingPlanIds: kotlin.collections.List<kotlin.Long?>? = null
    var filterByAccountNumber: kotlin.Int? = null
    var filterByIsHidden: kotlin.Boolean? = null
    var filterBySiteAccessLevels: kotlin.collections.List<com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel?>? =
        null
    var filterBySiteStatuses: kotlin.collections.List<com.zalvadex.mobile.libraries.model.api.station.StationStatus?>? =
        null
    var filterBySocketStatuses: kotlin.collections.List<com.zalvadex.mobile.libraries.model.api.station.StationStatus?>? =
        null
    var filterByEffectiveProvisioningStatus: kotlin.Boolean? = null

    var filterByReservable: kotlin.Boolean? = null
    /**
     * The vehicle dimensions are bare Double values, and this class records no unit for them.
     */
    var filterByVehicleLength: kotlin.Double? = null
    var filterByVehicleHeight: kotlin.Double? = null
    var filterByVehicleWidth: kotlin.Double? = null

    /*For specifying whether prices should be calculated as applying to the customers plan*/
    var showMatchDriverPricesWhenFilteredByPlan: kotlin.Boolean? = null
}
