/*
 * Declares three retried Retrofit POSTs for monthly statements: listing the available ones,
 * fetching one by id, and fetching the current month's. None of them sends form fields or a body
 * object.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.billing.BillingMonthlyStatementListDto;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionMonthlyStatementDto;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface StatementsApiService {

    @RequestRetry
    @POST("secured/findAvailableBillingMonthlyStatementList")
    Call<ControllerResponse<List<BillingMonthlyStatementListDto>>> findAvailableBillingMonthlyStatementList();

    /**
     * The statement id is put into the path, so it must not be null; Retrofit throws
     * IllegalArgumentException for a null path value.
     */
    @RequestRetry
    @POST("secured/findBillingCustomerTransactionMonthlyStatement/{billingTransactionMonthlyStatementId}")
    Call<ControllerResponse<BillingTransactionMonthlyStatementDto>> findBillingCustomerTransactionMonthlyStatement(@Path("billingTransactionMonthlyStatementId") Long billingTransactionMonthlyStatementId);

    @RequestRetry
    @POST("secured/findCurrentMonthBillingCustomerTransactionMonthlyStatement")
    Call<ControllerResponse<BillingTransactionMonthlyStatementDto>> findCurrentMonthBillingCustomerTransactionMonthlyStatement();
}
