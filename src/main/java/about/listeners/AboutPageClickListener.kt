/*
 * Turns a click on one of the about page's buttons into an analytics event plus navigation, and
 * the constructor's action picks the button: 0 is the logo link, 1 the feedback email chooser, 2
 * the privacy policy, 3 the terms and conditions, 4 the FAQ, and any other value the website.
 * Links come from the activity's configManager or viewModel. The email address and every link
 * except the FAQ and website are localized through MultiLangUtil. Branches 0, 2 and 3 only fill
 * the shared intent, which is started once after the when block, while the other branches start
 * their own target.
 */
package about.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.MultiLangUtil
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType

class AboutPageClickListener(
        val activity: AboutPageActivity,
        val action: Int) : View.OnClickListener {

    /**
     * The event is logged before any URL check, so a click is counted even when a blank link
     * leaves nothing to open; if AnalyticsUtil.instance is null the event is skipped and
     * navigation still runs.
     */
    override fun onClick(v: View?) {

        val url : String?
        var intent : Intent? = null

        when (action) {
            0 -> {
                AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.about_logo_click)
                url = activity.configManager.getString(ConfigurationParamType.DRIVER_PORTAL, "driverPortalLogoClickUrl")
                if (url.isNullOrBlank()) {

                } else {
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(MultiLangUtil.selectLocalizedSegment(url, activity.authService, activity.billingSPGlobalProductPricesService)))
                }
            }

            1 -> {
                AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.about_feedback_button_click)
                // This local intent shadows the outer one, so the outer stays null and the chooser
                // is started here only once, not again after the when block.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    val contactAddress = MultiLangUtil.selectLocalizedSegment(activity.serviceProviderManager.serviceProvider.email, activity.authService, activity.billingSPGlobalProductPricesService)
                    val subject    = activity.getString(R.string.app_email_subject_general, activity.serviceProviderManager.serviceProvider.name)
                    data = Uri.parse("mailto:$contactAddress?subject=$subject")
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                }
                val title    = activity.getString(R.string.activity_about_choose_email)
                val chooser = Intent.createChooser(intent, title)
                activity.startActivity(chooser)
            }

            3 -> {
                AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.about_terms_conditions_button_click)
                val url = activity.configManager.getDefaultTermsAndConditionsLink()
                if (url.isNullOrBlank()) {

                } else {
                    val localizedUrl = MultiLangUtil.selectLocalizedSegment(activity.configManager.getDefaultTermsAndConditionsLink(), activity.authService, activity.billingSPGlobalProductPricesService)
                    if (!localizedUrl.isNullOrBlank()) {
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse(localizedUrl))
                    }
                }
            }

            2 -> {
                AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.about_privacy_policy_button_click)
                // Here only the localized result is checked, and a blank one leaves the intent
                // null.
                val url = MultiLangUtil.selectLocalizedSegment(activity.configManager.getString(ConfigurationParamType.APP_SERVER, "defaultPrivacyPolicyMobileLink"), activity.authService, activity.billingSPGlobalProductPricesService)
                if (url.isNullOrBlank()) {

                } else {
                    intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    }
                }
            }

            4 -> {
                AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.about_faq_button_click)
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.viewModel.faqUrl.value as String?)))
            }

            else -> {
                // Any action not matched above, for example 7, lands here and hands the
                // unlocalized website link to activity.openUrl.
                AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.about_visit_website_button_click)
                activity.openUrl(activity.configManager.getString(ConfigurationParamType.DRIVER_PORTAL, "visitOurWebsiteUrl"))
            }
        }

        if (intent != null) activity.startActivity(intent)

    }
}
