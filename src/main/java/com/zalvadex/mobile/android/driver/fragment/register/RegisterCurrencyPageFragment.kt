/*
 * Wizard step in customer registration where the user picks a billing currency. On view creation
 * it asks the registration service to load currencies, hides the wizard's Next button and passes a
 * RegisterCurrencyListCallback as the success listener. setupList fills the adapter and preselects
 * any currency id already stored on the service. Choosing or preselecting a currency shows Next
 * and makes the step always valid, and a successful validation copies the chosen entry into the
 * registration form and the service. The event-bus subscription is made after injection in
 * onCreate or on a later attach, and dropped on detach.
 */
package com.zalvadex.mobile.android.driver.fragment.register

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.widget.adapter.CurrencySelectionAdapter
import com.zalvadex.mobile.core.model.api.user.BillingSpCurrencyDto
import com.zalvadex.mobile.core.service.SimpleApiCallback
import com.mobsandgeeks.saripaar.ValidationError
import javax.inject.Inject

class RegisterCurrencyPageFragment : ValidationWizardStep() {

    /**
     * Filled by the injection in onCreate, so it is not yet set during the first onAttach.
     */
    @Inject
    protected lateinit var systemServiceLocator: AndroidSystemServiceLocator

    @Inject
    lateinit var applicationServiceLocator: AndroidDriverApplicationServiceLocator

    @BindView(R.id.currency_list)
    lateinit var currencyList: RecyclerView

    private var currencySelectionAdapter: CurrencySelectionAdapter? = null

    /**
     * Does a linear scan for the first entry whose id equals the service's stored
     * selectedCurrencyId; returns null when nothing is stored or no entry matches.
     */
    fun getPreselectedCurrency(data: List<BillingSpCurrencyDto>): BillingSpCurrencyDto? {
        val customerRegistrationService = applicationServiceLocator.customerRegistrationService as AndroidCustomerRegistrationService

        val currencyId = customerRegistrationService.selectedCurrencyId

        if (currencyId == null) {
            return null
        }

        for (currency in data) {
            if (currency.id == currencyId) {
                return currency
            }
        }

        return null
    }

    override fun onValidationSucceeded() {
        // Does nothing if setupList has not run yet.
        val adapter = currencySelectionAdapter ?: return

        val selectionIndex = adapter.selectedIndex

        // No selection (NO_POSITION) leaves the form untouched and skips notifying completion.
        val currency = if (selectionIndex != RecyclerView.NO_POSITION) adapter.currencies[selectionIndex] else null
        if (currency == null) {
            return
        }

        val customerRegistrationService = applicationServiceLocator.customerRegistrationService as AndroidCustomerRegistrationService
        // Any coupon code is cleared whenever a currency is confirmed.
        customerRegistrationService.registrationForm.couponCode = null

        // Throws NullPointerException if the form has no customerDetailDto or the entry has no
        // ISO2 code; lowercase() is locale-invariant, so "US" becomes "us".
        customerRegistrationService.registrationForm.customerDetailDto!!.currency = currency.currency
        customerRegistrationService.registrationForm.customerDetailDto!!.billingSpCurrencyId = currency.id
        customerRegistrationService.registrationForm.customerDetailDto!!.userLocale = currency.countryISO2Code!!.lowercase()
        // Storing the id lets getPreselectedCurrency restore this choice when the list is built
        // again.
        customerRegistrationService.selectedCurrencyId = currency.id
        customerRegistrationService.selectedPlanId = currency.countryId
        customerRegistrationService.pendingGuid = currency.countryISO3Code
        customerRegistrationService.pendingEmail = currency.countryISO2Code

        notifyCompleted()
        callIsValidCallbackOnce()
    }

    /**
     * Validation failure has no effect on this step.
     */
    override fun onValidationFailed(errors: List<ValidationError>) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_currency, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bind views
        ButterKnife.bind(this, view)

        // Load the available currencies
        val customerRegistrationService = applicationServiceLocator.customerRegistrationService

        // The callback shows the common loading message while currencies are fetched.
        val callback = SimpleApiCallback<CustomerRegistrationService.SyncRegisterResult>(context)
        callback.waitMessageId = R.string.common_loading
        callback.onSuccessListener = RegisterCurrencyListCallback(this)
        customerRegistrationService.loadCurrencies(callback)

        // Hide next button
        systemServiceLocator.eventBus.publish(RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_HIDE_NEXT))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before subscribing, because systemServiceLocator is lateinit.
        ZalvadexApplication.getApplicationComponent(context).inject(this)

        systemServiceLocator.eventBus.subscribe(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Not injected yet on the first attach
        if (this::systemServiceLocator.isInitialized) {
            systemServiceLocator.eventBus.subscribe(this)
        }
    }

    override fun onDetach() {
        super.onDetach()

        systemServiceLocator.eventBus.unsubscribe(this)
    }

    override fun onResume() {
        super.onResume()

        // Logged on every resume, not only the first show.
        AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.signup_currency_page_show)
    }

    /**
     * Keeps the input order and drops entries whose currency is null.
     */
    private fun filterNonNullCurrencies(list: List<BillingSpCurrencyDto>): List<BillingSpCurrencyDto> {
        val result = ArrayList<BillingSpCurrencyDto>()

        for (billingSpCurrencyDto in list) {
            if (billingSpCurrencyDto.currency != null) {
                result.add(billingSpCurrencyDto)
            }
        }

        return result
    }

    fun setupList(currencies: List<BillingSpCurrencyDto>) {
        // Filter out undefined currencies
        val currencies = filterNonNullCurrencies(currencies)

        // Setup the adapter
        val adapter = CurrencySelectionAdapter()
        // The adapter starts with no selection.
        adapter.selectedIndex = (RecyclerView.NO_POSITION)
        adapter.currencies = currencies
        this.currencySelectionAdapter = adapter
        adapter.selectionListener = RegisterCurrencyListCallback(this)
        currencyList!!.adapter = adapter

        currencyList!!.layoutManager = LinearLayoutManager(context)

        val selectedCurrency = getPreselectedCurrency(currencies)
        if (selectedCurrency != null) {
            // Preselect the stored currency
            adapter.selectedIndex = adapter.currencies.indexOf(selectedCurrency)
            if (adapter.selectedIndex != RecyclerView.NO_POSITION) {
                showNextButton()
            }
        }
    }

    /**
     * The item itself is unused; onValidationSucceeded reads the selection from the adapter's
     * selectedIndex.
     */
    fun onCurrencySelected(item: BillingSpCurrencyDto) {
        showNextButton()
    }

    fun showNextButton() {
        // Nothing in this class sets the step back to not always valid, so it stays on after a
        // currency has been chosen.
        setAlwaysValid(true)
        systemServiceLocator.eventBus.publish(RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_SHOW_NEXT))
    }
}
