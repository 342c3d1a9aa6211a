/*
 * Final customer details and token for member registration; the package-private fields are visible
 * only to classes in this package.
 */
package com.zalvadex.mobile.driver.core.model;

import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;

public class RegisterMemberRequest {

    final CustomerDetailDto customerDetailDto;
    final String token;

    public RegisterMemberRequest(CustomerDetailDto customerDetailDto, String token) {

        this.customerDetailDto = customerDetailDto;
        this.token = token;
    }
}
