/*
 * One price point: Jackson maps the JSON field "key" to the time and "value" to the price.
 */
package com.zalvadex.mobile.core.model.api.history

import com.fasterxml.jackson.annotation.JsonProperty

class EnergyPriceDto {

    @JsonProperty("value")
    var kWh: Double? = null

    @JsonProperty("key")
    var timeInMilis: Long? = null
}
