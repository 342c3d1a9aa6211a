/*
 * Outcome of an operation: its status, error type and reason text, each nullable and null by
 * default.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.core.model.api.enums.OperationStatus
import com.zalvadex.mobile.libraries.model.api.error.ErrorType

class OperationResponse {
    var errorType: ErrorType? = null
    var operationStatus: OperationStatus? = null
    var reason: String? = null
}
