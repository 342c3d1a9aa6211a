/*
 * Retrofit service for billing transaction queries. createService stores retry counts for its two
 * RequestRetry paths under "/apiServer/" plus each path.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionsLineItemDto;
import com.zalvadex.mobile.core.model.api.query.BillingTransactionQueryInfo;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BillingTransactionsApiService {

    @FormUrlEncoded
    @RequestRetry
    @POST("secured/findBillingTransactionsLineItemByBillingTransactionId")
    Call<ControllerResponse<List<BillingTransactionsLineItemDto>>> findBillingTransactionsLineItems(@Field("billingTransactionId") Long billingTransactionId); //returns List<BillingTransactionsLineItemDto>

    /**
     * Without FormUrlEncoded, the query object is sent as the request body, serialized by the
     * JacksonConverterFactory set up in BaseApi.init.
     */
    @RequestRetry
    @POST("secured/findBillingTransactionCustomerView")
    Call<ControllerResponse<List<BillingTransactionCustomerGridListViewDto>>> findBillingTransactionCustomerView(@Body BillingTransactionQueryInfo billingTransactionQueryInfo); // return  List<BillingTransactionCustomerGridListViewDto>

    /**
     * It has no RequestRetry, so this path gets no retryCounts entry. The transaction id goes as a
     * form field.
     */
    @FormUrlEncoded
    @POST("secured/calculateTransactionCostSavings")
    Call<ControllerResponse<BigDecimal>> calculateTransactionCostSavings(@Field("transactionId") Long transactionId);
}
