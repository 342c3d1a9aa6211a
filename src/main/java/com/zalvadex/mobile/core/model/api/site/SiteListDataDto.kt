/*
 * Holds one site's data as bound from JSON, with most fields mapped to short keys from the
 * companion constants and two UI-only flags kept out of serialization. availableSocketsMap derives
 * a count per socket type from the per-type socket data. copy makes a field-by-field duplicate,
 * and convertToSiteMapDto narrows the entry into the smaller SiteMapDataDto. equals and hashCode
 * read the same set of fields, UI flags included, so a new field has to be added to both, and to
 * copy, for them to stay consistent.
 */
package com.zalvadex.mobile.core.model.api.site

import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import com.zalvadex.mobile.libraries.model.api.station.StationStatus
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

class SiteListDataDto(
) : PersistentEntityDto(), ExpandableItem {

    @JsonProperty(JSON_DISPLAY_NAME)
    var displayName: String? = null

    @JsonProperty(JSON_ADDRESS_1)
    var addressAddress1: String? = null

    @JsonProperty(JSON_CITY)
    var addressCity: String? = null

    @JsonProperty(JSON_USA_STATE_CODE)
    var addressUsaStateCode: String? = null

    @JsonProperty(JSON_COUNTRY_NAME)
    var addressCountryName: String? = null

    @JsonProperty(JSON_HAS_GATE)
    var hasGate: Boolean? = null

    @JsonProperty(JSON_HOUSE_NO)
    var houseNumber: String? = null

    @JsonProperty(JSON_IN_MAINTENANCE)
    var inMaintenance: Boolean? = null

    @JsonProperty(JSON_IS_MANAGED)
    var isManaged: Boolean? = null

    @JsonProperty(JSON_IS_RESERVED_NOW)
    var isReservedNow: Boolean? = null

    @JsonProperty(JSON_LATITUDE)
    var latitude: BigDecimal? = null

    @JsonProperty(JSON_LONGITUDE)
    var longitude: BigDecimal? = null

    @JsonProperty(JSON_NUM_OF_STATIONS)
    var numOfStationInSite: Int? = null

    @JsonProperty(JSON_ACCESS_LEVEL)
    var siteAccessLevel: StationAccessLevel? = null

    @JsonProperty(JSON_SAFETY_AVERAGE_RATING)
    var safetyAverageRating: Float? = null

    @JsonProperty(JSON_SAFETY_VOTE_COUNT)
    var safetyVoteCount: Int? = null

    /**
     * This is non-null with a default of false, so a payload without this key leaves it false.
     */
    @JsonProperty(JSON_ALLOWS_QUEUES)
    var siteAllowsQueues: Boolean = false

    var siteId: Long? = null

    @JsonProperty(JSON_SITE_STATUS)
    var siteStatus: StationStatus? = null

    var addedCostToUtilityRate: Void? = null

    @JsonProperty(JSON_SITE_MAP_SOCKET_TYPE_DATA)
    var siteMapSocketTypeDataDtos: List<SiteMapSocketTypeDataDto>? = null

    @JsonIgnore
    private var expanded = true

    /**
     * This is UI-only state, left out of JSON like expanded but still compared in equals and
     * folded into hashCode.
     */
    @JsonIgnore
    var isFavorite = false

    var siteStations: Set<StationDto>? = null

    /**
     * A new HashMap is built on every read, so each access repeats the loop and returns a separate
     * map.
     */
    val availableSocketsMap: Map<SocketType, Int>
        get() {
            val availableSockets: MutableMap<SocketType, Int> = HashMap()
            if (siteMapSocketTypeDataDtos != null) {
                for (socketTypeData in siteMapSocketTypeDataDtos!!) {
                    // Types with a count of zero or less are left out, and a null list gives an
                    // empty map. For example, entries (X, 2), (Y, 0), (X, 3) give {X=3}, because a
                    // repeated type overwrites the earlier count.
                    if (socketTypeData.numOfAvailableSocketTypeInSite > 0) {
                        // socketType is forced non-null here, so an entry with a positive count
                        // and a null type throws NullPointerException.
                        availableSockets.put(
                            socketTypeData.socketType!!,
                            socketTypeData.numOfAvailableSocketTypeInSite
                        )
                    }
                }
            }
            return availableSockets
        }

    /**
     * This delegates to the private expanded field. Changing it changes equals and hashCode, so an
     * item should not be toggled while it is a key in a hash-based collection.
     */
    override var isExpanded: Boolean
        get() = expanded
        set(value) {
            expanded = value
        }

    /**
     * Copies id and every field declared in this class. The socket list and the station set are
     * assigned by reference, so the copy and the source share those same collection objects.
     */
    override fun copy(): SiteListDataDto {
        val item = SiteListDataDto()
        item.id = this.id
        item.siteId = siteId
        item.displayName = displayName
        item.hasGate = hasGate
        item.houseNumber = houseNumber
        item.siteAccessLevel = siteAccessLevel
        item.latitude = latitude
        item.longitude = longitude
        item.siteStatus = siteStatus
        item.numOfStationInSite = numOfStationInSite
        item.addressAddress1 = addressAddress1
        item.addressCity = addressCity
        item.addressUsaStateCode = addressUsaStateCode
        item.addressCountryName = addressCountryName
        item.siteMapSocketTypeDataDtos = siteMapSocketTypeDataDtos
        item.isManaged = isManaged
        item.inMaintenance = inMaintenance
        item.isReservedNow = isReservedNow
        item.siteStations = siteStations
        item.safetyAverageRating = safetyAverageRating
        item.safetyVoteCount = safetyVoteCount
        item.addedCostToUtilityRate = addedCostToUtilityRate
        item.siteAllowsQueues = siteAllowsQueues
        // The UI state is carried over, so the duplicate keeps the same expanded and favorite
        // values.
        item.isExpanded = isExpanded
        item.isFavorite = isFavorite
        return item
    }

    /**
     * Copies only id, siteId, name, coordinates, gate, managed, maintenance, reservation and
     * station count. Address, status, access level, ratings and sockets stay unset on the result,
     * as do isFast, isCluster, markForReplacement and quantity. Coordinates cross between
     * different JSON keys here, because the map form serializes them under full-word names.
     */
    fun convertToSiteMapDto(): SiteMapDataDto {
        val siteMapDataDto = SiteMapDataDto()
        siteMapDataDto.id = id
        siteMapDataDto.siteId = siteId
        siteMapDataDto.displayName = displayName
        siteMapDataDto.hasGate = hasGate
        siteMapDataDto.latitude = latitude
        siteMapDataDto.longitude = longitude
        siteMapDataDto.isManaged = isManaged
        siteMapDataDto.numOfStationInSite = numOfStationInSite
        siteMapDataDto.hasGate = hasGate
        siteMapDataDto.inMaintenance = inMaintenance
        siteMapDataDto.isReservedNow = isReservedNow
        return siteMapDataDto
    }

    /**
     * These keys bind the fields above; changing one breaks binding for payloads that use the
     * current key. Several of them equal keys in SiteMapDataDto, but latitude and longitude
     * differ.
     */
    companion object {
        const val JSON_DISPLAY_NAME = "dn"
        const val JSON_ADDRESS_1 = "adr1"
        const val JSON_CITY = "adrc"
        const val JSON_USA_STATE_CODE = "adrusc"
        const val JSON_COUNTRY_NAME = "adrcin"
        const val JSON_HAS_GATE = "hg"
        const val JSON_HOUSE_NO = "ahn"
        const val JSON_IN_MAINTENANCE = "imn"
        const val JSON_IS_MANAGED = "im"
        const val JSON_IS_RESERVED_NOW = "irn"
        const val JSON_LATITUDE = "la"
        const val JSON_LONGITUDE = "lo"
        const val JSON_NUM_OF_STATIONS = "ns"
        const val JSON_ACCESS_LEVEL = "sal"
        const val JSON_SAFETY_AVERAGE_RATING = "sar"
        const val JSON_SAFETY_VOTE_COUNT = "svc"
        const val JSON_ALLOWS_QUEUES = "saq"
        const val JSON_SITE_STATUS = "ss"
        const val JSON_SITE_MAP_SOCKET_TYPE_DATA = "smstdlst"
    }

    /**
     * Two entries are equal only when they have the same runtime class, the base-class equality
     * holds, and every listed field matches. houseNumber, siteAccessLevel and
     * addedCostToUtilityRate are not compared.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        javaClass != other?.javaClass -> false
        // The base class's equality is checked before any local field.
        !super.equals(other) -> false
        else -> {
            // The javaClass check above ensures this cast succeeds.
            other as SiteListDataDto;
            !(
                    siteId != other.siteId ||
                            displayName != other.displayName ||
                            hasGate != other.hasGate ||
                            latitude != other.latitude ||
                            longitude != other.longitude ||
                            siteStatus != other.siteStatus ||
                            numOfStationInSite != other.numOfStationInSite ||
                            addressAddress1 != other.addressAddress1 ||
                            addressCity != other.addressCity ||
                            addressUsaStateCode != other.addressUsaStateCode ||
                            addressCountryName != other.addressCountryName ||
                            siteMapSocketTypeDataDtos != other.siteMapSocketTypeDataDtos ||
                            isManaged != other.isManaged ||
                            inMaintenance != other.inMaintenance ||
                            isReservedNow != other.isReservedNow ||
                            siteStations != other.siteStations ||
                            safetyAverageRating != other.safetyAverageRating ||
                            safetyVoteCount != other.safetyVoteCount ||
                            siteAllowsQueues != other.siteAllowsQueues ||
                            isExpanded != other.isExpanded ||
                            isFavorite != other.isFavorite
                    )
        }
    }

    /**
     * Hashes the same fields that equals compares, using the 31-multiplier scheme. Null fields add
     * 0 and Int fields add their value directly, so a null siteId turns a running result r into 31
     * * r.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (siteId?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (hasGate?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (siteStatus?.hashCode() ?: 0)
        result = 31 * result + (numOfStationInSite ?: 0)
        result = 31 * result + (addressAddress1?.hashCode() ?: 0)
        result = 31 * result + (addressCity?.hashCode() ?: 0)
        result = 31 * result + (addressUsaStateCode?.hashCode() ?: 0)
        result = 31 * result + (addressCountryName?.hashCode() ?: 0)
        result = 31 * result + (siteMapSocketTypeDataDtos?.hashCode() ?: 0)
        result = 31 * result + (isManaged?.hashCode() ?: 0)
        result = 31 * result + (inMaintenance?.hashCode() ?: 0)
        result = 31 * result + (isReservedNow?.hashCode() ?: 0)
        result = 31 * result + (siteStations?.hashCode() ?: 0)
        result = 31 * result + (safetyAverageRating?.hashCode() ?: 0)
        result = 31 * result + (safetyVoteCount ?: 0)
        // Booleans contribute 1231 for true and 1237 for false, following java.lang.Boolean.
        result = 31 * result + siteAllowsQueues.hashCode()
        result = 31 * result + isExpanded.hashCode()
        result = 31 * result + isFavorite.hashCode()
        return result
    }
}
