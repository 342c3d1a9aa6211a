/*
 * Adapts the HTTP client's callback for the charge history request into VMApiCallback events.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.Response

/**
 * Calls exactly one of onSuccess or onError, then always onStart (completion).
 */
class FindCustomerChargeTransactionsHistoryCallback(private val callback: VMApiCallback<List<StationChargeTransactionGridListViewDto>>) :
  ZalvadexCallback<ControllerResponse<List<StationChargeTransactionGridListViewDto>>>() {

  override fun success(result: ControllerResponse<List<StationChargeTransactionGridListViewDto>>?, response: Response<*>?) {
    // A null result, or one not reported ok, goes to onError with its first error type and no
    // message; an ok result must carry non-null data.
    if (result?.isResponseOk() == true) {
      callback.onSuccess(result.data!!)
      callback.onStart()
    } else {
      callback.onError(result?.firstErrorTypeOrNull, null)
      callback.onStart()
    }
  }

  /**
   * Transport failures report only the exception message, with no error type.
   */
  override fun onFailure(e: Throwable?, response: Response<*>?) {
    callback.onError(null, e?.message)
    callback.onStart()
  }
}
