/*
 * Message reporting a failed asynchronous operation, with its error type and the customer,
 * provider, station, socket and card involved.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName(value = "AsyncOperationErrorMessageImp")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@c")
class AsyncOperationErrorMessage {
    var customerDetailId: Long? = null
    var errorType: ErrorType? = null
    var serviceProviderId: Long? = null
    var stationIdentityKey: String? = null
    var stationId: Long? = null
    var stationSocketId: Long? = null
    var cardNumber: String? = null

}
