/*
 * Event telling whether a customer of a service provider is currently charging; the charging flag
 * defaults to false when it is absent.
 */
package com.zalvadex.mobile.core.model.api.message

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName(value = "CustomerDetailChargeEventDtoImp")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@c")
class CustomerDetailChargeEventDto {
    var customerDetailId: Long? = null
    var serviceProviderId: Long? = null
    var customerCurrentlyCharging: Boolean = false
}
