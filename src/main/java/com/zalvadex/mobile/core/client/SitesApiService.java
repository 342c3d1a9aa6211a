/*
 * Declares two retried Retrofit POSTs that both take a SiteMapDataQueryInfo body: one returns map
 * data for the sites in the given bounds, the other returns list data for given site ids.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo;
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;
import com.zalvadex.mobile.core.model.api.site.SiteMapDataDto;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SitesApiService {

    @POST("public/findSitesInBounds")
    @RequestRetry
    Call<ControllerResponse<List<SiteMapDataDto>>> findSitesInBounds(@Body SiteMapDataQueryInfo queryInfo);

    /**
     * Reuses the map query type as its body, so the same object shape serves both lookups.
     */
    @POST("public/findSiteListDataBySiteIds")
    @RequestRetry
    Call<ControllerResponse<List<SiteListDataDto>>> findSiteListDataBySiteIds(@Body SiteMapDataQueryInfo queryInfo);

}
