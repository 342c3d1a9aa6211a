/*
 * Relays the result of an issue save to a VMApiCallback. A non-null response that passes
 * isResponseOk() hands its saved issue data to onSuccess. A null or rejected response calls
 * onNetworkError, the same call that a transport failure makes, so the caller receives both cases
 * in the same way. Both paths then call onStart().
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.user.IssueDto
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.Response

class SaveIssueCallback(
    private val callback: VMApiCallback<Any?>
) : ZalvadexCallback<ControllerResponse<IssueDto>>() {
    override fun success(result: ControllerResponse<IssueDto>?, response: Response<*>?) {
        // On success the data callback runs, followed by the completion call onStart().
        result?.takeIf { it.isResponseOk() }?.let {
            callback.onSuccess(it.data)
            callback.onStart()
        } ?: run {
            callback.onNetworkError()
            callback.onStart()
        }
    }

    override fun onFailure(throwable: Throwable?, response: Response<*>?) {
        callback.onNetworkError()
        callback.onStart()
    }
}
