/*
 * Retrofit service that validates coupons and applies external ones.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.model.api.coupon.CouponDto;
import com.zalvadex.mobile.core.model.api.enums.CouponType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface CouponApiService {

    /**
     * The code, the coupon type and the currency id all fill path segments, so the request has no
     * body.
     */
    @GET("public/coupon/validate/{code}/{couponType}/{billingSpCurrencyId}")
    Call<ControllerResponse<CouponDto>> validateCoupon(@Path("code") String couponCode, @Path("couponType") CouponType couponType, @Path("billingSpCurrencyId") Long billingSpCurrency); // return CouponDto

    /**
     * createService reads only POST and GET annotations, so this PUT path is never registered for
     * retries or timeouts.
     */
    @PUT("secured/coupon/external/{couponCode}")
    Call<ControllerResponse<Boolean>> applyExternalCoupon(@Path("couponCode") String couponCode); // return Boolean
}
