/*
 * Carries one charge transaction row for a station grid list, flattening station, address, billing
 * plan, card, customer and meter details into one object. Every property is a nullable var that
 * starts at null, so callers must handle null for each one. The class has no logic of its own and
 * only adds fields to PersistentEntityDto. Start and stop data are kept as parallel groups of
 * fields, such as card number, card type and initiator for each side.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.core.model.api.enums.CardType
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.ChargeTransactionInitiator
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import com.google.android.gms.common.internal.AccountType
import java.math.BigDecimal
import java.util.Date

class StationChargeTransactionGridListViewDto : PersistentEntityDto() {

    var accepted: Boolean? = null

    var addressAddress1: String? = null

    var addressCity: String? = null

    var addressCountryName: String? = null

    var addressUsaStateName: String? = null

    var addressZipCode: String? = null

    /**
     * Durations are held as text, and nothing in this class parses or checks their format.
     */
    var billedDuration: String? = null

    var billedStopOn: Date? = null

    var billingPlanDisplayCode: String? = null

    var billingPlanId: Long? = null

    var billingPlanName: String? = null

    var caption: String? = null

    var corruptedFlag: Int? = null

    /**
     * The amount carries no currency of its own, so read it together with currency, which may be
     * null on its own.
     */
    var cost: BigDecimal? = null

    var currency: Currency? = null

    var driverBillingTransactionId: Long? = null

    var duration: String? = null

    var excluded: Boolean? = null

    var failedReason: String? = null

    /**
     * Export readings are kept apart from the meter readings below, and this class never compares
     * them or derives totalExportEnergy from them.
     */
    var exportMeterReadOnStart: Double? = null

    var exportMeterReadOnStop: Double? = null

    var externalCardProviderName: String? = null

    var externalStartCardNumber: String? = null

    var externalStopCardNumber: String? = null

    var isDischarging: Boolean? = null

    var isSmart: Boolean? = null

    /**
     * Start and stop readings are stored as given, and totalEnergy is a separate field that is not
     * computed from their difference here.
     */
    var meterReadOnStart: Double? = null

    var meterReadOnStop: Double? = null

    var metersValid: Boolean? = null

    var profileChangesCount: Int? = null

    var propertyName: String? = null

    var siteName: String? = null

    var stateMachineState: String? = null

    var socketType: SocketType? = null

    var startAccountNumber: Int? = null

    /**
     * The start card fields mirror the stop card fields below, except that only the start side has
     * startCardFirstName.
     */
    var startCardCardNumber: String? = null

    var startCardCardType: CardType? = null

    var startCardFirstName: String? = null

    var startCardLastNameFirstName: String? = null

    var startCardVisibleCardNumber: String? = null

    // The account type is not kept: writes are ignored and reads return null
    var startCustomerDetailAccountType: AccountType?
        set(value) {}
        get() = null

    var startCustomerDetailGroupName: String? = null

    var startCustomerDetailId: Long? = null

    var startInitiator: ChargeTransactionInitiator? = null

    var startMeterSignedData: String? = null

    var startOn: Date? = null

    var stationId: Long? = null

    var stationIdentityKey: String? = null

    var stationIsDeleted: Boolean? = null

    var stationManufacturerName: String? = null

    var stationPublicKey: String? = null

    var stationSocketIdentityKey: String? = null

    var stopCardCardNumber: String? = null

    var stopCardCardType: CardType? = null

    var stopCardLastNameFirstName: String? = null

    var stopCardVisibleCardNumber: String? = null

    // The account type is not kept: writes are ignored and reads return null
    var stopCustomerDetailAccountType: AccountType?
        set(value) {}
        get() = null

    var stopCustomerDetailId: Long? = null

    var stopInitiator: ChargeTransactionInitiator? = null

    var stopMeterSignedData: String? = null

    var stoppedOn: Date? = null

    var totalEnergy: BigDecimal? = null

    var totalExportEnergy: BigDecimal? = null

    /**
     * Unregistered and external card numbers sit beside the card fields, and nothing here decides
     * which one applies to a row.
     */
    var unregisteredStartCardNumber: String? = null

    var unregisteredStopCardNumber: String? = null

    var updatedByUserId: Long? = null

}
