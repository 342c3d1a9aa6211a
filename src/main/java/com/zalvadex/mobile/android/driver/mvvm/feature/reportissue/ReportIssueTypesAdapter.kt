/*
 * Feeds issue types to the material spinner and labels each one with the string resource named
 * "issue_type_" plus the item's string form, looked up in the activity's package.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.reportissue

import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter
import com.zalvadex.mobile.core.model.api.enums.IssueType

class ReportIssueTypesAdapter(private val activity: ReportIssuePageActivity) :
    MaterialSpinnerAdapter<IssueType>(activity, 0) {
    override fun itemToString(item: IssueType?): String {
        // getIdentifier returns 0 when no such resource exists, and getString(0) then throws
        // Resources.NotFoundException. A null item looks up "issue_type_null".
        return activity.resources.getString(
            activity.resources.getIdentifier(
                String.format(
                    "issue_type_%s",
                    item
                ), "string", activity.packageName
            )
        )
    }
}
