/*
 * Adds no fields to BillingStopChargeDto; only its "@c" type name,
 * OtpBillingStopChargeDtoMessageImp, sets it apart.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.core.model.api.billing.BillingStopChargeDto
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName("OtpBillingStopChargeDtoMessageImp")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@c")
class OtpBillingStopChargeDtoMessage : BillingStopChargeDto()
