/*
 * Wraps a list of user-requested event entries in one nullable field.
 */
package com.zalvadex.mobile.libraries.model.api.notification

class SaveUserRequestedEventFormDto {
    var userRequestedEventDtos: List<UserRequestedEventDto>? = null
}
