/*
 * Holds one socket type's data for a site on the map, as read from JSON whose short keys are
 * mapped to readable property names by @JsonProperty. The price fields override ChargerPricing, so
 * code written against that interface can read this object's pricing directly. The remaining
 * fields describe the socket's state, the site it belongs to and how many sockets of this type the
 * site has. Almost every field is nullable and stays null when its key is missing.
 */
package com.zalvadex.mobile.core.model.api.site

import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import com.zalvadex.mobile.libraries.model.api.station.ChargerPricing
import com.fasterxml.jackson.annotation.JsonProperty

import java.math.BigDecimal

class SiteMapSocketTypeDataDto : PersistentEntityDto(), ChargerPricing {
    /**
     * The price fields use BigDecimal, so amounts keep exact decimal values instead of being
     * rounded as binary floating point.
     */
    @JsonProperty("kp")
    override var kwhPrice: BigDecimal? = null
    @JsonProperty("tf")
    override var transactionFee: BigDecimal? = null
    @JsonProperty("fp")
    override var fixPrice: BigDecimal? = null
    @JsonProperty("mp")
    override var minutePrice: BigDecimal? = null
    @JsonProperty("hp")
    override var hourlyPrice: BigDecimal? = null
    @JsonProperty("actur")
    override var addedCostToUtilityRate: BigDecimal? = null
    @JsonProperty("cur")
    override var currency: Currency? = null
    /**
     * A whole number of free time units at the start; the unit is not stated here.
     */
    @JsonProperty("fpft")
    override var firstPeriodFreeTime: Int? = null

    @JsonProperty("dds")
    override var displayDescription: String? = null

    @JsonProperty("imn")
    var inMaintenance: Boolean? = null

    @JsonProperty("irn")
    var isReservedNow: Boolean? = null


    @JsonProperty("sid")
    var siteId: Long? = null

    @JsonProperty("st")
    var socketType: SocketType? = null

    @JsonProperty("hta")
    var hasTeslaAdapter: Boolean? = null

    @JsonProperty("ss")
    var socketStatus: SocketStatus? = null

    @JsonProperty("blocked")
    var blocked: Boolean? = null

    /**
     * Nullable total count of this socket type at the site, while the available count below is
     * never null.
     */
    @JsonProperty("sts")
    var numOfSocketTypeInSite: Int? = null

    /**
     * Non-null and starts at 0, so a missing key reads as zero available sockets, not as unknown.
     */
    @JsonProperty("asts")
    var numOfAvailableSocketTypeInSite: Int = 0

    @JsonProperty("smdid")
    var siteMapDataId: Long? = null

    /**
     * Non-null and starts at false, so a missing key reads as not managed.
     */
    @JsonProperty("im")
    var isManaged: Boolean = false

    @JsonProperty("mfr")
    var markForReplacement: Boolean? = null

    @JsonProperty("frf")
    var futureReservationFee: BigDecimal? = null

    @JsonProperty("pmr")
    var plugInMinuteRate: BigDecimal? = null

    @JsonProperty("phr")
    var plugInHourlyRate: BigDecimal? = null

    @JsonProperty("isn")
    var ignoreStatusNotification: Boolean? = null

}
