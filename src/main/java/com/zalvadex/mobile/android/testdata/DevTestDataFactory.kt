/*
 * Builds a customer detail filled with fixed sample values for development and testing. Each call
 * returns a fresh instance, so callers can change it without affecting later calls. Every field is
 * a literal constant, so repeated calls give equal data.
 */
package com.zalvadex.mobile.android.testdata

import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto

object DevTestDataFactory {
    @JvmStatic
    fun createTestCustomerDetail(): CustomerDetailDto {
        val customerDetailDto = CustomerDetailDto()
        customerDetailDto.firstName = "Android"
        customerDetailDto.lastName = "Test"
        customerDetailDto.email = "test.user@mail.example"
        customerDetailDto.mobilePhone = "6666666666"
        customerDetailDto.userPassword = "Aa123456!"
        customerDetailDto.customerName = "AndroidCompany"
        customerDetailDto.taxNumber = "abcdefgh1"
        customerDetailDto.billingAddressAddress1 = "NothingStreet"
        customerDetailDto.billingAddressCity = "NothingCity"
        customerDetailDto.billingAddressZipCode = "7634fdf"
        return customerDetailDto
    }
}
