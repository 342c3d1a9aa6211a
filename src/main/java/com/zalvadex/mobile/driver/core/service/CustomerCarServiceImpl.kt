/*
 * Starts create and update requests for a customer car through the customer cars API, and hands
 * each outcome to its own callback object. Those callback objects keep a reference to this service
 * and publish on its eventBus after a good response. For that reason eventBus is a public
 * property. The unchecked casts widen any VMApiCallback to VMApiCallback<Any?> so the callbacks
 * can pass data of any type.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.client.CustomerCarsApi
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import net.engio.mbassy.bus.MBassador
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto
import com.zalvadex.mobile.core.service.VMApiCallback

class CustomerCarServiceImpl(
    eventService: MBassador<Event<*>>,
    apiService: ApiService,
    authenticationService: AuthenticationService
) : CustomerCarService {
    val eventBus: MBassador<Event<*>> = eventService
    val customerCarsApi: CustomerCarsApi = apiService.customerCarsApi

    @Suppress("UNCHECKED_CAST")
    fun createCustomerCar(customerCarDto: CustomerCarDto, callback: VMApiCallback<*>) {
        // onProgress() runs before the request is queued, so it always comes before any of the
        // callback's outcome calls.
        callback.onProgress()
        customerCarsApi.enqueue(customerCarsApi.service.createCustomerCar(customerCarDto), CreateCustomerCarCallback(this, callback as VMApiCallback<Any?>))
    }

    @Suppress("UNCHECKED_CAST")
    fun updateCustomerCar(customerCarDto: CustomerCarDto, callback: VMApiCallback<*>) {
        callback.onProgress()
        customerCarsApi.enqueue(customerCarsApi.service.updateCustomerCar(customerCarDto), UpdateCustomerCarCallback(this, callback as VMApiCallback<Any?>))
    }
}
