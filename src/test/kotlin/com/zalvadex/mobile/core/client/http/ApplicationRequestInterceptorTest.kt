/*
 * Each test builds the interceptor by hand and runs it against a MockWebServer on loopback. The
 * setup chain is an encrypted storage with a fresh Tink AES256-GCM keyset, preferences that point
 * the API server URL at that server, a session cookie manager installed as the default
 * CookieHandler, and an OkHttp client carrying the interceptor. Response events reach the Heard
 * subscriber on an MBassador bus, while app events go through EventsWrapper, whose flow one test
 * collects. Setup order matters: the server must be started before its port is read, and Tink's
 * AEAD config must be registered before the keyset is generated.
 */
package com.zalvadex.mobile.core.client.http

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService
import com.zalvadex.mobile.android.driver.activity.DriverConsentUpdateActivity
import com.zalvadex.mobile.android.driver.event.ApplicationOfflineEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper
import com.zalvadex.mobile.core.event.HttpResponseEvent
import com.zalvadex.mobile.core.model.HttpResponseEventType
import com.zalvadex.mobile.core.model.api.user.SimpleUserDto
import com.zalvadex.mobile.core.service.AndroidEncryptedStorage
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.MBassadorEventService
import com.zalvadex.mobile.core.service.MustApproveConsentsHelper
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.aead.AeadConfig
import java.io.IOException
import java.net.CookieHandler
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.engio.mbassy.bus.config.BusConfiguration
import net.engio.mbassy.bus.config.Feature
import net.engio.mbassy.listener.Handler
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's request interceptor, built as the network module builds it, against a loopback server: the session
 * cookies go to the app's server only, its 401 and session-limit answers and a consent demand become the app's
 * events, and an unreachable server makes the app offline.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApplicationRequestInterceptorTest {

    class Heard {
        val types = mutableListOf<HttpResponseEventType>()

        @Handler
        fun on(event: HttpResponseEvent) {
            types.add(event.type)
        }
    }

    private val server = MockWebServer()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Built with MBassador's synchronous publication, asynchronous handler invocation and
     * asynchronous dispatch features.
     */
    private val bus = MBassadorEventService<Any>(BusConfiguration().addFeature(Feature.SyncPubSub.Default())
        .addFeature(Feature.AsynchronousHandlerInvocation.Default()).addFeature(Feature.AsynchronousMessageDispatch.Default()))
    private val heard = Heard()
    /**
     * Shared with the consents helper; only the consent test gives it a user.
     */
    private val userAccount = UserAccount()
    /**
     * Its flow is what the offline test collects for app events such as ApplicationOfflineEvent.
     */
    private val eventsWrapper = EventsWrapper(bus, Dispatchers.Unconfined)
    /**
     * lateinit because both are built in connect(), after the server's port is known.
     */
    private lateinit var cookies: JEESessionCookieManager
    private lateinit var client: OkHttpClient

    @Before
    fun connect() {
        server.start()
        val host = "127.0.0.1:" + server.port
        // Registers Tink's AEAD key managers, which generating the AES256_GCM keyset below needs.
        AeadConfig.register()
        val storage = AndroidEncryptedStorage()
        // A new key per test, so nothing encrypted in one test can be read in another.
        storage.keysetHandle = KeysetHandle.generateNew(KeyTemplates.get("AES256_GCM"))
        storage.sharedPreferences = context.getSharedPreferences("secure", Context.MODE_PRIVATE)
        val preferences = AndroidSystemPreferencesService(context, bus, storage)
        // commit() writes synchronously, so the URL is stored before any request is made.
        preferences.preferences.edit().putString("api_server_url_pref", host).commit()
        cookies = JEESessionCookieManager()
        cookies.baseUrl = host
        cookies.encrypter = storage
        cookies.preferences = preferences
        // Process-wide default, replacing any earlier one.
        CookieHandler.setDefault(cookies)
        val apiService = ApiService(context, bus)
        apiService.systemPreferencesService = preferences
        val consents = MustApproveConsentsHelper(context, ConfigurationManager(), AndroidApplicationDisplayFactory(context), userAccount)
        // Added as an application interceptor, so OkHttp runs it once per call, before its own
        // network handling.
        client = OkHttpClient.Builder()
            .addInterceptor(ApplicationRequestInterceptor(eventsWrapper, bus, preferences, apiService, consents)).build()
        // Subscribed last, so only the responses to the tests' own calls are recorded.
        bus.subscribe(heard)
    }

    @After
    fun disconnect() {
        server.shutdown()
    }

    private fun appUrl(path: String) = "http://127.0.0.1:" + server.port + path

    /**
     * execute() runs the call synchronously; close() releases the body, which no test reads.
     */
    private fun call(url: String) = client.newCall(Request.Builder().url(url).build()).execute().close()

    @Test
    fun theSessionCookiesGoToTheAppsServerOnly() {
        // Stores two cookies as a login answer would set them: JSESSIONID under /apiServer and the
        // remember-me cookie under /.
        cookies.put(URI.create(appUrl("/apiServer/j_spring_security_check_driver")),
            mapOf("Set-Cookie" to listOf("JSESSIONID=abc; Path=/apiServer", "SPRING_SECURITY_REMEMBER_ME_COOKIE=xyz; Path=/")))
        // One queued answer per call below; MockWebServer serves them in order.
        server.enqueue(MockResponse().setBody("{\"success\":true}"))
        server.enqueue(MockResponse().setBody("{\"success\":true}"))

        call(appUrl("/apiServer/secured/findCustomerDetail"))
        // Same server and port under the name localhost, which differs from the baseUrl host.
        call("http://localhost:" + server.port + "/tiles/1")

        val toServer = server.takeRequest()
        // Both cookies in one header joined by "; " in stored order, which the exact match depends
        // on.
        assertEquals("JSESSIONID=abc; SPRING_SECURITY_REMEMBER_ME_COOKIE=xyz", toServer.getHeader("Cookie"))
        assertEquals("None", toServer.getHeader("X-JSON-TYPES"))
        // takeRequest returns requests in arrival order, so this is the localhost call.
        val elsewhere = server.takeRequest()
        assertNull(elsewhere.getHeader("Cookie"))
        assertNull(elsewhere.getHeader("X-JSON-TYPES"))
    }

    @Test
    fun unauthorizedAndSessionLimitAnswersBecomeTheirEvents() {
        cookies.put(URI.create(appUrl("/apiServer/login")),
            mapOf("Set-Cookie" to listOf("SPRING_SECURITY_REMEMBER_ME_COOKIE=xyz; Path=/")))
        server.enqueue(MockResponse().setBody("{\"success\":true}"))
        // Second answer is a 401; the third is a 200 whose X-DELETE-REMEMBER-COOKIE header, not
        // its status, is what should make the session-limit event.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setHeader("X-DELETE-REMEMBER-COOKIE", "ALL").setBody("{\"success\":true}"))

        repeat(3) { call(appUrl("/apiServer/secured/findCustomerDetail")) }

        // A plain success is also reported, so there is one event per call, in call order.
        assertEquals(listOf(HttpResponseEventType.OK_RESPONSE, HttpResponseEventType.UNAUTHORIZED_RESPONSE,
            HttpResponseEventType.EXCEEDED_MULTIPLE_SESSIONS_LIMIT_RESPONSE), heard.types)
        // The session-limit answer must also have removed the stored remember-me cookie.
        assertNull(cookies.getRememberMeCookie())
    }

    @Test
    fun aConsentDemandOpensTheConsentScreenOfALoggedInDriver() {
        // Gives the account a user, so the driver counts as logged in for the consent helper.
        userAccount.setUser(SimpleUserDto(), false)
        // A 403 whose errors list carries the consent code.
        server.enqueue(MockResponse().setResponseCode(403).setBody("{\"errors\":[\"DRIVER_MUST_APPROVE_CONSENTS\"],\"success\":false}"))

        call(appUrl("/apiServer/secured/findCustomerDetail"))

        // The bus still hears a plain forbidden event; opening the consent screen comes on top of
        // it.
        assertEquals(listOf(HttpResponseEventType.FORBIDDEN_RESPONSE), heard.types)
        // Robolectric records activities started from the application, so the consent screen shows
        // up here.
        val opened = shadowOf(context as Application).nextStartedActivity
        assertEquals(DriverConsentUpdateActivity::class.java.name, opened.component!!.className)
    }

    @Test
    fun anUnreachableServerMakesTheAppOffline() {
        val emitted = mutableListOf<Any>()
        // Launched before the call with Unconfined, so collection has begun when the failing
        // request emits.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { eventsWrapper.flow.collect { emitted.add(it) } }
        // With the server closed the connection fails and execute() throws the IOException caught
        // below.
        server.shutdown()

        try {
            call(appUrl("/apiServer/public/saveIssueDto")) // a request without retries
        } catch (expected: IOException) {
        }

        // Cancelled so the collecting coroutine does not outlive the test.
        collector.cancel()
        // A failed connection is reported on the bus as NOT_FOUND_RESPONSE.
        assertEquals(listOf(HttpResponseEventType.NOT_FOUND_RESPONSE), heard.types)
        // single() also fails if more than one app event was emitted.
        assertTrue(emitted.single() is ApplicationOfflineEvent)
    }
}
