/*
 * Builds the app's HTTP stack as dependency-injection providers. provideHttpClient makes an
 * OkHttpClient with timeouts, a cookie jar over the process-wide cookie handler, three
 * interceptors and a TLS or cleartext connection policy. provideRetrofitClient binds that client
 * to a base URL read from preferences and to a Jackson converter. Each API provider then asks that
 * Retrofit for its interface, so all APIs share one client, cookie store, mapper and base URL. The
 * SSL flag on AndroidSystemPreferencesService is read by both the client and the Retrofit
 * provider, which keeps the URL scheme and the allowed connection specs in step.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik.TormeVikApi
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper
import com.zalvadex.mobile.core.client.BannersApiService
import com.zalvadex.mobile.core.client.InitialLoadingApi
import com.zalvadex.mobile.core.client.InvoiceApi
import com.zalvadex.mobile.core.client.KotlinBillingPlansApi
import com.zalvadex.mobile.core.client.KotlinLandmarksApiService
import com.zalvadex.mobile.core.client.KotlinPlacesApi
import com.zalvadex.mobile.core.client.KotlinSitesApiService
import com.zalvadex.mobile.core.client.KotlinSocketsApi
import com.zalvadex.mobile.core.client.KotlinStationsApiService
import com.zalvadex.mobile.core.client.StationListApi
import com.zalvadex.mobile.core.client.UserActivationApi
import com.zalvadex.mobile.core.client.UserRequestedEventsApi
import com.zalvadex.mobile.core.client.http.AcceptLanguageHeaderInterceptor
import com.zalvadex.mobile.core.client.http.ApplicationRequestInterceptor
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager
import com.zalvadex.mobile.core.client.http.TimeoutInterceptor
import com.zalvadex.mobile.core.client.jackson.BillingPlanProductTariffKeyDeserializer
import com.zalvadex.mobile.core.client.jackson.JacksonConverterFactory
import com.zalvadex.mobile.core.model.api.billing.BillingPlanProductTariffKey
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.MustApproveConsentsHelper
import com.zalvadex.mobile.core.service.SystemPreferencesService
import com.zalvadex.mobile.core.service.desser.DREnumSetDesser
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.Version
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import dagger.Module
import dagger.Provides
import java.net.CookieHandler
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import javax.net.ssl.SSLException
import net.engio.mbassy.bus.MBassador
import okhttp3.ConnectionSpec
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import org.apache.http.conn.ssl.AbstractVerifier
import org.apache.http.conn.ssl.X509HostnameVerifier
import retrofit2.Retrofit

@Module
class NetworkModule {
    /**
     * Resolves the base URL from preferences, then attaches the Jackson converter and the injected
     * client; the URL is fixed inside the built Retrofit, so later preference changes do not reach
     * an instance already built.
     */
    @Singleton
    @Provides
    fun provideRetrofitClient(
        preferencesService: SystemPreferencesService,
        httpClient: OkHttpClient,
    ): Retrofit {

        val retrofit = Retrofit.Builder()
        // Throws ClassCastException if the injected preferences service is any other
        // implementation; the flag only picks the scheme prefix, leaving %s for the host.
        val scheme = if ((preferencesService as AndroidSystemPreferencesService).isSslEnabled) {
            "https://%s"
        } else {
            "http://%s"
        }

        var url = String.format(
            scheme,
            preferencesService.preferences.getString(
                "api_server_url_pref",
                preferencesService.context.getString(R.string.d_api_base_url)
            )
        )

        // Read and cleaned even when the custom-URL switch is off: trim drops leading and trailing
        // characters up to space, then every remaining whitespace run is removed, so " my host "
        // becomes "myhost"; the !! throws if the lookup yields null.
        val urlPlain = preferencesService.preferences.getString(
            "api_server_custom_url_pref",
            preferencesService.context.getString(R.string.d_api_base_url)
        )!!
            .trim { it <= ' ' }
            .replace("\\s+".toRegex(), "")
        // When the switch is on, the custom value replaces the standard one but keeps the same
        // SSL-driven scheme.
        if (preferencesService.preferences.getBoolean("api_server_use_custom_url_pref", false)) url = String.format(scheme, urlPlain)

        val retrofitClient = retrofit
            .baseUrl(String.format("%s/apiServer/", url))

        val mapper = ObjectMapper()
        // Map keys of type BillingPlanProductTariffKey go through a key deserializer that is
        // handed this same mapper, and EnumSet values go through DREnumSetDesser; both apply to
        // every API response read with this mapper.
        val module = SimpleModule("test", Version.unknownVersion())
        module.addKeyDeserializer(
            BillingPlanProductTariffKey::class.java,
            BillingPlanProductTariffKeyDeserializer(mapper)
        )
        module.addDeserializer(EnumSet::class.java, DREnumSetDesser())
        mapper.registerModule(module)

        // With getter, setter and is-getter detection off and field visibility set to ANY below,
        // JSON properties bind to fields of any visibility rather than to accessor methods.
        mapper.configure(MapperFeature.AUTO_DETECT_GETTERS, false)
        mapper.configure(MapperFeature.AUTO_DETECT_SETTERS, false)
        mapper.configure(MapperFeature.AUTO_DETECT_IS_GETTERS, false)
        // Unknown JSON properties are ignored, and unknown enum names read as null, so an
        // unrecognised value does not fail the whole response.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        mapper.configure(DeserializationFeature.EAGER_DESERIALIZER_FETCH, true)
        mapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true)
        // Null fields are left out of serialised request bodies.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)
        mapper.setVisibility(
            mapper.serializationConfig.defaultVisibilityChecker
                .withFieldVisibility(JsonAutoDetect.Visibility.ANY)
        )

        val converterFactory = JacksonConverterFactory(mapper)
        retrofitClient.addConverterFactory(converterFactory)

        // The injected client carries the cookies, interceptors and connection policy set up in
        // provideHttpClient.
        retrofitClient.client(httpClient)

        return retrofitClient.build()
    }


    /**
     * Precondition: CookieHandler's default must already be a JEESessionCookieManager, or the cast
     * on the first line throws; cookies received by this client are stored in that same manager
     * through JavaNetCookieJar.
     */
    @Singleton
    @Provides
    fun provideHttpClient(
        preferencesService: SystemPreferencesService,
        eventBus: MBassador<Any>,
        eventsWrapper: EventsWrapper,
        apiService: ApiService,
        mustApproveConsentsHelper: MustApproveConsentsHelper,
    ): OkHttpClient {
        val cookieManager = CookieHandler.getDefault() as JEESessionCookieManager
        // Connect timeout is 20 s, and write and read timeouts are 90 s each. On every request the
        // interceptors run in the order added: AcceptLanguageHeaderInterceptor, then
        // ApplicationRequestInterceptor, then TimeoutInterceptor.
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(20000, TimeUnit.MILLISECONDS)
            .writeTimeout(90000, TimeUnit.MILLISECONDS)
            .readTimeout(90000, TimeUnit.MILLISECONDS)
            .cookieJar(
                JavaNetCookieJar(
                    cookieManager
                )
            )

            .addInterceptor(AcceptLanguageHeaderInterceptor())
            .addInterceptor(
                ApplicationRequestInterceptor(
                    eventsWrapper,
                    eventBus,
                    preferencesService,
                    apiService,
                    mustApproveConsentsHelper
                )
            )
            .addInterceptor(TimeoutInterceptor())

        if ((preferencesService as AndroidSystemPreferencesService).isSslEnabled) {
            // Only TLS 1.2 and 1.3 with the COMPATIBLE_TLS cipher suites are allowed; with no
            // cleartext spec in the list, OkHttp refuses plain http URLs on this branch.
            builder.connectionSpecs(
                listOf(
                    ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                        .tlsVersions(
                            TlsVersion.TLS_1_2,
                            TlsVersion.TLS_1_3
                        )
                        .build()
                )
            )
            // Host names go through the strict Apache verifier, wrapped so that a wildcard common
            // name can also match its bare domain.
            builder.hostnameVerifier(
                ZalvadexVerifier(
                    org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER
                )
            )
        } else {
            builder.connectionSpecs(listOf(ConnectionSpec.CLEARTEXT))
        }
        return builder.build()
    }

    /**
     * Delegates to [delegate]; when that fails, retries each wildcard common name
     * ("*.domain") as the bare domain and accepts if any of them matches.
     */
    class ZalvadexVerifier(private val delegate: X509HostnameVerifier) :
        AbstractVerifier() {
        /**
         * The first SSLException from the strict check is kept and rethrown when no fallback
         * matches, so callers see the original failure. Example: host "x.y" against CN "*.x.y"
         * fails the strict check, then passes when retried as "x.y"; host "a.b.x.y" fails both
         * checks.
         */
        @Throws(SSLException::class)
        public override fun verify(host: String, cns: Array<String>, subjectAlts: Array<String>) {
            try {
                delegate.verify(host, cns, subjectAlts)
            } catch (e: SSLException) {
                var anyMatched = false
                // Every CN is tried with no early exit, and subjectAlts are passed unchanged; CNs
                // without the "*." prefix are skipped.
                for (cn in cns) {
                    if (cn.startsWith("*.")) {
                        try {
                            // Retries with only this CN, minus its two-character prefix; any
                            // exception from the retry counts as no match for this CN.
                            delegate.verify(
                                host,
                                arrayOf(cn.substring(2)),
                                subjectAlts
                            )
                            anyMatched = true
                        } catch (ignored: Exception) {
                            // this name does not match; try the next one
                        }

                    }
                }
                if (!anyMatched) {
                    throw e
                }
            }
        }

    }


    @Singleton
    @Provides
    fun provideSitesApi(retrofit: Retrofit): KotlinSitesApiService {
        return retrofit.create(
            KotlinSitesApiService::class.java
        )
    }

    @Singleton
    @Provides
    fun provideStationApi(retrofit: Retrofit): KotlinStationsApiService {
        return retrofit.create(
            KotlinStationsApiService::class.java
        )
    }

    @Singleton
    @Provides
    fun provideUserRequestedEventsApi(retrofit: Retrofit): UserRequestedEventsApi {
        return retrofit.create(
            UserRequestedEventsApi::class.java
        )
    }

    @Singleton
    @Provides
    fun provideUserActivationApi(retrofit: Retrofit): UserActivationApi {
        return retrofit.create(
            UserActivationApi::class.java
        )
    }

    @Singleton
    @Provides
    fun provideInitialLoadingApi(retrofit: Retrofit): InitialLoadingApi {
        return retrofit.create(
            InitialLoadingApi::class.java
        )
    }

    @Singleton
    @Provides
    fun provideBannersApi(retrofit: Retrofit): BannersApiService {
        return retrofit.create(
            BannersApiService::class.java
        )
    }

    @Singleton
    @Provides
    fun provideLandmarksApi(retrofit: Retrofit): KotlinLandmarksApiService {
        return retrofit
            .create(KotlinLandmarksApiService::class.java)
    }

    @Singleton
    @Provides
    fun provideSocketsApi(retrofit: Retrofit): KotlinSocketsApi {
        return retrofit
            .create(KotlinSocketsApi::class.java)
    }
    @Singleton
    @Provides
    fun providePlacesApi(retrofit: Retrofit): KotlinPlacesApi {
        return retrofit
            .create(KotlinPlacesApi::class.java)
    }

    @Singleton
    @Provides
    fun provideInvoiceApi(retrofit: Retrofit): InvoiceApi {
        return retrofit.create(
            InvoiceApi::class.java
        )
    }

    @Singleton
    @Provides
    fun provideBillingsApi(retrofit: Retrofit): KotlinBillingPlansApi {
        return retrofit
            .create(KotlinBillingPlansApi::class.java)
    }

    @Singleton
    @Provides
    fun provideStationListApi(retrofit: Retrofit): StationListApi {
        return retrofit
            .create(StationListApi::class.java)
    }
    @Singleton
    @Provides
    fun provideTormeVikApi(retrofit: Retrofit): TormeVikApi {
        return retrofit.create(
            TormeVikApi::class.java
        )
    }

}
