package com.zalvadex.mobile.android.driver.activity

import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.adyen.checkout.dropin.DropInActivity
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.databinding.FragmentLoginPageBinding
import com.zalvadex.mobile.android.driver.fragment.RegisterPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterAddressPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCardPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCustomerPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPaymentPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPlansPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterVehiclePageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.view.BillingPlanSliderView
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView
import com.zalvadex.mobile.android.driver.view.material.findTextInputLayout
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenRegisterDropInService
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/** The registration wizard, from the login page's sign-up link through its steps to the customer the server made. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class RegistrationJobTest {
    @get:Rule val app = AppRule()

    /** The wizard that the login page's sign-up link opens. */
    private fun openWizard(): RegisterPageFragment {
        val login = app.follow(app.startApp(MainActivity::class.java), LoginPageActivity::class.java)
        val form = (login.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment).binding as FragmentLoginPageBinding
        form.registerButton.performClick()
        return app.follow(login, RegisterPageActivity::class.java).supportFragmentManager.fragments.filterIsInstance<RegisterPageFragment>().single()
    }

    /** Fills the customer step, all but its e-mail. */
    private fun fillCustomer(details: RegisterCustomerPageFragment) {
        details.firstNameText.setText("Jana")
        details.lastNameText.setText("Nova")
        details.mobilePhoneText.setText("+420777123456")
        details.passwordText.setText("Secret123!")
        details.retypePasswordText.setText("Secret123!")
        details.agreementCheckBox.isChecked = true
    }

    private fun fillAddress(address: RegisterAddressPageFragment) {
        address.billingAddressText.setText("Vodickova 1")
        address.billingCityText.setText("Praha")
        address.billingZipCodeText.setText("11000")
    }

    /** Takes the wizard's first plan (pay-as-you-go) and a filled customer step to the address step. */
    private fun toAddressStep(wizardPage: RegisterPageFragment): RegisterAddressPageFragment {
        val wizard = wizardPage.wizard
        app.waitUntil { (wizard.currentStep as RegisterPlansPageFragment).sliderLayout.sliderAdapter.sliders.isNotEmpty() }
        wizardPage.nextButton.performClick()
        app.idle()
        val details = wizard.currentStep as RegisterCustomerPageFragment
        fillCustomer(details)
        details.emailText.setText("jana@example.com")
        wizardPage.nextButton.performClick()
        app.waitUntil { wizard.currentStep is RegisterAddressPageFragment }
        return wizard.currentStep as RegisterAddressPageFragment
    }

    @Test
    fun wizardRegistersANewCustomer() {
        val wizardPage = openWizard()
        val page = wizardPage.requireActivity()
        val wizard = wizardPage.wizard
        app.idle()
        // the plan step comes first (the server picks the country) and shows the plans of the country's currency
        val plans = wizard.currentStep as RegisterPlansPageFragment
        assertEquals(1, wizard.viewPager.adapter!!.count)
        app.waitUntil { plans.sliderLayout.sliderAdapter.sliders.isNotEmpty() }
        assertEquals(listOf("PAYG", "FLAT"), plans.sliderLayout.sliderAdapter.sliders.map { (it as BillingPlanSliderView).billingPlan.planCode })
        // the monthly plan asks for the customer's own card and vehicle
        plans.sliderLayout.viewPager.setCurrentItem(1, false)
        wizardPage.nextButton.performClick()
        app.idle()

        val details = wizard.currentStep as RegisterCustomerPageFragment
        fillCustomer(details)
        // a required field left empty: the step says so and the wizard stays
        wizardPage.nextButton.performClick()
        app.idle()
        assertEquals(app.app().getString(R.string.validation_email_required), findTextInputLayout(details.emailText)!!.error)
        assertTrue(wizard.currentStep === details)
        details.emailText.setText("jana@example.com")
        wizardPage.nextButton.performClick()
        app.waitUntil { wizard.currentStep !is RegisterCustomerPageFragment }

        // the plan's steps: card (checked by the server), address, vehicle, then the payment card, the last one
        val card = wizard.currentStep as RegisterCardPageFragment
        card.requireView().findViewById<TextView>(R.id.reg_card_number).text = "12345678"
        card.requireView().findViewById<TextView>(R.id.reg_card_number_confirm).text = "12345678"
        wizardPage.nextButton.performClick()
        app.waitUntil { wizard.currentStep !is RegisterCardPageFragment }
        val address = wizard.currentStep as RegisterAddressPageFragment
        fillAddress(address)
        wizardPage.nextButton.performClick()
        app.waitUntil { wizard.currentStep !is RegisterAddressPageFragment }
        val vehicle = wizard.currentStep as RegisterVehiclePageFragment
        app.waitUntil { vehicle.carManufacturerSpinner.adapter != null }
        for (spinner in listOf(vehicle.carManufacturerSpinner, vehicle.requireView().findViewById<MaterialSpinnerView>(R.id.vehicle_year_spinner))) {
            spinner.setSelection(1)
            spinner.onItemClickListener.onItemClick(null, spinner, 1, 0)
        }
        vehicle.licensePlate.setText("1AB2345")
        wizardPage.nextButton.performClick()
        app.waitUntil { wizard.currentStep !is RegisterVehiclePageFragment }
        val payment = wizard.currentStep as RegisterPaymentPageFragment
        assertTrue(wizard.isLastStep)
        payment.nameOnCardText.setText("Jana Nova")
        payment.creditCardWidget.setCardNumber("4242424242424242")
        payment.creditCardWidget.setCvcCode("123")
        @Suppress("DEPRECATION") payment.creditCardWidget.setExpiryDate(12, 2030)
        wizardPage.nextButton.performClick()

        // the server made the customer (it waits for activation) and the app goes to the main screen to activate
        val main = app.follow(page, MainActivity::class.java)
        assertTrue(main.intent.getBooleanExtra("activation_needed", false))
        assertNotNull(app.backend.activationCode("jana@example.com"))
        val customer = app.backend.customer("jana@example.com")
        assertEquals("1AB2345", customer["customerCars"][0]["licensePlateNumber"].asText())
        assertTrue(customer["cards"].any { it["visibleNumber"]?.asText() == "12345678" })
    }

    /**
     * Under Adyen: a card that Adyen refuses (bad Luhn sum, past expiry) ends in its refusal and makes no customer;
     * the wizard is back on the step before the card, with its buttons, and a good card then registers.
     */
    @Test
    fun adyenRefusedCardReturnsToTheWizardAndAGoodCardRegisters() {
        app.backend.configure("INTERNAL_BILLING_SERVER", "internalBillingPaymentGateway", "ADYEN")
        app.backend.configure("INTERNAL_BILLING_SERVER", "clearingHousePaypageId", "test_client_key")
        val wizardPage = openWizard()
        // the pay-as-you-go plan asks the customer, the address, then the card through Adyen's drop-in
        val address = toAddressStep(wizardPage)
        fillAddress(address)
        wizardPage.nextButton.performClick()

        adyenCard(wizardPage, "4111111111111112", "2020")
        assertEquals(app.app().getString(R.string.error_type_INVALID_CREDIT_CARD_NUMBER),
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString())
        assertNull(app.backend.customer("jana@example.com"))
        app.waitUntil { address.billingAddressText.isShown && wizardPage.nextButton.isShown }
        wizardPage.nextButton.performClick()
        adyenCard(wizardPage, "4111111111111111", "2030")
        app.follow(wizardPage.requireActivity(), MainActivity::class.java)
        assertNotNull(app.backend.activationCode("jana@example.com"))
    }

    /** The shipping address is shown but optional (pay-as-you-go, no card); left empty, it does not hold the wizard. */
    @Test
    fun emptyOptionalShippingAddressPassesTheAddressStep() {
        app.backend.configure("APP_SERVER", "shippingSameAsBillingByDefault", "false")
        val wizardPage = openWizard()
        val wizard = wizardPage.wizard
        val address = toAddressStep(wizardPage)
        assertTrue(address.shippingAddressTextLine1.isShown)
        fillAddress(address)
        wizardPage.nextButton.performClick()
        app.idle()
        assertNull(findTextInputLayout(address.shippingAddressTextLine1)!!.error)
        app.waitUntil { wizard.currentStep !is RegisterAddressPageFragment }
    }

    /** Enters a card in the Adyen drop-in that the card step opens, submits it, and hands the results back to the wizard. */
    private fun adyenCard(wizardPage: RegisterPageFragment, number: String, year: String) {
        val page = wizardPage.requireActivity()
        val adyen = app.follow(page, AdyenPaymentPageActivity::class.java)
        val dropIn = app.follow(adyen, DropInActivity::class.java)
        val fields = dropIn.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        listOf("Jana Nova", number, "01", year, "737").forEachIndexed { i, text -> (fields.getChildAt(i) as EditText).setText(text) }
        (fields.getChildAt(fields.childCount - 1) as Button).performClick()
        // the drop-in's service (the app may have started the location service before it)
        val service = generateSequence { shadowOf(app.app()).nextStartedService }.first { it.component?.className == AdyenRegisterDropInService::class.java.name }
        Robolectric.buildService(AdyenRegisterDropInService::class.java, service).create().startCommand(0, 1)
        app.waitUntil { dropIn.isFinishing }
        app.deliverResult(adyen, shadowOf(adyen).nextStartedActivityForResult.intent, shadowOf(dropIn).resultCode, shadowOf(dropIn).resultIntent)
        app.deliverResult(page, shadowOf(page).nextStartedActivityForResult.intent, shadowOf(adyen).resultCode, shadowOf(adyen).resultIntent)
    }
}
