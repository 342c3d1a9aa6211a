/*
 * Declares the wallet and billing endpoints. Each call returns a ControllerResponse envelope whose
 * data is the wallet, the billing data or the top-up amount.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.billing.CustomerBillingAccountDataDto;
import com.zalvadex.mobile.core.model.api.user.WalletDto;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WalletsApiService {

    @RequestRetry
    @POST("secured/findCustomerDetailWallet")
    Call<ControllerResponse<WalletDto>> findWallet();

    @POST("secured/findCustomerBillingAccountData")
    Call<ControllerResponse<CustomerBillingAccountDataDto>> findBillingAccountData();

    /**
     * Sends the whole wallet object as the request body rather than as form fields.
     */
    @POST("secured/updateCustomerDetailWallet")
    Call<ControllerResponse<WalletDto>> updateWallet(@Body WalletDto wallet);

    @FormUrlEncoded
    @POST("secured/topUpCustomerDetailWallet")
    Call<ControllerResponse<BigDecimal>> topUpWallet(@Field("amount") BigDecimal amount);
}
