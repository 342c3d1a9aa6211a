package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.IssuesApi
import com.zalvadex.mobile.core.service.ApiService

class IssueServiceImpl(
    apiService: ApiService
) : IssueService {
    /**
     * The client is taken from apiService once, when the service is built.
     */
    private val issuesApi: IssuesApi = apiService.issuesApi
}
