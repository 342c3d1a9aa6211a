/*
 * Opens a fixed URL from the about page when a view is clicked. Action 0 opens it without logging,
 * and any other action first logs a social-media event chosen by the clicked view's id.
 */
package about.listeners

import android.view.View
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent

class AboutPageUrlClickListener(
        val activity: AboutPageActivity,
        val url: String?,
        val action: Int
): View.OnClickListener{

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.openUrl(url)
            }
            else -> {
                // Views other than the two follow buttons log nothing but still open the URL
                // below.
                when (v.id) {
                    R.id.follow_x -> {
                        AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.about_twitter_button_click)
                    }
                    R.id.follow_facebook -> {
                        AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.about_facebook_button_click)
                    }
                }
                activity.openUrl(url)
            }
        }


    }

}
