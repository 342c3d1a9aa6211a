/*
 * Holds a user's notification setting for one event type; email and mobile are mutable so they can
 * be toggled in place.
 */
package com.zalvadex.mobile.libraries.model.app.notification

import com.zalvadex.mobile.libraries.model.api.enums.EventType

data class NotificationConfigData(
    val id: Long?,
    val userId: Long?,
    val isOperatorGui: Boolean?,
    val stationEventType: EventType?,
    val displayText: String?,
    var email: Boolean,
    var mobile: NotificationMobileType
)
