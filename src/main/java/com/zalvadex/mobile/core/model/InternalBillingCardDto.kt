/*
 * Holds billing card details as mutable fields and converts them to and from BillingCardDto. The
 * secondary constructor copies values out of a DTO. toBillingCard writes them back into a new or
 * given DTO, masking the card number and adding device type and return URL.
 */
package com.zalvadex.mobile.core.model

import android.content.Context
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto
import com.zalvadex.mobile.core.model.api.enums.BillingCardType
import com.zalvadex.mobile.core.model.api.enums.DeviceType
import com.zalvadex.mobile.core.model.api.enums.PaymentMethodType
import com.zalvadex.mobile.core.util.StringUtil
import com.zalvadex.mobile.libraries.model.api.enums.Currency

class InternalBillingCardDto
{
    var paymentMethodType: PaymentMethodType? = null
    var isManagedByExternalGateway: Boolean = false
    var id: Long? = null
    var nameOnCard: String? = null
    var customerEmail: String? = null
    var cardNumber: String? = null
    var cardType: BillingCardType? = null
    var token: String? = null
    var browserInfo: String? = null
    var expMonth: Int? = null
    var expYear: Int? = null
    var currency: Currency? = null
    var cvv: String? = null

    // @JvmOverloads gives Java callers a one-argument overload that passes null for dto. id,
    // currency and cvv are never written to the result.
    @JvmOverloads
    fun toBillingCard(context: Context, dto: BillingCardDto? = null): BillingCardDto
    {
        // A non-null dto is filled in place, so the caller's object is changed and returned;
        // otherwise an empty one is built.
        val billingCard: BillingCardDto = dto ?: BillingCardDto()
        billingCard.nameOnCard = nameOnCard
        billingCard.customerDetailEmail = customerEmail
        // The DTO gets the output of StringUtil.maskCardNumber, not cardNumber as held here.
        billingCard.cardNumber = StringUtil.maskCardNumber(cardNumber)
        billingCard.cardType = cardType
        billingCard.token = token
        billingCard.browserInfo = browserInfo
        billingCard.expiryMonth = expMonth
        billingCard.expiryYear = expYear
        billingCard.managedByExternalGateway = isManagedByExternalGateway
        billingCard.paymentMethodType = paymentMethodType

        // Adyen redirect return URL for this app
        billingCard.returnUrl = "adyencheckout://" + context.packageName

        // Set to ANDROID on every call, whatever the input.
        billingCard.customerDetailUserDeviceType = DeviceType.ANDROID

        return billingCard
    }

    constructor()
    
    // A null dto leaves every field at its default. paymentMethodType, isManagedByExternalGateway,
    // currency and cvv are never read from the DTO.
    constructor(dto: BillingCardDto?)
    {
        if (dto == null) return

        id = dto.id
        nameOnCard = dto.nameOnCard
        customerEmail = dto.customerDetailEmail
        cardNumber = dto.cardNumber
        cardType = dto.cardType
        token = dto.token
        browserInfo = dto.browserInfo
        expMonth = dto.expiryMonth
        expYear = dto.expiryYear
    }
}
