/*
 * Supplies, on each call, either a new ReportIssueTypesAdapter for the activity (kind 0) or the
 * activity's viewModelFactory (any other kind).
 */
package app.reportissue.lambdas

import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssuePageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssueTypesAdapter

class ReportIssueProvider(
    private val activity: ReportIssuePageActivity,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                ReportIssueTypesAdapter(activity)
            }

            else -> {
                activity.viewModelFactory
            }
        }
    }

}
