package com.zalvadex.mobile.android.driver.mvvm.feature.notifications

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.zalvadex.mobile.core.client.UserRequestedEventsApi
import com.zalvadex.mobile.core.client.UsersApiService
import com.zalvadex.mobile.core.client.jackson.JacksonConverterFactory
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.app.notification.NotificationMobileType
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** Job 69: a signed-in driver's notification preferences, read from and saved to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationPreferencesTest {

    private val backend = Backend.start()

    @After
    fun stop() = backend.stop()

    private fun signedInService(): UserRequestedEventServiceImpl {
        backend.seedCustomer("driver@example.com", "Secret123!")
        val jar = object : CookieJar {
            val cookies = mutableListOf<Cookie>()
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                this.cookies.addAll(cookies)
            }
            override fun loadForRequest(url: HttpUrl): List<Cookie> = cookies
        }
        val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        val retrofit = Retrofit.Builder().baseUrl("http://" + backend.hostPort() + "/apiServer/")
            .client(OkHttpClient.Builder().cookieJar(jar).build())
            .addConverterFactory(JacksonConverterFactory(mapper)).build()
        assertTrue(retrofit.create(UsersApiService::class.java).loginDriver("driver@example.com", "Secret123!", "false").execute().body()!!.isSuccess)
        return UserRequestedEventServiceImpl(retrofit.create(UserRequestedEventsApi::class.java))
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("no answer from the backend in 10 s", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun changedPreferenceIsSavedAndReadBack() {
        val service = signedInService()
        val vm = NotificationsPageVM(service, ApplicationProvider.getApplicationContext(), ConfigurationManager())
        waitFor { vm.events.value.isNotEmpty() && !vm.loadingFlow.value }
        // The stand-in starts each event with e-mail and app push on, SMS off.
        val first = vm.events.value.first()
        assertTrue(first.email)
        assertEquals(NotificationMobileType.Push, first.mobile)

        // Leaving the settings view of an edited event saves the list with that event replaced.
        vm.notificationConfig = first.copy(email = false, mobile = NotificationMobileType.Both)
        BackPressAction(vm, {}, mutableStateOf(true)).invoke()
        waitFor { vm.events.value.first().mobile == NotificationMobileType.Both && !vm.loadingFlow.value }

        val stored = runBlocking { service.findUserRequestedEvents() }.data!!.first { it.stationEventType == first.stationEventType }
        assertFalse(stored.isEmail)
        assertTrue(stored.isSms && stored.isCellApp)
    }
}
