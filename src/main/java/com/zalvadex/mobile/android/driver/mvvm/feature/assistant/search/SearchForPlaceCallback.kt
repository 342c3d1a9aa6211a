/*
 * Receives the place details requested by SearchCallback. It hands the place's bounds to the view
 * model's bounds search, or else shows a no-result or localized error message and hides progress.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.api.geo.DataPlaceDto
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import retrofit2.Response

class SearchForPlaceCallback(private val viewModel: AbstractAstSearchVM) :
    ZalvadexCallback<ControllerResponse<DataPlaceDto>>() {

    override fun onFailure(e: Throwable, response: Response<*>?) {
        // Falls back to UNEXPECTED_ERROR when there is no response or no error found in its body.
        val errorType = response?.let { optErrorMessage(it.body() as ControllerResponse<*>?) }?.errorType
            ?: ErrorType.UNEXPECTED_ERROR
        val localizedMsg: String = EnumUtil.getLocalizedName(viewModel.context, errorType)

        viewModel.showMessage(localizedMsg)
        viewModel.successEvent.value = ProgressEvent(false, null, null)
    }

    override fun success(t: ControllerResponse<DataPlaceDto>?, response: Response<*>?) {
        if (t?.data == null) {
            viewModel.showMessage(viewModel.context.getString(R.string.ast_search_no_result))
            viewModel.successEvent.value = ProgressEvent(false, null, null)
            return
        }

        val dto = t.data!!.bounds
        // This path does not hide progress, unlike the two message paths.
        viewModel.searchBounds(dto!!)
    }
}
