/*
 * Declares one Retrofit endpoint that posts an IssueDto as the request body and returns the saved
 * issue inside a ControllerResponse.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.model.api.user.IssueDto;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IssuesApiService {

    @POST("public/saveIssueDto")
    Call<ControllerResponse<IssueDto>> saveIssue(@Body IssueDto issueDto);
}
