/*
 * Supplies the app-wide singletons: encrypted storage, location, network, push token, display, the
 * event bus and an image loader. The module is built with a Context, and every provider that needs
 * one gets it through provideAppContext. The event bus sends failed publications to Crashlytics.
 * The image loader's HTTP client runs each request through ApplicationRequestInterceptor, which
 * takes the event bus, preferences, API service and consent helper from the graph.
 */
package com.zalvadex.mobile.android.driver.config

import android.content.Context
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.service.AndroidFirabaseTokenService
import com.zalvadex.mobile.android.core.service.AndroidNetworkService
import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService
import com.zalvadex.mobile.android.core.service.location.AndroidLocationService
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper
import com.zalvadex.mobile.core.client.http.ApplicationRequestInterceptor
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.AppInitializationStatus
import com.zalvadex.mobile.core.service.AndroidEncryptedStorage
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.DataEncrypter
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.core.service.MBassadorEventService
import com.zalvadex.mobile.core.service.MustApproveConsentsHelper
import com.zalvadex.mobile.core.service.NetworkService
import com.zalvadex.mobile.core.service.SystemPreferencesService
import com.zalvadex.mobile.core.service.TokenService
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import dagger.Module
import dagger.Provides
import java.io.IOException
import java.security.GeneralSecurityException
import javax.inject.Singleton
import net.engio.mbassy.bus.MBassador
import net.engio.mbassy.bus.config.BusConfiguration
import net.engio.mbassy.bus.config.Feature
import net.engio.mbassy.bus.error.PublicationError
import okhttp3.OkHttpClient

@Module
open class BaseModule(val context: Context) {

    /**
     * Not scoped, but it always returns the constructor's context, so every consumer gets the same
     * object.
     */
    @Provides
    fun provideAppContext(): Context = context

    /**
     * Open, so a subclass of the module can supply its own encrypter. Singleton, so the keyset is
     * loaded once per component.
     */
    @Provides
    @Singleton
    open fun provideDataEncrypter(): DataEncrypter {
        val context = this.context
        val storage = AndroidEncryptedStorage()
        try {
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
            storage.sharedPreferences = context.getSharedPreferences("drclrhssp", 0)
            // Keyset backing the encrypted storage, kept in its own preferences file
            val builder = AndroidKeysetManager.Builder()
            builder.withSharedPref(context.applicationContext, "drclrhssp_keyset", "drclrhssp_keyset")
            builder.withKeyTemplate(KeyTemplates.get("AES256_GCM"))
            // build() reads the keyset from the preferences file named above, or generates a new
            // AES256_GCM keyset and stores it there if none exists.
            storage.keysetHandle = builder.build().keysetHandle
            // Runs last, after both the preferences and the keyset handle are set on the storage.
            storage.migrateLegacyKeys(context)
            return storage
        } catch (e: GeneralSecurityException) {
            // Crypto and I/O failures are rethrown as unchecked exceptions, so the graph fails to
            // provide the encrypter instead of handing out a half-built one.
            throw IllegalArgumentException(e)
        } catch (e: IOException) {
            throw IllegalArgumentException(e)
        }
    }

    @Provides
    @Singleton
    fun provideLocationService(context: Context, eventService: MBassador<Any>): LocationService =
        AndroidLocationService(context, eventService)

    @Provides
    @Singleton
    fun provideNetworkService(context: Context, eventService: MBassador<Any>): NetworkService =
        AndroidNetworkService(context, eventService)

    @Provides
    @Singleton
    fun provideTokenService(context: Context): TokenService {
        val service = AndroidFirabaseTokenService()
        // Token preferences use a file named after the service class, separate from the encrypted
        // storage file.
        service.preferences = context.applicationContext
            .getSharedPreferences(AndroidFirabaseTokenService::class.java.name, 0)
        return service
    }

    @Provides
    @Singleton
    fun provideDisplayFactory(context: Context): ApplicationDisplayFactory =
        AndroidApplicationDisplayFactory(context)

    @Provides
    @Singleton
    fun providePreparationStatus(): AppInitializationStatus = AppInitializationStatus()

    /**
     * Publication errors go to reportPublicationError. Besides synchronous publish, the bus
     * enables asynchronous handler invocation and asynchronous dispatch, so handlers may run off
     * the publishing thread.
     */
    @Provides
    @Singleton
    fun provideEventService(): MBassador<Event<*>> = MBassadorEventService(
        BusConfiguration()
            .addPublicationErrorHandler { error -> reportPublicationError(error) }
            .addFeature(Feature.SyncPubSub.Default())
            .addFeature(Feature.AsynchronousHandlerInvocation.Default())
            .addFeature(Feature.AsynchronousMessageDispatch.Default())
    )

    @Provides
    @Singleton
    fun providePicasso(
        context: Context,
        eventService: MBassador<Event<*>>,
        apiService: ApiService,
        preferencesService: SystemPreferencesService,
        eventsWrapper: EventsWrapper,
        mustApproveConsentsHelper: MustApproveConsentsHelper
    ): Picasso {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        val interceptor = ApplicationRequestInterceptor(
            eventsWrapper,
            eventService,
            preferencesService,
            apiService,
            mustApproveConsentsHelper
        )
        // Image downloads set this flag so the interceptor skips its cookie handling.
        interceptor.skipCookieHandling = true
        builder.addInterceptor(interceptor)
        // Assumes the bound preferences service is an AndroidSystemPreferencesService; any other
        // implementation makes this cast throw. The SSL flag is read only once, when the singleton
        // is built.
        if ((preferencesService as AndroidSystemPreferencesService).isSslEnabled) {
            ApiService.applyTlsSettings(builder)
        }
        val client: OkHttpClient = builder.build()

        // Picasso downloads through this client, so image requests pass through the interceptor
        // and any TLS settings applied above.
        return Picasso.Builder(context)
                .downloader(OkHttp3Downloader(client))
                .build()
    }

    companion object {
        @JvmStatic
        fun reportPublicationError(error: PublicationError) {
            // Errors without a cause are dropped and never recorded.
            val cause = error.cause ?: return
            FirebaseCrashlytics.getInstance().recordException(cause)
        }
    }
}
