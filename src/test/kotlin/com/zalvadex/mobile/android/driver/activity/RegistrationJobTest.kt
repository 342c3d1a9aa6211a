package com.zalvadex.mobile.android.driver.activity

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.databinding.FragmentLoginPageBinding
import com.zalvadex.mobile.android.driver.fragment.RegisterPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPlansPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Job 15: the registration wizard opens from the login page's sign-up link on the plan step and stays open: no step is built past a required step that is not completed. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class RegistrationJobTest {
    @get:Rule val app = AppRule()

    @Test
    fun wizardOpensOnThePlanStepAndStaysOpen() {
        val login = app.follow(app.startApp(MainActivity::class.java), LoginPageActivity::class.java)
        val form = (login.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment).binding as FragmentLoginPageBinding
        form.registerButton.performClick()
        val page = app.follow(login, RegisterPageActivity::class.java)
        val wizard = page.supportFragmentManager.fragments.filterIsInstance<RegisterPageFragment>().single().wizard
        app.idle()
        assertTrue(wizard.currentStep is RegisterPlansPageFragment)
        assertEquals(1, wizard.viewPager.adapter!!.count)
        assertFalse(page.isFinishing)
    }
}
