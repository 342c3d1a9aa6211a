package com.zalvadex.mobile.android.driver.mvvm.feature.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import butterknife.ButterKnife
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.utils.toVisibilityFlag
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.ActivityAboutPageBinding
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.util.MultiLangUtil
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso
import java.util.Calendar
import javax.inject.Inject
import about.listeners.AboutPageClickListener
import about.listeners.AboutPageUrlClickListener

class AboutPageActivity : BindingActivity<ActivityAboutPageBinding, AboutPageVM>() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var configManager: ConfigurationManager

    @Inject
    lateinit var authService: AuthenticationService

    @Inject
    lateinit var billingSPGlobalProductPricesService: BillingSPGlobalProductPricesService

    @Inject
    lateinit var serviceProviderManager: ServiceProviderManager

    @Inject
    lateinit var customerBillingAccountService: CustomerBillingAccountService

    @Inject
    lateinit var apiService: ApiService

    override val viewModel: AboutPageVM by viewModels {
        viewModelFactory
    }

    override fun getLayoutId() = R.layout.activity_about_page

    override fun requiresAuth(): Boolean {
        return false
    }

    override fun updateConnectivity(isAvailable: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are set before anything in
        // the base class can touch them, including the viewModels delegate, which reads
        // viewModelFactory the first time it is accessed.
        ApplicationComponentHolder.getComponent().inject(this)
        super.onCreate(savedInstanceState)
        if (allowed) return

        ButterKnife.bind(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = ""

        // With decor fitting turned off, the content draws under the system bars, so the listener
        // below has to pad the views itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The padding is captured once, outside the listener, so that repeated inset dispatches
        // add the inset to the same base value instead of stacking it.
        val toolbarInitialPaddingTop = binding.toolbar.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The top inset is added to the group's original padding; the container below gets no
            // top inset.
            binding.toolbar.updatePadding(
                top = toolbarInitialPaddingTop + systemBarsInsets.top
            )

            // The side and bottom insets go to the content container, so it stays clear of side
            // and bottom bars.
            @Suppress("RtlHardcoded")
            binding.contentContainer.setPadding(
                systemBarsInsets.left,
                0,
                systemBarsInsets.right,
                systemBarsInsets.bottom
            )
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }

        // The version label is the resource's format with an empty argument and its spaces
        // removed. For example, a format such as "Version %s" becomes "Version " and then
        // "Version".
        viewModel.versionName.value =
            getString(R.string.activity_about_version)
                .format("")
                .replace(" ", "")

        val versionName =
            applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionName
        viewModel.appVersion.value = versionName

        val year = Calendar.getInstance().get(Calendar.YEAR).toString()
        // The current year is passed twice, followed by the service provider's name.
        viewModel.copyrightText.value = getString(R.string.copyright_format)
            .format(year, year, viewModel.serviceProviderManager.serviceProvider.name)

        val twitterUrl =
            viewModel.configManager.getString(ConfigurationParamType.DRIVER_PORTAL, "twitterAccountURL")
        val twitterHandle = if (twitterUrl.isNullOrBlank()) {
            ""
        } else {
            twitterUrl.split("/").last()
        }
        viewModel.twitterHandle.value = "@$twitterHandle"

        // Each button gets a listener built with a different integer, from 0 to 5.
        binding.logoImage.setOnClickListener(AboutPageClickListener(this, 0))
        binding.termsButton.setOnClickListener(AboutPageClickListener(this, 1))
        binding.helpButton.setOnClickListener(AboutPageClickListener(this, 2))
        binding.contactButton.setOnClickListener(AboutPageClickListener(this, 3))

        viewModel.faqUrl.value = MultiLangUtil.selectLocalizedSegment(
            configManager.getString(
                ConfigurationParamType.APP_SERVER,
                "externalFAQURL"
            ), authService, billingSPGlobalProductPricesService
        )
        // The FAQ link shows only when the flag is true and the localized URL is non-blank. The
        // flag falls back to false when it is not set.
        viewModel.faqLinkVisibility.value =
            (configManager.getBoolean(
                ConfigurationParamType.APP_SERVER,
                "showExternalFAQLink",
                false
            ) && !viewModel.faqUrl.value.isNullOrBlank()).toVisibilityFlag()
        binding.privacyPolicyButton.setOnClickListener(AboutPageClickListener(this, 4))

        val websiteUrl = MultiLangUtil.selectLocalizedSegment(
            configManager.getString(
                ConfigurationParamType.DRIVER_PORTAL,
                "visitOurWebsiteUrl"
            ),
            authService,
            billingSPGlobalProductPricesService
        )

        // The website URL is used here only to decide whether the link is visible.
        viewModel.websiteLinkVisibility.value = (!websiteUrl.isNullOrBlank()).toVisibilityFlag()

        binding.rateButton.setOnClickListener(AboutPageClickListener(this, 5))

        val feedbackUrl =
            configManager.getString(ConfigurationParamType.APP_SERVER, "commercialTransactionDisplayUrl")
        viewModel.commercialLinkVisibility.value = (!feedbackUrl.isNullOrBlank()).toVisibilityFlag()
        // The listener is attached even when the URL is blank. In that case only the hidden
        // visibility keeps the button out of use.
        binding.feedbackButton.setOnClickListener(AboutPageUrlClickListener(this, feedbackUrl, 0))

        setupLinkButton(
            binding.followXButton, configManager
                .getString(ConfigurationParamType.DRIVER_PORTAL, "twitterAccountURL")
        )

        setupLinkButton(
            binding.followFacebookButton, configManager
                .getString(ConfigurationParamType.DRIVER_PORTAL, "facebookAccountURL")
        )

        val wallet = customerBillingAccountService.wallet
        // The plan logo replaces the default image only when the wallet has a non-blank logo name
        // and the flag is enabled. A null wallet fails the first check.
        if (!wallet?.dynamicPlanLogo.isNullOrBlank() &&
            configManager.getBoolean(
                ConfigurationParamType.APP_SERVER,
                "showDynamicPlanLogo",
                false
            )
        ) {
            val logoUrl = String.format(
                "%s/apiServer/images/%d/%s",
                apiService.buildBaseUrl(),
                serviceProviderManager.serviceProvider?.id ?: -1L,
                wallet?.dynamicPlanLogo
            )
            Picasso.get().load(logoUrl).into(binding.logoImage)
        }
    }

    /**
     * A blank or null URL hides the button and attaches no listener. Otherwise the button is shown
     * and opens the URL.
     */
    fun setupLinkButton(btn: MaterialButton, url: String?) {
        if (url.isNullOrBlank()) {
            btn.visibility = View.GONE
        } else {
            btn.visibility = View.VISIBLE
            btn.setOnClickListener(AboutPageUrlClickListener(this, url, 1))
        }
    }

    @Suppress("SameParameterValue")
    fun openUrl(url: String?) {
        // The URL goes through the overridden startActivity below, so a URL that no app can handle
        // is logged rather than thrown.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = false
        // The toolbar's up arrow acts like the back button. Every other item is handled by the
        // superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            result = true
        } else {
            result = super.onOptionsItemSelected(item)
        }
        return result
    }

    override fun startActivity(intent: Intent) {
        // Any ActivityNotFoundException is caught and its stack trace printed, so the current
        // screen stays open.
        try {
            super.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    companion object {
        const val DEFAULT_VALUE4 = 0
    }
}
