/*
 * Renders two kit composables alone, in a compose rule on Robolectric with a bare Application, and
 * drives them through the semantics tree. One test covers ActivationView's texts and its resend
 * action. The other covers a box carrying pullRefresh, where a counter records each refresh. Texts
 * are looked up through the string resources, so the tests follow whatever the resources hold.
 */
package com.zalvadex.mobile.libraries.compose.ui

import android.app.Application
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import com.zalvadex.mobile.libraries.compose.ui.pullrefresh.pullRefresh
import com.zalvadex.mobile.libraries.compose.ui.pullrefresh.rememberPullRefreshState
import com.zalvadex.mobile.libraries.compose.ui.view.activation.ActivationView
import com.zalvadex.mobile.android.cez.driver.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KitComposeTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Reads from the test application's resources so lookups match the rendered text.
     */
    private fun text(id: Int) = ApplicationProvider.getApplicationContext<Application>().getString(id)

    @Test
    fun activationViewShowsTheMailMessageAndResendsOnlyWhileEnabled() {
        var resent = 0
        // A compose state, so changing it recomposes ActivationView with the new enabled flag.
        val enabled = mutableStateOf(true)
        compose.setContent {
            ActivationView(
                modifier = Modifier.fillMaxSize(), codeText = "", enabled = enabled.value,
                onValueChanged = {}, actionDone = {}, resendCode = { resent++ },
                hint = null, checked = true, style = R.string.fragment_activation_activation_code
            )
        }
        compose.onNodeWithText(text(R.string.fragment_activation_title)).assertIsDisplayed()
        compose.onNodeWithText(text(R.string.fragment_activation_message_email)).assertIsDisplayed()
        compose.onNodeWithText(text(R.string.fragment_activation_resend_activation)).performClick()
        // One click while enabled has called resendCode once.
        assertEquals(1, resent)
        enabled.value = false
        // onNodeWithText throws if the node is gone, so the resend text must stay on screen while
        // disabled.
        compose.onNodeWithText(text(R.string.fragment_activation_resend_activation)).performClick()
        // The disabled click must leave the count at 1.
        assertEquals(1, resent)
    }

    @Test
    fun pullRefreshRunsOnRefreshOnlyWhenPulledPastTheThreshold() {
        var refreshed = 0
        compose.setContent {
            // refreshing stays false, so the counter alone shows whether a pull triggered a
            // refresh.
            val state = rememberPullRefreshState(refreshing = false, onRefresh = { refreshed++ })
            // verticalScroll makes the swipe a scroll whose overscroll reaches the pullRefresh
            // modifier placed outside it.
            Box(Modifier.fillMaxSize().pullRefresh(state).verticalScroll(rememberScrollState()).testTag("list")) {
                Text("content")
            }
        }
        // A short pull (half of it counts) stays under the 80dp threshold.
        compose.onNodeWithTag("list").performTouchInput { swipeDown(startY = top, endY = top + 60f) }
        // runOnIdle checks only after the gesture and any recomposition have settled.
        compose.runOnIdle { assertEquals(0, refreshed) }
        // A pull over the whole height of the box, far longer than the first, so onRefresh runs
        // once.
        compose.onNodeWithTag("list").performTouchInput { swipeDown(startY = top, endY = bottom) }
        compose.runOnIdle { assertEquals(1, refreshed) }
    }
}
