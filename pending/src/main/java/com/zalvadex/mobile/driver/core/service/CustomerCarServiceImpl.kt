package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.client.CustomerCarsApi
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import net.engio.mbassy.bus.MBassador

class CustomerCarServiceImpl(
    eventService: MBassador<Event<*>>,
    apiService: ApiService,
    authenticationService: AuthenticationService
) : CustomerCarService {
    /**
     * Public so the car callbacks can publish CustomerCarServiceEvent after a create, update or
     * delete.
     */
    val eventBus: MBassador<Event<*>> = eventService
    private val customerCarsApi: CustomerCarsApi = apiService.customerCarsApi
}
