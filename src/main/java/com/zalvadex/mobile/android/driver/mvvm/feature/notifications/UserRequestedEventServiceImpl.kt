/*
 * Wraps the user-requested events API, fetching the stored events and saving edited notification
 * settings. Saving converts each NotificationConfigData into a UserRequestedEventDto and sends all
 * of them in one form. During the conversion, the single mobile choice is split into separate SMS
 * and push flags.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.notifications

import com.zalvadex.mobile.core.client.UserRequestedEventsApi
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.notification.SaveUserRequestedEventFormDto
import com.zalvadex.mobile.libraries.model.api.notification.UserRequestedEventDto
import com.zalvadex.mobile.libraries.model.app.notification.NotificationConfigData
import com.zalvadex.mobile.libraries.model.app.notification.NotificationMobileType

class UserRequestedEventServiceImpl(private val userRequestedEventsApi: UserRequestedEventsApi) : UserRequestedEventService {

    suspend fun findUserRequestedEvents(): ControllerResponse<List<UserRequestedEventDto>> {

        // The !! turns a null API result into a NullPointerException instead of returning null to
        // the caller.
        return userRequestedEventsApi.findUserRequestedEvents()!!
    }

    suspend fun saveUserRequestedEvents(
        events : List<NotificationConfigData>
    ) : ControllerResponse<List<UserRequestedEventDto>> {
        val eventForm = SaveUserRequestedEventFormDto()
        // One DTO is built per event, in input order; an empty list yields a form with an empty
        // list.
        eventForm.userRequestedEventDtos = events.map{ eventData ->
            val eventDto = UserRequestedEventDto()
            eventDto.id = eventData.id
            eventDto.userId = eventData.userId
            eventDto.isOperatorGui = eventData.isOperatorGui
            eventDto.stationEventType = eventData.stationEventType
            eventDto.isEmail = eventData.email

            // One mobile value maps to two booleans. For example, Sms gives isSms true and
            // isCellApp false, Both sets both flags, and None sets neither.
            when (eventData.mobile) {
                NotificationMobileType.Both -> {
                    eventDto.isSms = true
                    eventDto.isCellApp = true
                }
                NotificationMobileType.Sms -> {
                    eventDto.isSms = true
                    eventDto.isCellApp = false
                }
                NotificationMobileType.Push -> {
                    eventDto.isSms = false
                    eventDto.isCellApp = true
                }
                NotificationMobileType.None -> {
                    eventDto.isSms = false
                    eventDto.isCellApp = false
                }
            }
            return@map eventDto
        }
        // Generic types are erased at runtime, so this cast only checks ControllerResponse, not
        // the element type of its list.
        @Suppress("UNCHECKED_CAST")
        return userRequestedEventsApi.saveUserRequestedEvent(eventForm)!! as ControllerResponse<List<UserRequestedEventDto>>
    }
}
