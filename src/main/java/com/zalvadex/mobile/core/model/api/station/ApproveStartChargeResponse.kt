/*
 * Response holder whose fields all default to null, so callers must null-check each one before
 * use.
 */
package com.zalvadex.mobile.core.model.api.station

class ApproveStartChargeResponse {
    var uuid: String? = null
    var transactionSessionId: Long? = null
    var operationResponse: OperationResponse? = null
    var cardNumber: String? = null
    var threeDSActionData: String? = null
}
