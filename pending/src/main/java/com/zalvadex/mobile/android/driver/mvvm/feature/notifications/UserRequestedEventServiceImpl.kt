package com.zalvadex.mobile.android.driver.mvvm.feature.notifications

import com.zalvadex.mobile.core.client.UserRequestedEventsApi
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.notification.SaveUserRequestedEventFormDto
import com.zalvadex.mobile.libraries.model.api.notification.UserRequestedEventDto
import com.zalvadex.mobile.libraries.model.app.notification.NotificationConfigData
import com.zalvadex.mobile.libraries.model.app.notification.NotificationMobileType

class UserRequestedEventServiceImpl(private val userRequestedEventsApi: UserRequestedEventsApi) : UserRequestedEventService {

    suspend fun findUserRequestedEvents(): ControllerResponse<List<UserRequestedEventDto>> {

        return userRequestedEventsApi.findUserRequestedEvents()
    }

    /**
     * Sends every event in one form, not just the changed ones. Each config becomes one DTO with
     * the same id, userId, operator flag, station event type and email.
     */
    suspend fun saveUserRequestedEvents(
        events : List<NotificationConfigData>
    ) : ControllerResponse<List<UserRequestedEventDto>> {
        val eventForm = SaveUserRequestedEventFormDto()
        eventForm.userRequestedEventDtos = events.map{ eventData ->
            val eventDto = UserRequestedEventDto()
            eventDto.id = eventData.id
            eventDto.userId = eventData.userId
            eventDto.operatorGui = eventData.isOperatorGui
            eventDto.stationEventType = eventData.stationEventType
            eventDto.email = eventData.email

            // The single mobile setting splits into two flags. For example, Sms gives sms=true and
            // cellApp=false, Both sets both flags, and None clears both.
            when (eventData.mobile) {
                NotificationMobileType.Both -> {
                    eventDto.sms = true
                    eventDto.cellApp = true
                }
                NotificationMobileType.Sms -> {
                    eventDto.sms = true
                    eventDto.cellApp = false
                }
                NotificationMobileType.Push -> {
                    eventDto.sms = false
                    eventDto.cellApp = true
                }
                NotificationMobileType.None -> {
                    eventDto.sms = false
                    eventDto.cellApp = false
                }
            }
            return@map eventDto
        }
        return userRequestedEventsApi.saveUserRequestedEvent(eventForm)
    }
}
