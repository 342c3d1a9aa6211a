package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.CustomerDetailsApi
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService

class CustomerDetailServiceImpl(
    authenticationService: AuthenticationService,
    apiService: ApiService
) : CustomerDetailService {
    /**
     * The client is read from apiService once, at construction.
     */
    private val customerDetailsApi: CustomerDetailsApi = apiService.customerDetailsApi
}
