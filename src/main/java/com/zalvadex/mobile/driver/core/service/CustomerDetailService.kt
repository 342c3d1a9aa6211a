/*
 * Declares a callback-based lookup of customer detail members, reported as a list through a
 * VMApiCallback.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.service.VMApiCallback

interface CustomerDetailService {
    fun findCustomerDetailMembers(callback: VMApiCallback<List<CustomerDetailDto>>)
}
