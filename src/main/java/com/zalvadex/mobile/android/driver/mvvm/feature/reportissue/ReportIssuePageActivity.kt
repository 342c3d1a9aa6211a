/*
 * Builds and submits a support report form that also works for users who are not logged in.
 * onCreate injects dependencies, then sets up the toolbar, issue-type spinner, input filters,
 * support phone buttons and external FAQ link from view-model state and server configuration.
 * Tapping the report menu item validates every active field, builds an IssueDto whose title and
 * description depend on login state, and passes it to the issue service with callbacks that report
 * back to the view model. Connectivity changes enable or disable the report item and two inputs,
 * and any navigation event from the view model closes the screen.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.reportissue

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import app.dispatch.CallbackDispatcher
import app.reportissue.lambdas.ReportFlagAction
import app.reportissue.lambdas.SplashResultHandler
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.utils.setViewVisible
import com.zalvadex.mobile.android.core.utils.toVisibilityFlag
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.ActivityReportIssuePageBinding
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.android.driver.util.MultiLangUtil
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil
import com.zalvadex.mobile.android.driver.widget.filter.IgnoreEmoticonsInputFilter
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.enums.IssueStatus
import com.zalvadex.mobile.core.model.api.enums.PriorityType
import com.zalvadex.mobile.core.model.api.user.IssueDto
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.service.IssueServiceImpl
import javax.inject.Inject

/**
 * Allows to send a report to support. We add extra title text and description which includes name-email-phoneNumber
 * if user is not logged in.
 */
class ReportIssuePageActivity : BindingActivity<ActivityReportIssuePageBinding, ReportIssueVM>() {
    /**
     * The adapter is created lazily, on first access when onCreate attaches it to the spinner, so
     * the activity is already set up when the adapter uses its resources.
     */
    private val issueTypesAdapter by lazy { ReportIssueTypesAdapter(this) }
    /**
     * This is kept from onCreateOptionsMenu so updateConnectivity can toggle it. It stays null
     * until the menu is inflated, and until then the toggle is skipped.
     */
    private var reportMenuItem: MenuItem? = null
    /**
     * The lazy delegate reads viewModelFactory only on first access, so viewModel must not be
     * touched before injection in onCreate.
     */
    override val viewModel: ReportIssueVM by viewModels { viewModelFactory }

    // Derived from BindingActivity
    override fun requiresAuth(): Boolean = false
    override fun getLayoutId(): Int = R.layout.activity_report_issue_page

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so the lateinit viewModelFactory is assigned before anything
        // resolves viewModel. Reading it earlier throws UninitializedPropertyAccessException.
        ApplicationComponentHolder.component.inject(this)
        super.onCreate(savedInstanceState)
        // When the inherited allowed flag is true, setup stops here, and no views, adapters or
        // listeners below are configured.
        if (allowed) return

        // Finalize layout and initialize data
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }

        // Setup UI elements
        ValidationPostfixUtil.applyRequiredMarkers(
            true, binding.spinnerView, binding.inputEditTextThird, binding.inputEditTextSecond, binding.inputEditText
        )
        // setPaintFlags replaces every existing paint flag of both phone buttons with the single
        // value 8.
        binding.buttonThird.setPaintFlags(8)
        binding.buttonSecond.setPaintFlags(8)

        ActivityUtil.getLongExtra(intent, savedInstanceState, "stationId")


        binding.spinnerView.setAdapter(issueTypesAdapter)
        // Assigning filters replaces any filters the field already had, so only the emoticon
        // filter applies afterwards.
        binding.inputEditText.filters = arrayOf<InputFilter>(IgnoreEmoticonsInputFilter())
        binding.inputEditTextFourth.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        // Resolve localized support phone numbers and countries for call actions
        val supportPhoneNumber1 = MultiLangUtil.selectLocalizedSegment(
            this.viewModel.serviceProviderManager.serviceProvider.customerSupportPhoneNumber,
            this.viewModel.authService,
            this.viewModel.billingSPGlobalProductPricesService
        )
        val supportPhoneNumber2 = MultiLangUtil.selectLocalizedSegment(
            this.viewModel.serviceProviderManager.serviceProvider.customerSupportPhoneNumber2,
            this.viewModel.authService,
            this.viewModel.billingSPGlobalProductPricesService
        )
        val supportPhoneNumberName1 = MultiLangUtil.selectLocalizedSegment(
            this.viewModel.serviceProviderManager.serviceProvider.customerSupportCountry,
            this.viewModel.authService,
            this.viewModel.billingSPGlobalProductPricesService
        )
        val supportPhoneNumberName2 = MultiLangUtil.selectLocalizedSegment(
            this.viewModel.serviceProviderManager.serviceProvider.customerSupportCountry2,
            this.viewModel.authService,
            this.viewModel.billingSPGlobalProductPricesService
        )

        // Set visibility of Call UI elements
        if (supportPhoneNumber1.isNullOrBlank() || supportPhoneNumber2.isNullOrBlank()) {
            // This is reached when at most one number is present. Only a lone first number gets
            // the single-number layout. A lone second number falls into the else branch and is
            // hidden like no number at all, e.g. number1 = "" and number2 = "123" shows no call
            // button.
            if (!supportPhoneNumber1.isNullOrBlank()) {
                setViewVisible(binding.textView, View.GONE, false)
                viewModel.progress.value = View.GONE
                viewModel.phoneNumber1Visibility.value = View.VISIBLE
                binding.textViewSecond.text =
                    getString(R.string.report_issue_support_number, "").drop(1)
                binding.buttonThird.text = supportPhoneNumber1
            } else {
                setViewVisible(binding.textView, View.GONE, false)
                viewModel.progress.value = View.GONE
                viewModel.phoneNumber1Visibility.value = View.GONE
            }
        } else {
            // Both numbers are present, so both country names and both numbers are shown. Here
            // progress carries a visibility value and is VISIBLE only in this case.
            binding.textViewSecond.text =
                getString(R.string.report_issue_support_number, "").drop(1)
            binding.textView.text = supportPhoneNumberName1
            setViewVisible(binding.textView, View.GONE, true)
            binding.textViewThird.text = supportPhoneNumberName2
            binding.buttonThird.text = supportPhoneNumber1
            binding.buttonSecond.text = supportPhoneNumber2
            viewModel.phoneNumber1Visibility.value = View.VISIBLE
            viewModel.progress.value = View.VISIBLE
        }

        // Setup listeners for available phone numbers (enable only if phone is supported)
        if (this.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            binding.buttonThird.setOnClickListener {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$supportPhoneNumber1")))
            }
            binding.buttonSecond.setOnClickListener {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$supportPhoneNumber2")))
            }
        }

        // ExternalFAQ link visibility and behavior
        viewModel.maxLength.value = (
            viewModel.configurationManager.getBoolean(
                ConfigurationParamType.APP_SERVER,
                "showExternalFAQLink",
                false
            ) && !viewModel.configurationManager.getString(
                ConfigurationParamType.APP_SERVER,
                "externalFAQURL"
            ).isNullOrBlank()
        ).toVisibilityFlag()
        // The URL is read again on every tap rather than captured here. If it is null, the
        // listener returns without starting anything.
        binding.button.setOnClickListener {
            val faqUrl = viewModel.configurationManager.getString(
                ConfigurationParamType.APP_SERVER,
                "externalFAQURL"
            ) ?: return@setOnClickListener
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(faqUrl)))
        }

        // Any value emitted by navigationEvents finishes the activity; the value itself is
        // ignored.
        viewModel.navigationEvents.observe(this) { finish() }
    }


    /**
     * Clearing first stops repeated calls from adding duplicate items before the report item is
     * cached for updateConnectivity.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        menuInflater.inflate(R.menu.report_menu, menu)
        reportMenuItem = menu.findItem(R.id.report_menu_button)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow behaves the same as the back button.
                onBackPressed()
                return true
            }
            R.id.report_menu_button -> {
                AnalyticsUtil.getInstance()?.logEvent(DrAnalyticEvent.report_report_button_click)

                // Validate input data
                val valid: Boolean =
                    viewModel.activeFields.fold(true) { acc, it -> acc and it.validate() }
                // valid is true only if every active field passes, and it is true for an empty
                // list. Because Boolean `and` does not short-circuit, validate() has run on every
                // field even after an earlier one failed.
                if (valid) {
                    // The title starts as the anonymous title and is overwritten below only for
                    // logged-in users.
                    val dto = IssueDto()

                    dto.issueStatus = IssueStatus.NEW
                    dto.issueType = viewModel.issueType.value.value
                    dto.issuePriority = PriorityType.HIGH
                    dto.title = this.getString(R.string.activity_report_issue_page_anonymous_title)
                    dto.description = viewModel.description.value.value

                    // only set stationId for saved issue if relevant, otherwise use default (-1)
                    if (viewModel.stationId != DEFAULT_INDEX.toLong() - 1) {
                        // The sentinel is DEFAULT_INDEX.toLong() - 1 = 0 - 1 = -1. For example, a
                        // stationId of 42 is copied, while -1 leaves the DTO's own default.
                        dto.stationId = viewModel.stationId
                    }

                    // Logged-in reports carry the customer id and a title formatted with the
                    // customer's email, or with "" if the customer or email is null. The
                    // description stays exactly as typed.
                    if (viewModel.authService.userAccount.isLoggedIn) {
                        val customer =
                            viewModel.authService.userAccount.customerDetail
                        dto.customerDetailId = customer?.id
                        dto.title = String.format(
                            this.getString(R.string.activity_report_issue_page_logged_in_title),
                            customer?.email ?: ""
                        )
                    } else {
                        // Anonymous reports rebuild the description through a header resource that
                        // wraps name, email, phone and the typed text.
                        val name = viewModel.name.value.value
                        val email = viewModel.email.value.value
                        val phoneNumber: String? = viewModel.phoneNumber.value.value
                        // A null or blank phone, e.g. "", is replaced by the common_na string so
                        // the header still gets a value.
                        val finalPhoneNumber: String? =
                            if (phoneNumber.isNullOrBlank()) getString(R.string.common_na) else phoneNumber
                        dto.description = getString(
                            R.string.activity_report_issue_page_anonymous_description_header,
                            name,
                            email,
                            finalPhoneNumber,
                            dto.description
                        )
                    }
                    // Submit report
                    val propogator = VMApiCallback<Any?>()
                    // Each outcome of saveIssue is forwarded to the view model through a handler
                    // object built with a fixed integer argument. The service is cast to
                    // IssueServiceImpl, so any other implementation throws ClassCastException.
                    propogator.onFailure = { ReportFlagAction(viewModel, 0).invoke() }
                    propogator.onComplete = { ReportFlagAction(viewModel, 1).invoke() }
                    propogator.onSuccess = { CallbackDispatcher(viewModel, 20).invoke(it) }
                    propogator.onError = { type, message -> SplashResultHandler(viewModel, 0).invoke(type, message) }
                    (viewModel.issueService as IssueServiceImpl)
                        .saveIssue(dto, propogator)
                }
                // True is returned even when validation fails, so the tap is consumed without
                // submitting anything.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateConnectivity(pIsConnected: Boolean) {
        // Offline, only the report item, inputEditText and spinnerView are disabled; the other
        // inputs stay editable.
        reportMenuItem?.setEnabled(pIsConnected)
        binding.inputEditText.isEnabled = pIsConnected
        binding.spinnerView.isEnabled = pIsConnected
    }

    companion object {
        /**
         * This is used only to derive the -1 stationId sentinel checked before submitting.
         */
        const val DEFAULT_INDEX = 0
    }
}
