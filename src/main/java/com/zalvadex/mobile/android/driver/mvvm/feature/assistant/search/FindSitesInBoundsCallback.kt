/*
 * Handles the response to a sites-in-bounds query. A single hit is not shown here; it is reloaded
 * by id, as a site or a station depending on isSiteSearch. Several hits become up to maxResults()
 * entries marked as sites, shown in MULTI mode with the first one preselected. An empty or
 * unsuccessful response shows a no-result message.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.site.SiteMapDataDto
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import retrofit2.Response

class FindSitesInBoundsCallback(private val viewModel: AbstractAstSearchVM) :
    ZalvadexCallback<ControllerResponse<List<SiteMapDataDto>>>() {

    override fun onFailure(e: Throwable, response: Response<*>?) {
        // Falls back to UNEXPECTED_ERROR when there is no response or no error found in its body.
        val errorType = response?.let { optErrorMessage(it.body() as ControllerResponse<*>?) }?.errorType
            ?: ErrorType.UNEXPECTED_ERROR
        val localizedMsg: String = EnumUtil.getLocalizedName(viewModel.context, errorType)

        viewModel.showMessage(localizedMsg)
        viewModel.successEvent.value = ProgressEvent(false, null, null)
    }

    override fun success(
        t: ControllerResponse<List<SiteMapDataDto>>?,
        response: Response<*>?
    ) {
        // A failed dataResponseSuccess check and an empty list both fall through to the no-result
        // message at the end.
        if (dataResponseSuccess(t) && !t!!.data!!.isEmpty()) {
            val entities: MutableList<AstSearchEntity> = mutableListOf()
            if (t.data!!.size == 1) {
                // only 1, set it as selected site
                val siteId = t.data!![0].siteId!!

                if(viewModel.isSiteSearch){
                    viewModel.loadSite(false, siteId)
                }
                else {
                    viewModel.loadStation(false, siteId)
                }

               // Returns without hiding progress, unlike the other paths in this method.
               return
            }

            for (site in t.data!!) {
                // Caps the list; e.g. with maxResults() of 3 and 7 sites, entities holds the first
                // 3.
                if (entities.size >= viewModel.maxResults())
                    break

                val entity = AstSearchEntity(
                    description = site.displayName,
                    latitude = site.latitude,
                    longitude = site.longitude,
                    id = site.siteId!!,
                    isSite = true)
                entities.add(entity)
            }

            viewModel.setMode(AbstractAstSearchVM.Mode.MULTI)
            viewModel.multipleResults.value = entities

            viewModel.selectedResult.value = entities[0]

            viewModel.showResults()
            viewModel.successEvent.value = ProgressEvent(false, null, null)
            return
        }
        viewModel.showMessage(viewModel.context.getString(R.string.ast_search_no_result))
        viewModel.successEvent.value = ProgressEvent(false, null, null)
    }
}
