/*
 * Handles the response to a text search in one of two modes. For a place search it picks the first
 * entry that has a place id and asks PlacesApi for its details through SearchForPlaceCallback;
 * failing that, it takes the first entry with bounds and searches those bounds on the view model.
 * Otherwise it turns sites, stations and recent searches that have a station id into up to
 * maxResults() entries. By count, it then reports no result, loads the single entry as a site or
 * station, or lists them in MULTI mode. Failures show a localized error.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.api.geo.AbstractPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.DataPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.LocationPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.RecentSearchPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.SiteListDataPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.StationPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.convertToListOfAbstractPlaceDto
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import retrofit2.Response

class SearchCallback(private val viewModel: AbstractAstSearchVM, private val isPlaceSearch: Boolean) :
    ZalvadexCallback<ControllerResponse<List<DataPlaceDto>>>() {

    override fun onFailure(e: Throwable, response: Response<*>?) {
        // No response, or no error found in its body, gives UNEXPECTED_ERROR.
        val errorType = response?.let { optErrorMessage(it.body() as ControllerResponse<*>?) }?.errorType
            ?: ErrorType.UNEXPECTED_ERROR
        val localizedMsg: String = EnumUtil.getLocalizedName(viewModel.context, errorType)

        viewModel.showMessage(localizedMsg)
        viewModel.successEvent.value = ProgressEvent(false, null, null)
    }

    override fun success(t: ControllerResponse<List<DataPlaceDto>>?, response: Response<*>?) {
        if (isPlaceSearch) {
            // The list is converted once for this emptiness check and again below; only a non-null
            // empty result stops here.
            if (t?.data?.convertToListOfAbstractPlaceDto()?.isEmpty() == true) {
                viewModel.showMessage(viewModel.context.getString(R.string.ast_search_no_result))
                viewModel.successEvent.value = ProgressEvent(false, null, null)
                return
            }

            val entities: List<AbstractPlaceDto> = t?.data.convertToListOfAbstractPlaceDto()!!

            // A place search result with a place id is resolved through
            // PlacesApi to retrieve the latLng bounds.

            for (dto in entities) {
                // Each branch returns, so only the first entry that has a place id or bounds is
                // acted on, and later entries are never looked at.
                if (dto is LocationPlaceDto && dto.placeId != null) {
                    // The details call is asynchronous; SearchForPlaceCallback later turns the
                    // place's bounds into a bounds search, so progress is not cleared here.
                    viewModel.placesApi.enqueue(viewModel.placesApi.placesApiService.findPlaceDetails(dto.placeId!!),
                        SearchForPlaceCallback(viewModel))
                    return
                }
                if (dto is RecentSearchPlaceDto && dto.placeId != null) {
                    viewModel.placesApi.enqueue(viewModel.placesApi.placesApiService.findPlaceDetails(dto.placeId!!),
                        SearchForPlaceCallback(viewModel))
                    return
                }
                // for the rest - send the bounds
                if (dto.bounds != null) {
                    // Any other entry type, or a location result without a place id, is searched
                    // directly by its own bounds.
                    viewModel.searchBounds(dto.bounds!!)
                    return
                }
            }

            // If no entry has a place id or bounds, only the progress is cleared.
            viewModel.successEvent.value = ProgressEvent(false, null, null)
            return
        }

        val entities: MutableList<AstSearchEntity> = mutableListOf()

        t?.data.convertToListOfAbstractPlaceDto()?.let {
            for (dto in it) {
                // Only built entries are counted, so skipped entries such as recent searches
                // without a station id do not use up the maxResults() limit.
                if (entities.size >= viewModel.maxResults())
                    break

                // Sites are built with isSite = false, the same as stations.
                if (dto is SiteListDataPlaceDto) {
                    val entity = AstSearchEntity(
                        description = dto.description,
                        latitude = dto.latitude,
                        longitude = dto.longitude,
                        id = dto.siteId!!,
                        isSite = false)
                    entities.add(entity)
                }
                else
                if (dto is StationPlaceDto) {
                    val entity = AstSearchEntity(
                        description = dto.description,
                        latitude = dto.latitude,
                        longitude = dto.longitude,
                        id = dto.stationId!!,
                        isSite = false)
                    entities.add(entity)
                }
                else
                if (dto is RecentSearchPlaceDto) {
                    if (dto.stationId != null) {
                        val entity = AstSearchEntity(
                            description = dto.description,
                            latitude = dto.latitude,
                            longitude = dto.longitude,
                            id = dto.stationId!!,
                            isSite = false)
                        entities.add(entity)
                    }
                }
            }
        }

        // Branches on the filtered count: 0 shows no-result, 1 loads that entry's id directly, and
        // 2 or more, up to maxResults(), are listed.
        if (entities.isEmpty()) {
            viewModel.showMessage(viewModel.context.getString(R.string.ast_search_no_result))
        } else if (entities.size == 1) {
            viewModel.setMode(AbstractAstSearchVM.Mode.SINGLE)

            val entity = entities[0].id

            // isSiteSearch decides how the id is loaded, even though every entry was built with
            // isSite = false.
            if(viewModel.isSiteSearch){
                viewModel.loadSite(false, entity)
            }
            else {
                viewModel.loadStation(false, entity)
            }
        } else {
            viewModel.setMode(AbstractAstSearchVM.Mode.MULTI)
            viewModel.multipleResults.value = entities
            // Preselects the first entry by reading back the list just stored in multipleResults.
            viewModel.selectedResult.value = viewModel.multipleResults.value!![0]

            viewModel.showResults()
        }

        // All three count branches reach this line, so progress is hidden once the non-place
        // search finishes.
        viewModel.successEvent.value = ProgressEvent(false, null, null)
    }
}
