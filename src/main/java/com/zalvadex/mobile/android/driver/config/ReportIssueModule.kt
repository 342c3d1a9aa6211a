/*
 * Supplies IssueServiceImpl for IssueService requests in activities that install this module, such
 * as MainActivity.
 */
package com.zalvadex.mobile.android.driver.config

import com.zalvadex.mobile.driver.core.service.IssueService
import com.zalvadex.mobile.driver.core.service.IssueServiceImpl
import dagger.Binds
import dagger.Module

@Module
abstract class ReportIssueModule {

    @Binds
    abstract fun bindIssueService(issueService: IssueServiceImpl): IssueService
}
