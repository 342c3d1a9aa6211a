/*
 * Declares secured calls that list the user's requested events and save a new one from a
 * SaveUserRequestedEventFormDto.
 */
package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.core.client.http.RequestRetry
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.notification.SaveUserRequestedEventFormDto
import com.zalvadex.mobile.libraries.model.api.notification.UserRequestedEventDto
import retrofit2.http.Body
import retrofit2.http.POST

interface UserRequestedEventsApi {
    @RequestRetry
    @POST("secured/findUserRequestedEvents")
    suspend fun findUserRequestedEvents() : ControllerResponse<List<UserRequestedEventDto>>?

    @POST("secured/saveUserRequestedEvent")
    suspend fun saveUserRequestedEvent(@Body saveUserRequestedEventFormDto: SaveUserRequestedEventFormDto): ControllerResponse<List<UserRequestedEventDto>?>?
}
