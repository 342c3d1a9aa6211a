/*
 * An invited member's sign-up is driven from the mailed link. The backend seeds a manager and
 * issues an invitation token for the member's e-mail, and the app is started on the main screen.
 * The link carrying that token is then opened, and the registration page it leads to is filled and
 * saved. The test only passes if the page closes and the next activity started is the login page.
 */
package com.zalvadex.mobile.android.driver.activity

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.fakes.RoboMenuItem

/** An invited member opens the mailed link, sets names and a password, and is sent to log in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class InvitedMemberJobTest {
    @get:Rule val app = AppRule()

    @Test
    fun invitedMemberSignsUpFromTheLink() {
        app.backend.seedCustomer("manager@example.com", "Secret123!")
        val token = app.backend.inviteMember("manager@example.com", "member@example.com")
        app.startApp(MainActivity::class.java)
        // The intent names MainActivity as its target, so the registration page is reached only
        // through the main screen's handling of the activateInvitedUser and tokenid parameters.
        app.open(Intent(Intent.ACTION_VIEW, Uri.parse("cezdriver://app?activateInvitedUser=1&tokenid=$token"), app.app(), MainActivity::class.java))
        val page = app.follow(app.top()!!, RegisterInvitedMemberPageActivity::class.java)
        val email = page.findViewById<TextView>(R.id.activity_register_invited_member_email_text)
        // The test never types the e-mail, so its appearance shows that the page fetched the
        // invitation for this token.
        app.waitUntil { email.text.toString() == "member@example.com" }
        page.findViewById<TextView>(R.id.activity_register_invited_member_first_name_text).text = "Eva"
        page.findViewById<TextView>(R.id.activity_register_invited_member_last_name_text).text = "Member"
        page.findViewById<TextView>(R.id.activity_register_invited_member_password_text).text = "Member123!"
        page.findViewById<TextView>(R.id.activity_register_invited_member_retype_password_text).text = "Member123!"
        // The save action is run by calling onOptionsItemSelected directly with a RoboMenuItem
        // carrying the save id, without the options menu being shown.
        page.onOptionsItemSelected(RoboMenuItem(R.id.save_menu_button))
        app.waitUntil { page.isFinishing }
        // The login page is checked as the next activity the application started, not as a shown
        // screen.
        assertEquals(LoginPageActivity::class.java.name, shadowOf(app.app()).nextStartedActivity.component?.className)
    }
}
