package com.zalvadex.mobile.android.driver.activity

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.databinding.FragmentLoginPageBinding
import com.zalvadex.mobile.android.driver.fragment.RegisterPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterAddressPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCustomerPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPlansPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.view.BillingPlanSliderView
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Job 15: the registration wizard, from the login page's sign-up link through its steps. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class RegistrationJobTest {
    @get:Rule val app = AppRule()

    @Test
    fun wizardRegistersANewCustomer() {
        val login = app.follow(app.startApp(MainActivity::class.java), LoginPageActivity::class.java)
        val form = (login.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment).binding as FragmentLoginPageBinding
        form.registerButton.performClick()
        val page = app.follow(login, RegisterPageActivity::class.java)
        val wizardPage = page.supportFragmentManager.fragments.filterIsInstance<RegisterPageFragment>().single()
        val wizard = wizardPage.wizard
        app.idle()
        // the plan step comes first (the server picks the country) and shows the plans of the country's currency
        val plans = wizard.currentStep as RegisterPlansPageFragment
        assertEquals(1, wizard.viewPager.adapter!!.count)
        app.waitUntil { plans.sliderLayout.sliderAdapter.sliders.isNotEmpty() }
        assertEquals(listOf("PAYG", "FLAT"), plans.sliderLayout.sliderAdapter.sliders.map { (it as BillingPlanSliderView).billingPlan.planCode })
        wizardPage.nextButton.performClick()
        app.idle()

        val customer = wizard.currentStep as RegisterCustomerPageFragment
        customer.firstNameText.setText("Jana")
        customer.lastNameText.setText("Nova")
        customer.mobilePhoneText.setText("+420777123456")
        customer.emailText.setText("jana@example.com")
        customer.passwordText.setText("Secret123!")
        customer.retypePasswordText.setText("Secret123!")
        customer.agreementCheckBox.isChecked = true
        wizardPage.nextButton.performClick()
        app.waitUntil { wizard.currentStep !is RegisterCustomerPageFragment }
        // the plan needs no card or vehicle: the address step follows
        assertTrue(wizard.currentStep is RegisterAddressPageFragment)
    }
}
