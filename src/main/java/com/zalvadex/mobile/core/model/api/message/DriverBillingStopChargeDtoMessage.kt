/*
 * Extends the stop-charge billing data with an account balance, used monthly credit limit,
 * tormeVikSavings and an entity id, all nullable.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.core.model.api.billing.BillingStopChargeDto
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import java.math.BigDecimal

@JsonTypeName("DriverBillingStopChargeDtoMessageImp")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@c")
class DriverBillingStopChargeDtoMessage : BillingStopChargeDto()
{
    var accountBalance: BigDecimal? = null
    var usedMonthlyCreditLimit: BigDecimal? = null
    var tormeVikSavings: BigDecimal? = null
    var entityId: Long? = null
}
