package com.zalvadex.mobile.android.driver.activity

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.view.BillingPlanSliderView
import com.zalvadex.mobile.android.driver.view.CustomerContractSliderView
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto
import com.zalvadex.mobile.libraries.model.api.enums.ContractStatus
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

/** The account page's wallet top-up, a plan swap, and the contract's price table. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class AccountPagesTest {
    @get:Rule
    val app = AppRule()

    /** Logs a seeded driver paying in the currency in on the login page that opens over the main screen. */
    private fun logIn(currency: String) {
        app.backend.seedCustomer("driver@example.com", "Secret123!", currency)
        val login = app.follow(app.startApp(MainActivity::class.java), LoginPageActivity::class.java)
        val vm = (login.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment).requireViewModel()
        vm.emailField.value.value = "driver@example.com"
        vm.passwordField.value.value = "Secret123!"
        vm.attemptLogin()
        app.waitUntil { login.isFinishing }
    }

    /** The account page as the profile menu opens it, once its contracts are shown. */
    private fun openAccount(): AccountPageActivity {
        val page = app.open(Intent(app.app(), AccountPageActivity::class.java)) as AccountPageActivity
        app.waitUntil { page.sliderLayout.slideCount > 0 }
        return page
    }

    /** Taps the page's top-up, once it shows, and types the amount into the dialog it opens. */
    private fun typeTopUp(page: AccountPageActivity, amount: String): Dialog {
        app.waitUntil { page.topUpButton.visibility == View.VISIBLE }
        page.topUpButton.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dialog_input).setText(amount)
        return dialog
    }

    /** Confirms the question the page asks, once it shows. */
    private fun confirm() {
        // (the progress dialog between has no buttons)
        app.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.visibility == View.VISIBLE }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun prepaidWalletIsToppedUp() {
        logIn("EUR")
        val page = openAccount()
        val billing = page.serviceLocator.customerBillingAccountService
        val amount = typeTopUp(page, "200")
        val before = billing.wallet.accountBalance!!
        amount.findViewById<View>(R.id.dialog_positive).performClick()
        confirm()
        app.waitUntil { billing.wallet.accountBalance?.compareTo(before + BigDecimal(200)) == 0 }
    }

    @Test
    fun prepaidDriverSeesTheAutoChargeSettings() {
        logIn("EUR")
        val page = openAccount()
        app.waitUntil { page.topUpButton.visibility == View.VISIBLE }
        assertTrue(page.autoChargeSwitch.isShown)
    }

    @Test
    fun topUpOutsideTheConfiguredRangeIsNotConfirmed() {
        app.backend.configure("INTERNAL_BILLING_SERVER", "billingMinTopAmount", "10")
        app.backend.configure("INTERNAL_BILLING_SERVER", "billingMaxTopAmount", "500")
        logIn("EUR")
        val amount = typeTopUp(openAccount(), "1000")
        amount.findViewById<View>(R.id.dialog_positive).performClick()
        app.idle()
        // no confirmation follows the amount's dialog
        assertSame(amount, ShadowDialog.getLatestDialog())
    }

    /** An amount typed with a decimal comma is taken as the listener reads it, not refused or crashed on. */
    @Test
    fun topUpTypedWithADecimalCommaIsToppedUp() {
        app.backend.configure("INTERNAL_BILLING_SERVER", "billingMinTopAmount", "10")
        app.backend.configure("INTERNAL_BILLING_SERVER", "billingMaxTopAmount", "500")
        logIn("EUR")
        val page = openAccount()
        val billing = page.serviceLocator.customerBillingAccountService
        val amount = typeTopUp(page, "12,5")
        val before = billing.wallet.accountBalance!!
        val topUp = amount.findViewById<View>(R.id.dialog_positive)
        assertTrue(topUp.isEnabled)
        topUp.performClick()
        confirm()
        app.waitUntil { billing.wallet.accountBalance?.compareTo(before + BigDecimal("12.5")) == 0 }
    }

    /** An account holder on a post-paid plan sees the monthly limit's editor and the save that keeps it. */
    @Test
    fun postPaidDriverIsOfferedSaveForTheMonthlyLimit() {
        logIn("CZK")
        val page = openAccount()
        app.waitUntil { page.limitsSettingsContainer.visibility == View.VISIBLE }
        assertTrue(shadowOf(page).optionsMenu.findItem(R.id.save_menu_button).isVisible)
    }

    @Test
    fun planIsSwapped() {
        app.backend.configure("DRIVER_PORTAL", "allowDriverSwapPlan", "true")
        logIn("CZK")
        val account = openAccount()
        app.waitUntil { account.swapButton.visibility == View.VISIBLE }
        account.swapButton.performClick()
        val page = app.follow(account, AvailableBillingPlanSubscriptionActivity::class.java)
        app.waitUntil { page.sliderLayout.slideCount > 0 }
        val plans = page.sliderLayout.sliderAdapter.sliders.map { (it as BillingPlanSliderView).billingPlan.id }
        page.sliderLayout.setCurrentPosition(plans.indexOf(202L), false)
        app.idle()
        shadowOf(page).clickMenuItem(R.id.save_menu_button)
        // the current plan has no exit fee: the swap is confirmed at once
        confirm()
        // the server's answer adds the new contract
        app.waitUntil { page.driverServiceLocator2.billingPlanService.customerContracts.orEmpty().any { it.billingPlanId == 202L } }

        val swapped = openAccount()
        app.waitUntil {
            (swapped.serviceLocator.customerBillingAccountService.contracts as List<BillingCustomerContractDto>?).orEmpty()
                .any { it.billingPlanId == 202L && it.contractStatus == ContractStatus.ACTIVE }
        }
    }

    @Test
    fun contractPriceTableListsThePlansPrices() {
        logIn("CZK")
        val account = openAccount()
        app.waitUntil { (account.sliderLayout.currentSlider as CustomerContractSliderView).pricing.binding.detailsButton.isShown }
        (account.sliderLayout.currentSlider as CustomerContractSliderView).pricing.binding.detailsButton.performClick()
        val page = app.follow(account, PricingDetailsActivity::class.java)
        val rows = page.binding.linearLayout
        // a row per connector type of the plan, each with its price
        assertTrue(rows.childCount > 0)
        for (i in 0 until rows.childCount) {
            assertNotEquals(page.getString(R.string.price_free), rows.getChildAt(i).findViewById<TextView>(R.id.price_val).text.toString())
        }
    }
}
