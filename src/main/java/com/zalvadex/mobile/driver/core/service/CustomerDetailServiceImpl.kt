/*
 * Fetches customer detail members by first signalling onProgress() and then queuing the API call
 * with a FindCustomerDetailMembersCallback that reports the outcome.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.CustomerDetailsApi
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.service.VMApiCallback

class CustomerDetailServiceImpl(
    authenticationService: AuthenticationService,
    apiService: ApiService
) : CustomerDetailService {
    private val customerDetailsApi: CustomerDetailsApi = apiService.customerDetailsApi

    @Suppress("UNCHECKED_CAST")
    override fun findCustomerDetailMembers(callback: VMApiCallback<List<CustomerDetailDto>>) {
        callback.onProgress()
        // The cast is needed because FindCustomerDetailMembersCallback takes a
        // VMApiCallback<Any?>. On a good response, that callback passes the list on as data.
        customerDetailsApi.enqueue(
            customerDetailsApi.service.findCustomerMembers(),
            FindCustomerDetailMembersCallback(callback as VMApiCallback<Any?>)
        )
    }
}
