/*
 * Holds mutable station query criteria on top of MapStationQueryInfo, with no logic beyond
 * storage. A caller builds an instance, sets only the criteria it needs, and reads the rest at
 * their defaults. Most properties are nullable and start at null, so an unset value stays distinct
 * from an explicit false, zero or empty list. The properties are independent plain fields, so the
 * order in which they are set does not matter.
 */
package com.zalvadex.mobile.core.model.api.query

import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import com.zalvadex.mobile.libraries.model.api.station.StationStatus
import com.google.android.gms.common.internal.AccountType

import java.math.BigDecimal
import java.util.Date

/**
 * Adds no methods, only properties, and inherits whatever criteria MapStationQueryInfo itself
 * declares.
 */
class StationQueryInfo : MapStationQueryInfo() {

    /**
     * Unlike most flags here, this is a non-null Boolean defaulting to false, so it cannot express
     * an unset state.
     */
    var includeDeleted: Boolean = false
    /**
     * Null and an empty list are stored as different values; nothing here merges or normalises
     * them.
     */
    var filterByIdentityKeys: List<String>? = null
    var filterByLegacySiteIds: List<String>? = null
    var showAdditionalInfoInStationManagement: Boolean = false
    var filterByCaptionStrict: String? = null
    var filterByCaptionsStrict: List<String>? = null
    var filterByFreeTextOrAddress: String? = null
    var filterByIdLike: Long? = null
    var filterByStationOrSocketName: String? = null
    var filterByExcluded: Boolean? = null
    var filterByExcludedOrHidden: Boolean? = null
    var filterByAddress1: String? = null
    var filterByAddress: String? = null
    var filterByCity: String? = null
    var filterByCountry: String? = null
    var filterByCountries: List<Long>? = null
    var filterByState: String? = null
    var filterByZipCode: String? = null
    var filterByMunicipality: String? = null
    var filterBySiteCountryIso2Code: String? = null
    var filterByRegion: String? = null
    var filterByLocale: String? = null
    var filterByIpAddress: String? = null
    var filterByPrimaryStationId: Long? = null
    var filterByStationAccessLevels: List<StationAccessLevel>? = null
    var filterBySiteAccessLevels: List<StationAccessLevel>? = null
    var filterBySiteNames: List<String>? = null
    /**
     * java.util.Date is mutable and the default setter keeps the reference it is given, so later
     * changes to that Date object also change this criterion.
     */
    var filterByModifiedForOcpiAfter: Date? = null
    var filterByModifiedForOcpiBefore: Date? = null
    var filterByBeforeModifiedOn: Date? = null
    var filterByBeforeOfflineModifiedOn: Date? = null
    var filterByBeforeStationStatusTime: Date? = null
    var filterByStationOrModelModifiedOnAfter: Date? = null
    var filterByStationOrModelModifiedOnBefore: Date? = null
    var filterBySiteId: Long? = null
    var filterBySiteIds: List<Long>? = null

    // Always reads as null; assigned values are ignored.
    var filterByAccountType: AccountType?
        get() = null
        set(type) {}

    /**
     * Uses BigDecimal with a null default, whereas latitude and longitude further down use Double
     * defaulting to 0.0.
     */
    var filterByLatitude: BigDecimal? = null
    var filterByLongitude: BigDecimal? = null
    var filterByUtilityCompanyId: Long? = null
    var filterByBillingPlanIds: List<Long>? = null
    var filterBySocketType: SocketType? = null
    var filterBySocketTypes: List<SocketType>? = null
    var filterBySocketStatuses: List<SocketStatus>? = null
    var filterBySocketStatusTimeAfter: Date? = null
    var filterByStationStatuses: List<StationStatus>? = null
    var filterByTopologySiteId: Long? = null
    var filterByPropertyId: Long? = null
    var filterByTopologyPropertyId: Long? = null
    var filterByTreeNodeId: Long? = null
    var filterByExcludeTreeNodeIds: List<Long>? = null
    var includeIsInTreeNodeId: Long? = null
    var filterByChargingSpeed: ChargingSpeed? = null
    var filterByChargingSpeeds: List<ChargingSpeed>? = null
    var filterByIds: List<Long>? = null
    var filterByNotIds: List<Long>? = null
    var filterBySocketId: Long? = null
    var filterBySocketIds: List<Long>? = null
    var filterByNotConnectedToSite: Boolean? = null
    var filterByNotConnectedToTopologySite: Boolean? = null
    var filterByIsHidden: Boolean? = null
    var filterByIsOffline: Boolean? = null
    /**
     * Nothing in the class links this flag to offlineLongerThanDate; setting one leaves the other
     * unchanged.
     */
    var filterByOfflineLongerThan: Boolean? = null
    var offlineLongerThanDate: Date? = null
    var filterByIsManaged: Boolean? = null
    var filterByInMaintenance: Boolean? = null
    var filterByDisabled: Boolean? = null
    var filterByEffectiveProvisioning: Boolean? = null
    var filterByShowInNotManagedFilter: Boolean? = null
    var filterByTeslaConnectionType: Boolean? = null
    var filterByFastChargingSpeed: Boolean? = null
    var filterByVaildStationAddress: Boolean? = null
    var filterByStationOwnerId: Long? = null
    var filterByOemId: Long? = null
    var filterByStationModelId: Long? = null
    var filterByStationModels: List<Long>? = null
    var filterByCompanyIdNonStationIssuesCount: Long? = null
    var filterIncludeIssueCreatedBySystem: Boolean? = null
    var filterStationsNotExistsInGroups: Boolean? = null
    var filterByManufacturerDetail: String? = null
    /**
     * No range check is applied, so zero or negative day counts are stored exactly as given.
     */
    var filterByNextMaintenanceDayApproachesInDays: Int? = null
    var filterByWarrantyEndDateExpiresInDays: Int? = null
    var filterByHasTeslaAdapter: Boolean? = null
    var filterBySocketIdentityKey: String? = null
    var filterByIdentityKey: String? = null
    var filterByInfrastructureProvideCompanyCodes: List<String>? = null
    var ocpiSiteLocationMode: Boolean? = null
    var showPricingModel: Boolean? = null
    /**
     * Stored as given with no validation; null is the default.
     */
    var addPricesForAccountNumber: Int? = null
    /**
     * This is the only Boolean that defaults to true, so a fresh instance has it enabled until a
     * caller clears it.
     */
    var addCheapestPrices: Boolean = true

    var filterByChargingSocketsNow: List<Long>? = null

    /**
     * 0.0 is also a real coordinate, so with the 0.0 defaults an instance where latitude and
     * longitude were never set cannot be told apart from one set to 0.0, 0.0.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    /**
     * Non-null Int defaulting to 0, so an unset value reads the same as an explicit 0.
     */
    var statisticsLongOfflineModeTime1: Int = 0

    var showRating: Boolean = false
    var showSessionStartTimeToDrivers: Boolean? = null


    var includeReservations: Boolean? = null

    var spOperatedByLogo: String? = null

    /**
     * Defaults to 0.0f, and any float is accepted, including negative values.
     */
    var fastChargingSpeedMinValue: Float = 0.0f
}
