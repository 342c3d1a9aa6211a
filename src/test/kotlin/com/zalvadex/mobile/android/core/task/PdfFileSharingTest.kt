package com.zalvadex.mobile.android.core.task

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import app.map.DispatchingCallback
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.activity.MyStatementsPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Job 87: a statement's PDF is downloaded into a file the app shares through its FileProvider, and opened for viewing. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class PdfFileSharingTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun aStatementPdfIsSavedAndOpenedThroughTheFileProvider() {
        app.backend.seedCustomer("driver@example.com", "Secret123!")
        app.backend.seedCharge("driver@example.com", 30)
        val main = app.startApp(MainActivity::class.java)
        main.systemServiceLocator!!.authenticationService.login("driver@example.com", "Secret123!", true, null)
        app.waitUntil { main.systemServiceLocator!!.authenticationService.userAccount.isLoggedIn }
        val page = app.open(Intent(app.app(), MyStatementsPageActivity::class.java)) as MyStatementsPageActivity
        app.waitUntil { page.statementAdapter.statements.isNotEmpty() }

        DispatchingCallback(page, 14).onItemClick(0)
        app.waitUntil { shadowOf(page).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        val file = FileProvider.getUriForFile(page, page.getString(R.string.app_file_provider_authority), File(page.cacheDir, "statement.pdf"))
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))

        app.waitUntil { shadowOf(page).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val viewer = shadowOf(page).nextStartedActivity
        assertEquals(file, viewer.data)
        assertEquals("application/pdf", viewer.type)
        assertTrue(viewer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val bytes = page.contentResolver.openInputStream(file)!!.use { it.readBytes() }
        assertEquals("%PDF", String(bytes, 0, 4))
    }
}
