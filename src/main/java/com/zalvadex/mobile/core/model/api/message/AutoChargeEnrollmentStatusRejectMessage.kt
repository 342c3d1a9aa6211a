/*
 * Message rejecting an auto-charge enrollment, naming the customer, service provider, station,
 * socket and error type; it also implements Java Serializable.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import java.io.Serializable

@JsonTypeName("AutoChargeEnrollmentStatusRejectMessageImp")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@c")
class AutoChargeEnrollmentStatusRejectMessage : Serializable {
    /**
     * Every setter here is private, so code outside the class can only read these values.
     */
    var customerDetailId: Long? = null
        private set
    var serviceProvider: Long? = null
        private set
    var stationId: Long? = null
        private set
    var socketId: Long? = null
        private set
    var errorType: ErrorType? = null
        private set
}
