/*
 * Holds one wallet's account, customer, auto-charge, balance and credit-limit values as nullable
 * mutable properties on top of the inherited audit fields, and can be copied through clone.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.libraries.model.api.PersistentEntityAuditDto
import com.zalvadex.mobile.libraries.model.api.enums.BalanceType
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import java.math.BigDecimal

class WalletDto : PersistentEntityAuditDto(), Cloneable {

    /**
     * Every property starts as null, so a new instance carries no values until each one is
     * assigned.
     */
    var accountNumber: Int? = null
    var currency: Currency? = null
    var customerDetailFirstName: String? = null
    var customerDetailLastName: String? = null
    var customerDetailMobilePhone: String? = null
    var customerDetailId: Long? = null
    var autoCharge: Boolean? = null
    var autoChargeThreshold: BigDecimal? = null
    var autoChargeValue: BigDecimal? = null
    var billingSpCurrencyId: Long? = null
    var accountBalance: BigDecimal? = null
    var currentCreditOnAllAccount: BigDecimal? = null
    var anniversaryDay: Int? = null
    var newAnniversaryDay: Int? = null
    var dynamicPlanLogo: String? = null
    var serviceProviderId: Long? = null
    var lastCalculatedBalanceType: BalanceType? = null
    var haveActiveMonthlyUsageContract: Boolean? = null
    var monthlyCreditLimit: BigDecimal? = null
    var usedMonthlyCreditLimit: BigDecimal? = null

    /**
     * Declared public so callers outside the class hierarchy can copy a wallet; the result of
     * super.clone() is cast to WalletDto, which throws ClassCastException if it is any other type.
     */
    public override fun clone(): WalletDto {
        return super.clone() as WalletDto
    }

}
