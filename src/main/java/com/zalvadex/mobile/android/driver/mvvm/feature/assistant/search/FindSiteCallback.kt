/*
 * Handles the response to a single-site lookup. On failure it shows a localized error. On success
 * it switches the view model to SINGLE mode, stores the first returned site as selectedSite and
 * shows it. Every path ends by hiding progress through successEvent.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search

import com.zalvadex.mobile.android.core.utils.resolveStationChargerStatusOrDefault
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import retrofit2.Response

class FindSiteCallback(private val viewModel: AbstractAstSearchVM, private val autoSelect: Boolean) :
    ZalvadexCallback<ControllerResponse<List<SiteListDataDto>>>() {

    override fun onFailure(e: Throwable, response: Response<*>?) {
        // The error type is read from the response body when a response exists; no response, or no
        // error found in the body, falls back to UNEXPECTED_ERROR.
        val errorType = response?.let { optErrorMessage(it.body() as ControllerResponse<*>?) }?.errorType
            ?: ErrorType.UNEXPECTED_ERROR
        val localizedMsg: String = EnumUtil.getLocalizedName(viewModel.context, errorType)

        viewModel.showMessage(localizedMsg)
        viewModel.successEvent.value = ProgressEvent(false, null, null)
    }

    override fun success(t: ControllerResponse<List<SiteListDataDto>>?, response: Response<*>?) {
        // An empty list is reported as UNEXPECTED_ERROR rather than as a no-result message.
        if (t?.data?.isEmpty() == true) {
            val localizedMsg: String =
                EnumUtil.getLocalizedName(viewModel.context, ErrorType.UNEXPECTED_ERROR)
            viewModel.showMessage(localizedMsg)
            viewModel.successEvent.value = ProgressEvent(false, null, null)
            return
        }
        viewModel.setMode(AbstractAstSearchVM.Mode.SINGLE)

        val site = t!!.data!![0]

        viewModel.selectedSite.value = site
        // autoSelect is passed through, and the charger status is resolved from siteStatus
        // together with showAllSockets.
        viewModel.showSite(
            autoSelect,
            site.displayName!!,
            site.latitude!!,
            site.longitude!!,
            site.availableSocketsMap,
            resolveStationChargerStatusOrDefault(site.siteStatus, viewModel.showAllSockets))

        viewModel.successEvent.value = ProgressEvent(false, null, null)
    }
}
