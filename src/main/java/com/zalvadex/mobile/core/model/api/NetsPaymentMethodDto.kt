/*
 * Holds a transaction id, merchant id and redirect URL, each bound by Jackson to the same-named
 * JSON key. Private setters mean other code can only read them.
 */
package com.zalvadex.mobile.core.model.api

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class NetsPaymentMethodDto: Serializable
{
    @JsonProperty("transactionId")
    var transactionId: String? = null
        private set
    
    @JsonProperty("merchantId")
    var merchantId: String? = null
        private set
    
    @JsonProperty("redirectUrl")
    var redirectUrl: String? = null
        private set
}
