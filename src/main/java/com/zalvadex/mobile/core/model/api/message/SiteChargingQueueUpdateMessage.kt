/*
 * Tells a customer whether a site charging queue applies and carries its status; the flag defaults
 * to false and the status may be null.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.core.model.api.SiteChargingQueueStatusDto
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName("SiteChargingQueueUpdateMessage")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@c")
class SiteChargingQueueUpdateMessage {
    var customerDetailId: Long? = null
    var hasSiteChargingQueue: Boolean = false
    var siteChargingQueue: SiteChargingQueueStatusDto? = null
}
