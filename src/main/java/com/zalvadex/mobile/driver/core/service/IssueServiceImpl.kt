/*
 * Queues an issue save through the issues API, and SaveIssueCallback reports the outcome to the
 * caller.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.IssuesApi
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.model.api.user.IssueDto
import com.zalvadex.mobile.core.service.VMApiCallback

class IssueServiceImpl(
    apiService: ApiService
) : IssueService {
    private val issuesApi: IssuesApi = apiService.issuesApi

    @Suppress("UNCHECKED_CAST")
    fun saveIssue(issue: IssueDto, callback: VMApiCallback<*>) {
        // No onProgress() call comes before this request, unlike in the car and customer detail
        // services.
        issuesApi.enqueue(issuesApi.issuesApiService.saveIssue(issue), SaveIssueCallback(callback as VMApiCallback<Any?>))
    }
}
