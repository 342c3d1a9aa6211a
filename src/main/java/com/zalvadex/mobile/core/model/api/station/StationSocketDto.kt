package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.core.model.api.enums.AccessDoorStatus
import com.zalvadex.mobile.core.model.api.enums.LocationType
import com.zalvadex.mobile.core.model.api.enums.SocketPlacement
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.ChargingMode
import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import com.zalvadex.mobile.libraries.model.api.station.BillingStationSocketDailyPricingModelDto
import com.zalvadex.mobile.libraries.model.api.station.StationStatus
import java.math.BigDecimal
import java.util.Date

/**
 * Station sockets search object.
 */
@Deprecated("")
class StationSocketDto : PersistentEntityDto() {
    /**
     * Indicates if ad hoc reservation is available for the socket.
     */
    var adHocReservation: Boolean? = null

    /**
     * Indicates if the socket is blocked.
     */
    var blocked: Boolean? = null

    /**
     * Calculated socket charging speed.
     */
    var calculatedChargingSpeed: ChargingSpeed? = null

    /**
     * Charge transaction start time.
     */
    var chargeTransactionStartTime: Date? = null

    /**
     * Socket ChargingSpeedId.
     */
    var chargingSpeedId: ChargingSpeed? = null

    /**
     * Customer identifier.
     */
    var customerIdentifier: String? = null

    /**
     * Indicates if future reservation is available for the socket.
     */
    var futureReservation: Boolean? = null

    /**
     * Indicates if the station associated with the specified socket has a tesla adapter.
     */
    var hasTeslaAdapter: Boolean? = null

    /**
     * Socket identity key.
     */
    var identityKey: String? = null

    /**
     * Indicates if the socket is currently in maintenance.
     */
    var inMaintenance: Boolean? = null

    /**
     * Station socket maximum current.
     */
    var maxCurrent: BigDecimal?= null

    /**
     * station socket - maximum power.
     */
    var maximumPower: Float? = null

    /**
     * Socket name.
     */
    var name: String? = null

    /**
     * Station's socket QR code
     */
    var qrCode: String? = null

    /**
     * Station's socket QR code image
     */
    var qrCodeImage: String? = null

    /**
     * Indicates if the socket is reservable.
     */
    var reservable: Boolean? = null

    /**
     * Indicates if reservation now is available for the socket.
     */
    var reserveNow: Boolean? = null

    /**
     * Indicates if the station socket has already been reserved.
     */
    var reserved: Boolean? = null

    /**
     * Reserved Customer DetailId.
     */
    var reservedCustomerDetailId: Long? = null

    /**
     * Gets a value indicating whether rfid card enrollment is pending.
     */
    var rfidCardEnrollmentPending: Boolean? = null

    /**
     * Gets the rfid card enrollment pending customer identifier.
     */
    var rfidCardEnrollmentPendingCustomerId: Long? = null

    /**
     * Socket serial number.
     */
    var serialNumber: String? = null

    /**
     * Indicates if to use external coupons.
     */
    var showExternalCoupons: Boolean? = null

    /**
     * Site display name.
     */
    var siteDisplayName: String? = null

    /**
     * Gets or sets the socket notes.
     */
    var socketNotes: String? = null

    /**
     * Gets or sets the list of socket prices.
     */
    var socketPrices: List<BillingStationSocketDailyPricingModelDto>? = null

    /**
     * Socket StatusId.
     */
    var socketStatusId: SocketStatus? = null

    /**
     * Socket tariff.
     */
    var socketTariff: String? = null

    /**
     * Station access door status.
     */
    var stationAccessDoorStatusId: AccessDoorStatus? = null

    /**
     * Station address - address 1.
     */
    var stationAddressAddress1: String? = null

    /**
     * Station address - city.
     */
    var stationAddressCity: String? = null

    /**
     * Station caption.
     */
    var stationCaption: String? = null

    /**
     * Station description.
     */
    var stationDescription: String? = null

    /**
     * Station disabled status.
     */
    var stationDisabled: Boolean? = null

    /**
     * Station id.
     */
    var stationId: Long? = null

    /**
     * Station identity key.
     */
    var stationIdentityKey: String? = null

    /**
     * Gets or sets a value indicating whether station is in maintenance.
     */
    var stationInMaintenance: Boolean? = null

    /**
     * Indicates if the station is managed or not.
     * An unset value is read as false.
     */
    var stationIsManaged: Boolean? = null
        get() = field == true

    /**
     * Station latitude.
     */
    var stationLatitude: BigDecimal? = null

    /**
     * Station location map image.
     */
    var stationLocationMapImage: String? = null

    /**
     * Station LocationTypeId.
     */
    var stationLocationTypeId: LocationType? = null

    /**
     * Station longitude.
     */
    var stationLongitude: BigDecimal? = null

    /**
     * Gets or sets the station mac address.
     */
    var stationMacAddress: String? = null

    /**
     * Socket charging instructions.
     */
    var stationModelSocketChargingInstructions: String? = null

    /**
     * Socket charging mode.
     */
    var stationModelSocketChargingMode: ChargingMode? = null

    /**
     * Socket id.
     */
    var stationModelSocketId: Long? = null

    /**
     * Socket maximum power.
     */
    var stationModelSocketMaximumPower: Float? = null

    /**
     * Socket placement.
     */
    var stationModelSocketPlacement: SocketPlacement? = null

    /**
     * Socket type.
     */
    var stationModelSocketSocketTypeId: SocketType? = null

    /**
     * Station offline staus.
     */
    var stationOffline: Boolean? = null

    /**
     * Station OwnerId.
     */
    var stationOwnerId: Long? = null

    /**
     * Station serial number.
     */
    var stationSerialNumber: String? = null

    /**
     * Station access level
     */
    var stationStationAccessLevelId: StationAccessLevel? = null

    /**
     * Station status.
     */
    var stationStationStatusId: StationStatus? = null


}

/**
 * True only when socketPrices is set and holds at least one entry. A null list makes the safe call
 * yield null, and null == false is false, so an unset list counts as empty and needs no separate
 * null check. For example, null gives false, an empty list gives false because true == false
 * fails, and a list of two prices gives true. Comparing against false rather than writing
 * !isEmpty() keeps the null case from turning into true.
 */
fun StationSocketDto.isNotEmptySocketPrices(): Boolean = socketPrices?.isEmpty() == false
