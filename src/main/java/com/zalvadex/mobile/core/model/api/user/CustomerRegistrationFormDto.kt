/*
 * Collects what one registration request sends: device identity, customer detail, wallet and
 * billing card, vehicle identifiers, card orders, enrollment data, coupon, billing plan and top-up
 * amount. Every property is nullable and nothing here enforces which are required.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto
import com.zalvadex.mobile.core.model.api.enums.DeviceType
import java.math.BigDecimal

class CustomerRegistrationFormDto {
    var visibleCardNumber: String? = null

    var externalPaymentTransaction: String? = null

    var deviceType: DeviceType? = null

    var deviceName: String? = null

    var deviceTokenId: String? = null

    var customerDetailDto: CustomerDetailDto? = null

    var walletDto: WalletDto? = null

    var billingCardDto: BillingCardDto? = null

    var vinNumber: String? = null

    var registrationNumber: String? = null

    var orderCardDtos: List<OrderCardDto>? = null

    var recaptchaResponse: String? = null

    var enrollmentGUID: String? = null

    var enrollmentCardNumber: String? = null

    /**
     * Enrollment start and end dates stay as plain strings and are not parsed here.
     */
    var enrollmentProgramStartDate: String? = null

    var enrollmentProgramEndDate: String? = null

    var enrollmentOEM: String? = null

    var customerEligibilityValue: String? = null

    var couponCode: String? = null

    var billingPlanCode: String? = null
    /**
     * BigDecimal keeps the amount exact, without binary floating-point rounding.
     */
    var topUpAmount: BigDecimal? = null
}
