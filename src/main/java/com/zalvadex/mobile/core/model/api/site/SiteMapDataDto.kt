/*
 * Holds one site's map point as bound from JSON, with each field under a key from the companion
 * constants.
 */
package com.zalvadex.mobile.core.model.api.site

import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.station.StationStatus
import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

/**
 * It declares no equals or hashCode of its own, so comparisons fall to the base class.
 */
class SiteMapDataDto() : PersistentEntityDto() {

    @JsonProperty(JSON_SITE_ID)
    var siteId: Long? = null

    @JsonProperty(JSON_DISPLAY_NAME)
    var displayName: String? = null

    @JsonProperty(JSON_IS_MANAGED)
    var isManaged: Boolean? = null

    /**
     * isFast, isCluster, markForReplacement and quantity are filled only from JSON;
     * SiteListDataDto.convertToSiteMapDto leaves them null.
     */
    @JsonProperty(JSON_IS_FAST)
    var isFast: Boolean? = null

   @JsonProperty(JSON_IS_CLUSTER)
    var isCluster: Boolean? = null

    @JsonProperty(JSON_HAS_GATE)
    var hasGate: Boolean? = null

    @JsonProperty(JSON_IN_MAINTENANCE)
    var inMaintenance: Boolean? = null

    @JsonProperty(JSON_IS_RESERVED_NOW)
    var isReservedNow: Boolean? = null

    @JsonProperty(JSON_REPLACEMENT)
    var markForReplacement: Boolean? = null

    @JsonProperty(JSON_LATITUDE)
    var latitude: BigDecimal? = null

    @JsonProperty(JSON_LONGITUDE)
    var longitude: BigDecimal? = null

    @JsonProperty(JSON_NUM_OF_STATIONS)
    var numOfStationInSite: Int? = null

    @JsonProperty(JSON_ACCESS_LEVEL)
    var siteAccessLevel: StationAccessLevel? = null

    @JsonProperty(JSON_SITE_STATUS)
    var siteStatus: StationStatus? = null

    @JsonProperty(JSON_QUANTITY)
    var quantity: Int? = null

    /**
     * Latitude and longitude use full-word keys, and siteId has a key of its own, unlike
     * SiteListDataDto, whose coordinate keys are shorter and whose siteId has no key. The other
     * shared keys match.
     */
    companion object {
        const val JSON_SITE_ID= "siteId"
        const val JSON_DISPLAY_NAME = "dn"
        const val JSON_IS_CLUSTER = "isc"
        const val JSON_IS_FAST = "isf"
        const val JSON_IS_MANAGED = "im"
        const val JSON_HAS_GATE = "hg"
        const val JSON_IN_MAINTENANCE = "imn"
        const val JSON_IS_RESERVED_NOW = "irn"
        const val JSON_REPLACEMENT = "mfr"
        const val JSON_LATITUDE = "latitude"
        const val JSON_LONGITUDE = "longitude"
        const val JSON_NUM_OF_STATIONS = "ns"
        const val JSON_ACCESS_LEVEL = "sal"
        const val JSON_SITE_STATUS = "ss"
        const val JSON_QUANTITY = "q"
    }
}
