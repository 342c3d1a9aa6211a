/*
 * Retrofit service for billing plans and customer contracts, created by BillingPlansApi through
 * BaseApi.createService. Each path is relative to the base url plus /apiServer/. When the service
 * is created, every method carrying RequestRetry has its annotation value stored in
 * BaseApi.retryCounts under "/apiServer/" plus its POST path. Methods without RequestRetry get no
 * entry.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BillingPlansApiService {

    /**
     * Takes no form fields, so it needs no FormUrlEncoded; its retry count is stored under
     * /apiServer/public/findAnonymousBillingPlans.
     */
    @RequestRetry
    @POST("public/findAnonymousBillingPlans")
    Call<ControllerResponse<List<BillingPlanDto>>> findAnonymousBillingPlans();

    /**
     * Annotation order has no effect, because createService looks up RequestRetry and POST by
     * type.
     */
    @FormUrlEncoded
    @POST("public/findBillingPlansByFilterBillingSpCurrencyId")
    @RequestRetry
    Call<ControllerResponse<List<BillingPlanDto>>> findBillingPlansByFilterBillingSpCurrencyId(@Field("billingSpCurrencyId") Long billingSpCurrencyIdFilter, @Field("countryId") Long countryId);

    @POST("public/findBillingPlansByFilter")
    @RequestRetry
    Call<ControllerResponse<List<BillingPlanDto>>> findBillingPlansByFilter();

    @POST("secured/findBillingCustomerContracts")
    @RequestRetry
    Call<ControllerResponse<List<BillingCustomerContractDto>>> findBillingCustomerContracts();

    /**
     * There is no RequestRetry here, so createService registers no retry count for this path.
     */
    @FormUrlEncoded
    @POST("secured/applyPlanToCustomer")
    Call<ControllerResponse<BillingCustomerContractDto>> applyPlanToCustomer(@Field("billingPlanId") Long billingPlanId, @Field("vinNumber") String vinNumber, @Field("cardNumber") String cardNumber, @Field("customerEligibilityValue") String customerEligibilityValue, @Field("couponCode") String couponCode);

    /**
     * The server receives the field name billingCustomerContractId, whatever the Java parameter is
     * called.
     */
    @FormUrlEncoded
    @POST("secured/deleteBillingCustomerPlan")
    Call<ControllerResponse<BigDecimal>> deleteBillingCustomerPlan(@Field("billingCustomerContractId") Long billingCustomerPlanId); //returns BigDecimal

    @POST("secured/findAvailableBillingPlans")
    @RequestRetry
    Call<ControllerResponse<List<BillingPlanDto>>> findAvailableBillingPlans();

    /**
     * Like applyPlanToCustomer, this takes the same plan, vehicle, card, eligibility and coupon
     * fields, and adds oldContractId. It has no retry registration.
     */
    @FormUrlEncoded
    @POST("secured/swapBillingCustomerContract")
    Call<ControllerResponse<BillingCustomerContractDto>> swapBillingCustomerContract(@Field("oldContractId") Long oldContractId, @Field("billingPlanId") Long billingPlanId, @Field("vinNumber") String vinNumber, @Field("cardNumber") String cardNumber, @Field("customerEligibilityValue") String customerEligibilityValue, @Field("couponCode") String couponCode); // return BillingCustomerContractDto

    /**
     * Returns its result as a BigDecimal wrapped in ControllerResponse.
     */
    @FormUrlEncoded
    @POST("secured/findEtfForContract")
    Call<ControllerResponse<BigDecimal>> findEtfForContract(@Field("billingCustomerContractId") Long billingCustomerContractId); // return BigDecimal
}
