/*
 * Declares suspend Retrofit calls for invoice cost breakdowns: a paged filter over many invoices
 * and a detail fetch for one invoice.
 */
package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.invoice.DetailedInvoiceDto
import com.zalvadex.mobile.libraries.model.api.invoice.InvoiceListDto
import com.zalvadex.mobile.libraries.model.api.invoice.InvoiceListRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface InvoiceApi{

    /**
     * Paging travels in the query string while the InvoiceListRequestBody goes in the POST body;
     * each call returns one page as a list of InvoiceListDto.
     */
    @POST("secured/v1/billing/invoices/cost-breakdown/filter")
    suspend fun filterInvoiceCostBreakdowns(@Query("pageNumber") pageNumber : Int,
                                            @Query("pageSize")pageSize : Int,
                                            @Body emptyBody : InvoiceListRequestBody) : ControllerResponse<List<InvoiceListDto>>

    /**
     * The Long invoiceNumber fills the path segment, so each invoice has its own URL.
     */
    @GET("secured/v1/billing/invoices/{invoiceNumber}/cost-breakdown")
    suspend fun getInvoiceCostBreakdown(@Path("invoiceNumber")invoiceNumber : Long) : ControllerResponse<DetailedInvoiceDto>
}
