/*
 * Holds one charging station as the API returns it: flat nullable fields for location, address,
 * site, owner and status, plus its sockets, opening times and reservations. The socket helpers
 * turn each StationSocketDto into a station socket with toStationSocket, then feed the results
 * into CombinedSocketGroupStats or CombinedStationSocketItem to get per-type available counts,
 * grouped socket rows or one aggregate ChargerStatus. updateStationStatus applies a pushed
 * StationStatusSummaryDto in place, in a fixed order: station status first, then the subscription
 * flag, then one socket's status. copy, equals and hashCode each list the fields by hand, so a new
 * field takes part in one of them only once it is added there. isFavorite and isExpanded are kept
 * out of JSON, yet equals and hashCode still count them.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.android.core.utils.toStationSocket
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.enums.AccessDoorStatus
import com.zalvadex.mobile.core.model.api.enums.LocationType
import com.zalvadex.mobile.core.model.api.message.StationStatusSummaryDto
import com.zalvadex.mobile.core.model.api.site.ExpandableItem
import com.zalvadex.mobile.core.util.isSocketInUse
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.PersistentEntityAuditDto
import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import com.zalvadex.mobile.libraries.model.api.station.StationStatus
import com.zalvadex.mobile.libraries.model.api.station.StationTimeRangeDto
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus
import com.zalvadex.mobile.libraries.model.app.station.CombinedSocketGroupStats
import com.zalvadex.mobile.libraries.model.app.station.CombinedStationSocketItem
import com.zalvadex.mobile.libraries.model.app.station.collectStats
import com.fasterxml.jackson.annotation.JsonIgnore
import java.math.BigDecimal

/**
 * The id used by copy is inherited from PersistentEntityAuditDto. isExpanded and copy are
 * overrides required by ExpandableItem.
 */
class StationDto : PersistentEntityAuditDto(), ExpandableItem {
    var accessDoorStatusId: AccessDoorStatus? = null
    var caption: String? = null
    var description: String? = null
    var latitude: BigDecimal? = null
    var longitude: BigDecimal? = null
    var locationTypeId: LocationType? = null
    var locationMapImage: String? = null
    var isManaged: Boolean? = null
    var stationStatusId: StationStatus? = null
    var stationAccessLevelId: StationAccessLevel? = null
    var identityKey: String? = null
    var offline: Boolean? = null
    var map1: String? = null
    var map2: String? = null
    var picture1: String? = null
    var picture2: String? = null
    var qrCode: String? = null
    var qrCodeImage: String? = null
    var notes: String? = null
    var addressUsaStateName: String? = null
    var addressUsaStateCode: String? = null
    var addressUsaStateId: Long? = null
    var addressCountryName: String? = null
    var addressCityIsMandatory: Boolean? = null
    var addressCountryId: Long? = null
    var addressCountryIso3Code: String? = null
    var addressCountryIso2Code: String? = null
    var addressAddress1: String? = null
    var addressAddress2: String? = null
    var addressHouseNumber: String? = null
    var addressCity: String? = null
    var addressZipCode: String? = null
    var addressMunicipality: String? = null
    var addressRegion: String? = null
    var stationDoesNotCommunicate: Boolean? = null
    var stationModelName: String? = null
    var stationModelInstructionsVideoUrl: String? = null
    var chargingSpeedId: ChargingSpeed? = null
    /**
     * The helpers below accept both null and an empty list. canSubscribe returns false for null,
     * getAvailableSocketsCount returns an empty map, getCombinedStationSocketList returns an empty
     * list, and getGroupStatus uses an empty stats set.
     */
    var stationSockets: MutableList<StationSocketDto>? = null
    var openingTimes: List<StationTimeRangeDto>? = null
    var stationReservations: MutableList<StationReservationDto>? = null
    var inMaintenance: Boolean? = null
    var siteId: Long? = null
    var siteName: String? = null
    var siteDisplayName: String? = null
    var partyLogo: String? = null
    var chargerHostLogo: String? = null
    var siteStationAccessLevel: StationAccessLevel? = null
    var siteHasGate: Boolean? = null
    var canRegisterForNotifyWhenAvailable: Boolean? = null
    var subscribedForNotifyWhenAvailable: Boolean? = null
    var markForReplacement: Boolean? = null
    var notesForDriver: String? = null
    var chargerAverageRating: Float? = null
    var chargerVoteCount: Int? = null
    var propertyId: Long? = null
    var stationOwnerId: Long? = null
    var stationOwnerName: String? = null
    var stationOwnerDefaultDriverPlanId: Long? = null

    var comingSoon: Boolean? = null
    /**
     * Jackson ignores this field, so it is false on every deserialized station and has to be set
     * on the client. copy carries it over, and equals and hashCode include it.
     */
    @JsonIgnore
    var isFavorite: Boolean = false

    /**
     * Jackson ignores this field and it defaults to true, so every station starts expanded. copy
     * does not carry it over, so a copy of a collapsed station starts expanded again.
     */
    @JsonIgnore
    override var isExpanded: Boolean = true

    /**
     * A null socket list gives false without looking at isManaged. Otherwise every socket goes
     * into a single CombinedSocketGroupStats, and the result depends on isManaged and on the
     * aggregate status of that set.
     */
    fun canSubscribe(): Boolean {
        return this.stationSockets?.let {
            val stats = CombinedSocketGroupStats()
            // Passes false where the other helpers pass the caller's
            // showStatusFor3rdPartyStations. This check therefore never depends on that setting.
            it.map { it.toStationSocket(false) }.forEach { stats.addSocket(it) }

            // A null isManaged counts as not managed. Example: a managed station whose sockets
            // aggregate to Available gives false; the same station with any other aggregate status
            // gives true.
            isManaged == true && stats.aggregateStatus != ChargerStatus.Available
        } ?: false
    }

    /**
     * Counts, per socket type, the sockets whose converted chargerStatus is Available. The flag
     * goes to toStationSocket, so it can change which sockets count as Available.
     */
    fun getAvailableSocketsCount(showStatusFor3rdPartyStations: Boolean): Map<SocketType, Int> {
        val sockets = HashMap<SocketType, Int>()
        stationSockets?.map { it.toStationSocket(showStatusFor3rdPartyStations) }?.let { stationSockets ->
            stationSockets.forEach { socket ->
                if (socket.chargerStatus == ChargerStatus.Available) {
                    // The first Available socket of a type stores 1, and each later one adds 1.
                    // Example: two Available sockets of one type plus one busy socket of another
                    // type give a single entry with value 2.
                    sockets[socket.socketType] = sockets[socket.socketType].let { count ->
                        if (count == null) {
                            1
                        } else {
                            count + 1
                        }
                    }
                }
            }
        }

        // A type with no Available socket has no key at all, not a key with 0. The map is a
        // HashMap, so callers must not rely on its key order.
        return sockets
    }

    /**
     * Builds one CombinedStationSocketItem per group of matching sockets. Each socket goes to the
     * first existing item whose matchesGroup accepts it; if none does, the socket opens a new
     * item.
     */
    fun getCombinedStationSocketList(showStatusFor3rdPartyStations: Boolean): List<CombinedStationSocketItem> {
        val result = mutableListOf<CombinedStationSocketItem>()
        stationSockets?.map { it.toStationSocket(showStatusFor3rdPartyStations) }?.let { stationSockets ->
            stationSockets.forEach { socket ->
                result.find { it.matchesGroup(socket) }?.let {
                    it.socketGroupStats.addSocket(socket)
                } ?: run {
                    // The socket that opens a group is passed to the constructor and is not added
                    // again through addSocket here.
                    result.add(CombinedStationSocketItem(socket))
                }
            }
        }

        // Items appear in the order in which their first socket appears in stationSockets.
        return result
    }

    fun getGroupStatus(showStatusFor3rdPartyStations: Boolean): ChargerStatus {
        // A null socket list becomes an empty list, so collectStats always runs. The status
        // returned for a station with no sockets is whatever collectStats gives for an empty set.
        val sockets = stationSockets?.map { it.toStationSocket(showStatusFor3rdPartyStations) } ?: listOf()
        return sockets.collectStats().aggregateStatus
    }

    /**
     * Makes a shallow copy. Scalar and enum fields are copied by value. stationSockets,
     * openingTimes and stationReservations are the same list instances as in the original.
     */
    override fun copy(): StationDto {
        val result = StationDto()
        // id is the only inherited field copied here. Any other state of the base class keeps the
        // defaults of a new StationDto.
        result.id = this.id
        result.isFavorite = this.isFavorite
        result.accessDoorStatusId = this.accessDoorStatusId
        result.caption = this.caption
        result.description = this.description
        result.latitude = this.latitude
        result.longitude = this.longitude
        result.locationTypeId = this.locationTypeId
        result.locationMapImage = this.locationMapImage
        result.isManaged = this.isManaged
        result.stationStatusId = this.stationStatusId
        result.stationAccessLevelId = this.stationAccessLevelId
        result.identityKey = this.identityKey
        result.offline = this.offline
        result.map1 = this.map1
        result.map2 = this.map2
        result.picture1 = this.picture1
        result.picture2 = this.picture2
        result.qrCode = this.qrCode
        result.qrCodeImage = this.qrCodeImage
        result.notes = this.notes
        result.addressUsaStateName = this.addressUsaStateName
        result.addressUsaStateCode = this.addressUsaStateCode
        result.addressUsaStateId = this.addressUsaStateId
        result.addressCountryName = this.addressCountryName
        result.addressCityIsMandatory = this.addressCityIsMandatory
        result.addressCountryId = this.addressCountryId
        result.addressCountryIso3Code = this.addressCountryIso3Code
        result.addressCountryIso2Code = this.addressCountryIso2Code
        result.addressAddress1 = this.addressAddress1
        result.addressAddress2 = this.addressAddress2
        result.addressHouseNumber = this.addressHouseNumber
        result.addressCity = this.addressCity
        result.addressZipCode = this.addressZipCode
        result.addressMunicipality = this.addressMunicipality
        result.addressRegion = this.addressRegion
        result.stationDoesNotCommunicate = this.stationDoesNotCommunicate
        result.stationModelName = this.stationModelName
        result.stationModelInstructionsVideoUrl = this.stationModelInstructionsVideoUrl
        result.chargingSpeedId = this.chargingSpeedId
        // Shares the original list. updateStationStatus changes socket entries in place, so
        // applying it to the copy or to the original changes what both see.
        result.stationSockets = this.stationSockets
        result.openingTimes = this.openingTimes
        result.stationReservations = this.stationReservations
        result.inMaintenance = this.inMaintenance
        result.siteId = this.siteId
        result.siteName = this.siteName
        result.siteDisplayName = this.siteDisplayName
        result.partyLogo = this.partyLogo
        result.chargerHostLogo = this.chargerHostLogo
        result.siteStationAccessLevel = this.siteStationAccessLevel
        result.siteHasGate = this.siteHasGate
        result.canRegisterForNotifyWhenAvailable = this.canRegisterForNotifyWhenAvailable
        result.subscribedForNotifyWhenAvailable = this.subscribedForNotifyWhenAvailable
        result.markForReplacement = this.markForReplacement
        result.notesForDriver = this.notesForDriver
        result.chargerAverageRating = this.chargerAverageRating
        result.chargerVoteCount = this.chargerVoteCount
        result.propertyId = this.propertyId
        result.stationOwnerId = this.stationOwnerId
        result.stationOwnerName = this.stationOwnerName
        result.stationOwnerDefaultDriverPlanId = this.stationOwnerDefaultDriverPlanId
        result.comingSoon = this.comingSoon
        return result
    }

    /**
     * Compares field by field after the base class check, returning false at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance is never equal to a plain
        // StationDto even with identical fields.
        if (javaClass != other?.javaClass) return false
        // The inherited fields are compared first by PersistentEntityAuditDto.equals. A mismatch
        // there returns false before any station field is read.
        if (!super.equals(other)) return false

        other as StationDto

        if (accessDoorStatusId != other.accessDoorStatusId) return false
        if (caption != other.caption) return false
        if (description != other.description) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (locationTypeId != other.locationTypeId) return false
        if (locationMapImage != other.locationMapImage) return false
        if (isManaged != other.isManaged) return false
        if (stationStatusId != other.stationStatusId) return false
        if (stationAccessLevelId != other.stationAccessLevelId) return false
        if (identityKey != other.identityKey) return false
        if (offline != other.offline) return false
        if (map1 != other.map1) return false
        if (map2 != other.map2) return false
        if (picture1 != other.picture1) return false
        if (picture2 != other.picture2) return false
        if (qrCode != other.qrCode) return false
        if (qrCodeImage != other.qrCodeImage) return false
        if (notes != other.notes) return false
        if (addressUsaStateName != other.addressUsaStateName) return false
        if (addressUsaStateCode != other.addressUsaStateCode) return false
        if (addressUsaStateId != other.addressUsaStateId) return false
        if (addressCountryName != other.addressCountryName) return false
        if (addressCityIsMandatory != other.addressCityIsMandatory) return false
        if (addressCountryId != other.addressCountryId) return false
        if (addressCountryIso3Code != other.addressCountryIso3Code) return false
        if (addressCountryIso2Code != other.addressCountryIso2Code) return false
        if (addressAddress1 != other.addressAddress1) return false
        if (addressAddress2 != other.addressAddress2) return false
        if (addressCity != other.addressCity) return false
        if (addressZipCode != other.addressZipCode) return false
        if (addressMunicipality != other.addressMunicipality) return false
        if (addressRegion != other.addressRegion) return false
        if (stationDoesNotCommunicate != other.stationDoesNotCommunicate) return false
        if (stationModelName != other.stationModelName) return false
        if (stationModelInstructionsVideoUrl != other.stationModelInstructionsVideoUrl) return false
        if (chargingSpeedId != other.chargingSpeedId) return false
        // The socket, opening-time and reservation lists are compared with List equality, which
        // depends on the element types' own equals.
        if (stationSockets != other.stationSockets) return false
        if (openingTimes != other.openingTimes) return false
        if (stationReservations != other.stationReservations) return false
        if (inMaintenance != other.inMaintenance) return false
        if (siteId != other.siteId) return false
        if (siteName != other.siteName) return false
        if (siteDisplayName != other.siteDisplayName) return false
        if (partyLogo != other.partyLogo) return false
        if (chargerHostLogo != other.chargerHostLogo) return false
        if (siteStationAccessLevel != other.siteStationAccessLevel) return false
        if (siteHasGate != other.siteHasGate) return false
        if (canRegisterForNotifyWhenAvailable != other.canRegisterForNotifyWhenAvailable) return false
        if (subscribedForNotifyWhenAvailable != other.subscribedForNotifyWhenAvailable) return false
        if (markForReplacement != other.markForReplacement) return false
        if (notesForDriver != other.notesForDriver) return false
        if (chargerAverageRating != other.chargerAverageRating) return false
        if (chargerVoteCount != other.chargerVoteCount) return false
        if (propertyId != other.propertyId) return false
        if (stationOwnerId != other.stationOwnerId) return false
        if (stationOwnerName != other.stationOwnerName) return false
        if (stationOwnerDefaultDriverPlanId != other.stationOwnerDefaultDriverPlanId) return false
        if (comingSoon != other.comingSoon) return false
        // Client-only UI state takes part in equality. Two stations with the same server data are
        // unequal if one is expanded or marked favorite and the other is not.
        if (isExpanded != other.isExpanded) return false
        if (isFavorite != other.isFavorite) return false

        return true
    }

    /**
     * Combines the same fields as equals, using the usual multiply-by-31 chaining and 0 for null.
     * Keep this consistent with equals when adding or removing a field.
     */
    override fun hashCode(): Int {
        // Starts from the base class hash, in step with the super.equals check in equals.
        var result = super.hashCode()
        result = 31 * result + (accessDoorStatusId?.hashCode() ?: 0)
        result = 31 * result + (caption?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (locationTypeId?.hashCode() ?: 0)
        result = 31 * result + (locationMapImage?.hashCode() ?: 0)
        result = 31 * result + (isManaged?.hashCode() ?: 0)
        result = 31 * result + (stationStatusId?.hashCode() ?: 0)
        result = 31 * result + (stationAccessLevelId?.hashCode() ?: 0)
        result = 31 * result + (identityKey?.hashCode() ?: 0)
        result = 31 * result + (offline?.hashCode() ?: 0)
        result = 31 * result + (map1?.hashCode() ?: 0)
        result = 31 * result + (map2?.hashCode() ?: 0)
        result = 31 * result + (picture1?.hashCode() ?: 0)
        result = 31 * result + (picture2?.hashCode() ?: 0)
        result = 31 * result + (qrCode?.hashCode() ?: 0)
        result = 31 * result + (qrCodeImage?.hashCode() ?: 0)
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + (addressUsaStateName?.hashCode() ?: 0)
        result = 31 * result + (addressUsaStateCode?.hashCode() ?: 0)
        result = 31 * result + (addressUsaStateId?.hashCode() ?: 0)
        result = 31 * result + (addressCountryName?.hashCode() ?: 0)
        result = 31 * result + (addressCityIsMandatory?.hashCode() ?: 0)
        result = 31 * result + (addressCountryId?.hashCode() ?: 0)
        result = 31 * result + (addressCountryIso3Code?.hashCode() ?: 0)
        result = 31 * result + (addressCountryIso2Code?.hashCode() ?: 0)
        result = 31 * result + (addressAddress1?.hashCode() ?: 0)
        result = 31 * result + (addressAddress2?.hashCode() ?: 0)
        result = 31 * result + (addressCity?.hashCode() ?: 0)
        result = 31 * result + (addressZipCode?.hashCode() ?: 0)
        result = 31 * result + (addressMunicipality?.hashCode() ?: 0)
        result = 31 * result + (addressRegion?.hashCode() ?: 0)
        result = 31 * result + (stationDoesNotCommunicate?.hashCode() ?: 0)
        result = 31 * result + (stationModelName?.hashCode() ?: 0)
        result = 31 * result + (stationModelInstructionsVideoUrl?.hashCode() ?: 0)
        result = 31 * result + (chargingSpeedId?.hashCode() ?: 0)
        result = 31 * result + (stationSockets?.hashCode() ?: 0)
        result = 31 * result + (openingTimes?.hashCode() ?: 0)
        result = 31 * result + (stationReservations?.hashCode() ?: 0)
        result = 31 * result + (inMaintenance?.hashCode() ?: 0)
        result = 31 * result + (siteId?.hashCode() ?: 0)
        result = 31 * result + (siteName?.hashCode() ?: 0)
        result = 31 * result + (siteDisplayName?.hashCode() ?: 0)
        result = 31 * result + (partyLogo?.hashCode() ?: 0)
        result = 31 * result + (chargerHostLogo?.hashCode() ?: 0)
        result = 31 * result + (siteStationAccessLevel?.hashCode() ?: 0)
        result = 31 * result + (siteHasGate?.hashCode() ?: 0)
        result = 31 * result + (canRegisterForNotifyWhenAvailable?.hashCode() ?: 0)
        result = 31 * result + (subscribedForNotifyWhenAvailable?.hashCode() ?: 0)
        result = 31 * result + (markForReplacement?.hashCode() ?: 0)
        result = 31 * result + (notesForDriver?.hashCode() ?: 0)
        result = 31 * result + (chargerAverageRating?.hashCode() ?: 0)
        result = 31 * result + (chargerVoteCount?.hashCode() ?: 0)
        result = 31 * result + (propertyId?.hashCode() ?: 0)
        result = 31 * result + (stationOwnerId?.hashCode() ?: 0)
        result = 31 * result + (stationOwnerName?.hashCode() ?: 0)
        result = 31 * result + (stationOwnerDefaultDriverPlanId?.hashCode() ?: 0)
        result = 31 * result + (comingSoon?.hashCode() ?: 0)
        // isExpanded and isFavorite are mutable and hashed. Changing them, or any other field,
        // while the station sits in a hash-based set or map changes its hash.
        result = 31 * result + (isExpanded.hashCode())
        result = 31 * result + (isFavorite.hashCode())
        return result
    }

    /**
     * Mutates this instance in place from a status push. Because sockets are shared with copies,
     * changes also appear in any copy made earlier.
     */
    @Deprecated("")
    fun updateStationStatus(statusSummaryDto: StationStatusSummaryDto, configurationManager: ConfigurationManager) {
        // True only when an old station status with non-null pendingOperations exists and the new
        // value differs. A missing new stationStatusDto also counts as different. A null old value
        // never counts as a change. Example: old pendingOperations A and new B gives true; old
        // null and new B gives false.
        val pendingOperationChanges =
            (statusSummaryDto.oldStationStatusDto?.pendingOperations != null && statusSummaryDto.oldStationStatusDto?.pendingOperations != statusSummaryDto.stationStatusDto?.pendingOperations)

        // Skips the update when no new station status arrived. With a new status, it applies it
        // when the status differs or the pending operations changed.
        if (statusSummaryDto.stationStatusDto != null && (statusSummaryDto.stationStatusDto?.stationStatus != this.stationStatusId || pendingOperationChanges)) {
            // The assignment also happens when only pendingOperations changed; in that case it
            // writes back the same status.
            this.stationStatusId = statusSummaryDto.stationStatusDto?.stationStatus
        }

        val socketStatusDto = statusSummaryDto.stationSocketStatusDto
        val oldSocketStatusDto = statusSummaryDto.oldStationSocketStatusDto

        // This runs before the socket update below, so it sees the socket states from before this
        // push. It only ever clears the subscription and never sets it to true.
        if (!canSubscribe()) {
            subscribedForNotifyWhenAvailable = false
        }

        // Both the new and the old socket status are needed. Without both, only the station-level
        // part above takes effect.
        if (socketStatusDto == null || oldSocketStatusDto == null) return

        // newStatus is the value written to the socket. oldStatus is used only for the in-use
        // transition check below.
        val newStatus = socketStatusDto.socketStatus
        val oldStatus = oldSocketStatusDto.socketStatus

        // A null stationSockets list ends the update silently. A socket with a null id
        // never matches, even if stationSocketId is also null. An unknown socket id ends the
        // update silently.
        val stationSocketDto = this.stationSockets?.find { stationSocketDto ->
            stationSocketDto.id != null && stationSocketDto.id == statusSummaryDto.stationSocketId
        } ?: return

        // Same rule as the station-level check: a change needs a non-null old pendingOperations
        // that differs from the new one. A null old value never counts.
        val socketPendingOperationChanges =
            (statusSummaryDto.oldStationSocketStatusDto?.pendingOperations != null && statusSummaryDto.oldStationSocketStatusDto?.pendingOperations != socketStatusDto.pendingOperations)

        // Compares against the socket's stored status, not oldStatus. A push whose new status
        // already matches the stored one changes nothing unless the pending operations changed.
        if (newStatus != stationSocketDto.socketStatusId || socketPendingOperationChanges) {
            stationSocketDto.socketStatusId = newStatus
            // A missing configuration value counts as false, so start times are then never cleared
            // here.
            val displaySessionStartedOnApp =
                configurationManager.getBoolean(
                    ConfigurationParamType.DRIVER_PORTAL,
                    "showSessionStartTimeToDrivers",
                    false,
                )
            // The start time is cleared only when the socket moves from in use to not in use. A
            // socket that stays in use or becomes in use keeps its chargeTransactionStartTime.
            if (displaySessionStartedOnApp) {
                // Both states go through the same isSocketInUse test, so the transition follows
                // whatever statuses that test treats as in use.
                val currentlyInUse = newStatus.isSocketInUse()
                val previouslyInUse = oldStatus.isSocketInUse()
                // The session ended, so its start time no longer applies
                if (!currentlyInUse && previouslyInUse) {
                    stationSocketDto.chargeTransactionStartTime = null
                }
            }
        }
    }
}
