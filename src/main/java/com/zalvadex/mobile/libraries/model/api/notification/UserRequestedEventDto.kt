/*
 * Pairs an event type and user with delivery-channel flags; three flags default to false, while
 * the operator GUI flag can stay null.
 */
package com.zalvadex.mobile.libraries.model.api.notification

import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.EventType

class UserRequestedEventDto : PersistentEntityDto() {
    var stationEventType: EventType? = null
    var userId: Long? = null
    var isEmail = false
    var isSms = false
    var isCellApp = false
    var isOperatorGui: Boolean? = null
}
