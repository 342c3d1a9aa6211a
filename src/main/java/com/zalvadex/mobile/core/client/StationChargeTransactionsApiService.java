/*
 * Declares three retried Retrofit endpoints for charge transactions: a POST of a query object that
 * returns the transaction list, and two GETs that read energy and pricing statistics for one
 * transaction.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphData;
import com.zalvadex.mobile.core.model.api.history.EnergyPricingStatisticsDto;
import com.zalvadex.mobile.core.model.api.query.StationChargeTransactionQueryInfo;
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface StationChargeTransactionsApiService {

    @POST("secured/findDriverChargeTransactionLogByView")
    @RequestRetry
    Call<ControllerResponse<List<StationChargeTransactionGridListViewDto>>> findDriverChargeTransactionLogByView(@Body StationChargeTransactionQueryInfo queryInfo);

    /**
     * Both statistics GETs put the id into the path segment named transactionId, though the Java
     * parameter is chargeTransactionId, and Retrofit rejects a null id.
     */
    @GET("secured/topologySite/transactions/{transactionId}/energy-statistics")
    @RequestRetry
    Call<ControllerResponse<EnergyConsGraphData>> findEnergyStatistics(@Path("transactionId") Long chargeTransactionId);

    @GET("secured/billing/transactions/{transactionId}/pricing-statistics")
    @RequestRetry
    Call<ControllerResponse<EnergyPricingStatisticsDto>> findPricingStatistics(@Path("transactionId") Long chargeTransactionId);
}
