/*
 * Sets up the JSON mapper and HTTP clients that every REST client shares, and tracks whether the
 * API is reachable. The constructor builds the mapper and the client objects and subscribes to the
 * bus. The injected fields arrive afterwards, and initApiClients reads several of them, so it must
 * run after injection. initApiClients builds one OkHttp client for most APIs and separate clients
 * for the two socket APIs. When application data arrives, onApplicationEvent rebuilds those two
 * socket clients from the stored builder with configured timeouts. Connection events switch the
 * online flag; going offline is delayed 1.5 s so that a quick reconnect cancels it.
 */
package com.zalvadex.mobile.core.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.service.AndroidPreferencesService;
import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper;
import com.zalvadex.mobile.core.client.B2bTaxApi;
import com.zalvadex.mobile.core.client.BillingPlansApi;
import com.zalvadex.mobile.core.client.BillingTransactionsApi;
import com.zalvadex.mobile.core.client.CarModelManufacturersApi;
import com.zalvadex.mobile.core.client.CardsApi;
import com.zalvadex.mobile.core.client.ClearingHouseApi;
import com.zalvadex.mobile.core.client.CouponApi;
import com.zalvadex.mobile.core.client.CustomerCarsApi;
import com.zalvadex.mobile.core.client.CustomerDetailsApi;
import com.zalvadex.mobile.core.client.CustomerRegistrationApi;
import com.zalvadex.mobile.core.client.IssuesApi;
import com.zalvadex.mobile.core.client.PaymentMethodsApi;
import com.zalvadex.mobile.core.client.PlacesApi;
import com.zalvadex.mobile.core.client.ReservationApi;
import com.zalvadex.mobile.core.client.SitesApi;
import com.zalvadex.mobile.core.client.SocketsApi;
import com.zalvadex.mobile.core.client.StatementsApi;
import com.zalvadex.mobile.core.client.StatesApi;
import com.zalvadex.mobile.core.client.StationChargeTransactionsApi;
import com.zalvadex.mobile.core.client.StationsApi;
import com.zalvadex.mobile.core.client.UsersApi;
import com.zalvadex.mobile.core.client.WalletsApi;
import com.zalvadex.mobile.core.client.http.AcceptLanguageHeaderInterceptor;
import com.zalvadex.mobile.core.client.http.ApplicationRequestInterceptor;
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager;
import com.zalvadex.mobile.core.client.http.TimeoutInterceptor;
import com.zalvadex.mobile.core.client.jackson.BillingPlanProductTariffKeyDeserializer;
import com.zalvadex.mobile.core.event.ApplicationEvent;
import com.zalvadex.mobile.core.event.NetworkConnectionChangeEvent;
import com.zalvadex.mobile.core.event.service.ApiServiceEvent;
import com.zalvadex.mobile.core.model.ApiServiceEventType;
import com.zalvadex.mobile.core.model.ApplicationEventType;
import com.zalvadex.mobile.core.model.NetworkConnectionType;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanProductTariffKey;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.service.desser.DREnumSetDesser;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.net.CookieHandler;
import java.util.Collections;
import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import net.engio.mbassy.bus.MBassador;

import okhttp3.ConnectionSpec;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import org.apache.http.conn.ssl.AbstractVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

public class ApiService {

    /**
     * These three fields are filled by ApiService_MembersInjector after construction, so they are
     * null inside the constructor.
     */
    public SystemPreferencesService systemPreferencesService;
    public ConfigurationManager configurationManager;
    public DataEncrypter dataEncrypter;

    public final Context context;
    public final MBassador bus;
    /**
     * A single mapper configured in the constructor is passed to every API client, so the settings
     * made there apply to all requests and responses.
     */
    public final ObjectMapper objectMapper;

    public final UsersApi usersApi;
    public final SitesApi sitesApi;
    public final StationsApi stationsApi;
    /**
     * The two socket APIs are separate instances so each can hold a client with its own timeouts;
     * socketsApiFor picks one.
     */
    public final SocketsApi managedSocketsApi;
    public final SocketsApi notManagedSocketsApi;
    public final StatesApi statesApi;
    public final CustomerDetailsApi customerDetailsApi;
    public final IssuesApi issuesApi;
    public final CustomerRegistrationApi customerRegistrationApi;
    public final CustomerCarsApi customerCarsApi;
    public final CarModelManufacturersApi carModelManufacturersApi;
    public final CardsApi cardsApi;
    public final WalletsApi walletsApi;
    public final PaymentMethodsApi paymentMethodsApi;
    public final StatementsApi statementsApi;
    public final StationChargeTransactionsApi stationChargeTransactionsApi;
    public final BillingPlansApi billingPlansApi;
    public final BillingTransactionsApi billingTransactionsApi;
    public final PlacesApi placesApi;
    public final ClearingHouseApi clearingHouseApi;
    public final ReservationApi reservationApi;
    public final CouponApi couponApi;
    public final B2bTaxApi b2bTaxApi;

    public OnlineStateProvider onlineStateProvider;

    /**
     * okHttpClient is built from this builder. The builder is kept so that onApplicationEvent can
     * build more clients from it. OkHttp's build() takes a snapshot, so changing the builder later
     * does not alter clients that were already built.
     */
    public OkHttpClient okHttpClient;
    public OkHttpClient.Builder okHttpClientBuilder;
    /**
     * This starts as true and only noInternetRunnable sets it to false, so a connected event
     * before any outage publishes nothing.
     */
    public boolean online = true;
    public EventsWrapper eventsWrapper;
    public MustApproveConsentsHelper mustApproveConsentsHelper;

    /*
     * Main thread handler used to delay the offline notification,
     * so that it can be cancelled when the connection comes back.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /*
     * Marks the API as offline and notifies listeners.
     */
    public final Runnable noInternetRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("XXX", "no internet runnable flashed");
            // set online state false
            online = false;
            // The runnable is posted through the main-looper handler, so this update and the
            // publish below always run on the main thread.
            onlineStateProvider.onlineState.setValue(false);

            // notify listeners of apiservice
            bus.publish(new ApiServiceEvent(ApiServiceEventType.API_OFFLINE));
        }
    };

    public ApiService(Context context, final MBassador bus) {
        this.bus = bus;
        this.context = context;

        objectMapper = new ObjectMapper();

        // The module name is only a label. The key deserializer gets this same mapper, so map keys
        // of type BillingPlanProductTariffKey are parsed with the settings below.
        SimpleModule simpleModule = new SimpleModule("test", Version.unknownVersion());
        simpleModule.addKeyDeserializer(BillingPlanProductTariffKey.class, new BillingPlanProductTariffKeyDeserializer(objectMapper));
        // Every EnumSet property is read through DREnumSetDesser instead of Jackson's default.
        simpleModule.addDeserializer(EnumSet.class, new DREnumSetDesser());

        objectMapper.registerModule(simpleModule);
        objectMapper.configure(MapperFeature.AUTO_DETECT_GETTERS, false);
        objectMapper.configure(MapperFeature.AUTO_DETECT_SETTERS, false);
        objectMapper.configure(MapperFeature.AUTO_DETECT_IS_GETTERS, false);
        // JSON properties with no matching field are ignored instead of failing the whole
        // response.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(DeserializationFeature.EAGER_DESERIALIZER_FETCH, true);
        // An enum value this client does not know becomes null instead of throwing.
        objectMapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);
        // Fields that are null are left out of the serialized request bodies.
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        objectMapper.setVisibility(objectMapper.getSerializationConfig().getDefaultVisibilityChecker()
                .withFieldVisibility(JsonAutoDetect.Visibility.ANY));

        usersApi = new UsersApi();
        sitesApi = new SitesApi();
        stationsApi = new StationsApi();
        managedSocketsApi = new SocketsApi();
        notManagedSocketsApi = new SocketsApi();
        statesApi = new StatesApi();
        customerDetailsApi = new CustomerDetailsApi();
        issuesApi = new IssuesApi();
        customerRegistrationApi = new CustomerRegistrationApi();
        customerCarsApi = new CustomerCarsApi();
        carModelManufacturersApi = new CarModelManufacturersApi();
        cardsApi = new CardsApi();
        walletsApi = new WalletsApi();
        paymentMethodsApi = new PaymentMethodsApi();
        statementsApi = new StatementsApi();
        stationChargeTransactionsApi = new StationChargeTransactionsApi();
        billingPlansApi = new BillingPlansApi();
        billingTransactionsApi = new BillingTransactionsApi();
        placesApi = new PlacesApi();
        clearingHouseApi = new ClearingHouseApi();
        reservationApi = new ReservationApi();
        couponApi = new CouponApi();
        b2bTaxApi = new B2bTaxApi();

        // This registers onApplicationEvent and onNetworkConnectionChange as bus handlers.
        bus.subscribe(this);
    }

    public final void initApiClients() {

        // This assumes the process-wide default CookieHandler was already set to a
        // JEESessionCookieManager; otherwise the cast throws. Wrapping it in JavaNetCookieJar lets
        // OkHttp share the same session cookies.
        JEESessionCookieManager cookieManager = (JEESessionCookieManager) CookieHandler.getDefault();

        // The connect timeout is 20 s, and reads and writes get 90 s. Interceptors run in the
        // order they are added: language header, then the application interceptor, then the
        // timeout interceptor.
        okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .writeTimeout(90000L, TimeUnit.MILLISECONDS)
                .readTimeout(90000L, TimeUnit.MILLISECONDS)
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .addInterceptor(new AcceptLanguageHeaderInterceptor())
                .addInterceptor(new ApplicationRequestInterceptor(eventsWrapper, bus, systemPreferencesService, this, mustApproveConsentsHelper))
                .addInterceptor(new TimeoutInterceptor())
        ;

        // The same SSL flag decides the URL scheme in buildBaseUrl, so the allowed connection
        // specs and the scheme always agree.
        if (((AndroidSystemPreferencesService) systemPreferencesService).isSslEnabled()) {
            ApiService.applyTlsSettings(okHttpClientBuilder);
        } else {
            // With only CLEARTEXT allowed, the client can make plain HTTP requests only.
            okHttpClientBuilder.connectionSpecs(Collections.singletonList(ConnectionSpec.CLEARTEXT));
        }

        okHttpClient = okHttpClientBuilder.build();
        // The base URL is read once here. A change to the server preferences takes effect only
        // after initApiClients runs again.
        String baseUrl = buildBaseUrl();

        usersApi.init(baseUrl, objectMapper, okHttpClient);
        sitesApi.init(baseUrl, objectMapper, okHttpClient);
        stationsApi.init(baseUrl, objectMapper, okHttpClient);
        statesApi.init(baseUrl, objectMapper, okHttpClient);
        customerDetailsApi.init(baseUrl, objectMapper, okHttpClient);
        issuesApi.init(baseUrl, objectMapper, okHttpClient);
        customerRegistrationApi.init(baseUrl, objectMapper, okHttpClient);
        customerCarsApi.init(baseUrl, objectMapper, okHttpClient);
        carModelManufacturersApi.init(baseUrl, objectMapper, okHttpClient);
        cardsApi.init(baseUrl, objectMapper, okHttpClient);
        walletsApi.init(baseUrl, objectMapper, okHttpClient);
        paymentMethodsApi.init(baseUrl, objectMapper, okHttpClient);
        statementsApi.init(baseUrl, objectMapper, okHttpClient);
        stationChargeTransactionsApi.init(baseUrl, objectMapper, okHttpClient);
        billingPlansApi.init(baseUrl, objectMapper, okHttpClient);
        billingTransactionsApi.init(baseUrl, objectMapper, okHttpClient);
        placesApi.init(baseUrl, objectMapper, okHttpClient);
        clearingHouseApi.init(baseUrl, objectMapper, okHttpClient);
        reservationApi.init(baseUrl, objectMapper, okHttpClient);
        couponApi.init(baseUrl, objectMapper, okHttpClient);
        b2bTaxApi.init(baseUrl, objectMapper, okHttpClient);

        // Each socket API gets its own client built from the same builder, with the same settings
        // as okHttpClient for now. onApplicationEvent can later replace either one without
        // touching the shared client.
        managedSocketsApi.init(buildBaseUrl(), objectMapper, okHttpClientBuilder.build());
        notManagedSocketsApi.init(buildBaseUrl(), objectMapper, okHttpClientBuilder.build());
    }

    /**
     * The connection specs are reduced to one spec based on COMPATIBLE_TLS that allows only TLS
     * 1.2. Hostnames are checked by ZalvadexVerifier wrapped around Apache's strict verifier. The
     * method is static, so any builder can reuse it.
     */
    public static void applyTlsSettings(OkHttpClient.Builder builder) {
        builder.connectionSpecs(Collections.singletonList(new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .build()))
        ;

        X509HostnameVerifier hostnameVerifier = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;

        builder.hostnameVerifier(new ApiService.ZalvadexVerifier(hostnameVerifier));
    }

    public final String buildBaseUrl() {
        return String.format(((AndroidSystemPreferencesService) systemPreferencesService).isSslEnabled().booleanValue() ? "https://%s" : "http://%s", getServerHost());
    }

    /**
     * Returns the custom URL (api_server_custom_url_pref) while api_server_use_custom_url_pref is
     * on, else the stored api_server_url_pref value, or the d_api_base_url resource when that
     * preference is not set.
     */
    public final String getServerHost() {
        AndroidPreferencesService preferencesService = (AndroidSystemPreferencesService) systemPreferencesService;
        String defaultUrl = preferencesService.context.getString(R.string.d_api_base_url);
        String serverUrl = preferencesService.preferences.getString("api_server_url_pref", defaultUrl);
        String customDefaultUrl = preferencesService.context.getString(R.string.d_api_base_url);
        // All whitespace is removed, not just the ends, so " a b " becomes "ab".
        String customUrl = preferencesService.preferences.getString("api_server_custom_url_pref", customDefaultUrl).trim().replaceAll("\\s+", "");
        // The flag defaults to false, so the custom URL is used only when it has been switched on
        // explicitly.
        if (preferencesService.preferences.getBoolean("api_server_use_custom_url_pref", false)) {
            serverUrl = customUrl;
        }
        return serverUrl;
    }

    /**
     * Falls back to verifying wildcard common names without their "*." prefix
     * when strict hostname verification fails.
     */
    public static class ZalvadexVerifier extends AbstractVerifier {
        public final X509HostnameVerifier hostnameVerifier;

        public ZalvadexVerifier(X509HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
        }

        @Override
        public final void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
            try {
                this.hostnameVerifier.verify(host, cns, subjectAlts);
            } catch (SSLException ssle) {
                boolean verified = false;
                for (String cn : cns) {
                    if (cn.startsWith("*.")) {
                        try {
                            this.hostnameVerifier.verify(host, new String[]{cn.substring(2)}, subjectAlts);
                            verified = true;
                        } catch (Exception ignored) {
                        }
                    }
                }

                if (!verified) {
                    throw ssle;
                }
            }
        }
    }

    public final SocketsApi socketsApiFor(final boolean managed) {
        return managed ? managedSocketsApi : notManagedSocketsApi;
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This returns null when the device has no active network, which gives false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @net.engio.mbassy.listener.Handler
    public void onApplicationEvent(ApplicationEvent event) {
        // Both timeouts come from the DRIVER_PORTAL configuration and default to 20000 ms.
        // okHttpClientBuilder must already exist, so initApiClients has to run before this event
        // arrives.
        if (event.type == ApplicationEventType.APPLICATION_DATA_FETCHED) {
            int managedTimeout = configurationManager.getIntValue(ConfigurationParamType.DRIVER_PORTAL, "managedStationStartStopConnectionTimeout", 20000);
            int notManagedTimeout = configurationManager.getIntValue(ConfigurationParamType.DRIVER_PORTAL, "notManagedStationStartStopConnectionTimeout", 20000);

            // The order matters. The builder is set to the managed timeouts and built, then
            // changed to the unmanaged timeouts and built again. Each socket client keeps its own
            // snapshot; the write timeout stays at 90 s. For example, managed = 30000 gives the
            // managed client 30 s connect and read timeouts while the other keeps 20 s.
            okHttpClientBuilder.connectTimeout(managedTimeout, TimeUnit.MILLISECONDS);
            okHttpClientBuilder.readTimeout(managedTimeout, TimeUnit.MILLISECONDS);

            managedSocketsApi.init(buildBaseUrl(), objectMapper, okHttpClientBuilder.build());

            // After this, the shared builder keeps the unmanaged timeouts until initApiClients
            // creates a new builder.
            okHttpClientBuilder.connectTimeout(notManagedTimeout, TimeUnit.MILLISECONDS);
            okHttpClientBuilder.readTimeout(notManagedTimeout, TimeUnit.MILLISECONDS);

            notManagedSocketsApi.init(buildBaseUrl(), objectMapper, okHttpClientBuilder.build());
        }
    }

    /**
     * Handles network connection changes published on the bus.
     */
    @net.engio.mbassy.listener.Handler
    public void onNetworkConnectionChange(NetworkConnectionChangeEvent event) {

        // Get network status
        NetworkConnectionType status = event.connectionType;

        Log.e("DEBUG", "connection " + status);
        // Every connection type except TYPE_NONE counts as online, TYPE_UNKNOWN included.
        switch (status) {

            // connected
            case TYPE_2G:
            case TYPE_3G:
            case TYPE_4G:
            case TYPE_ETHERNET:
            case TYPE_WIFI:
            case TYPE_UNKNOWN:

                // remove next execution of the runnable
                handler.removeCallbacks(noInternetRunnable);

                // were we offline before
                if (!ApiService.this.online) {

                    // set mutables live data and online = true
                    ApiService.this.online = true;
                    ApiService.this.onlineStateProvider.onlineState.setValue(true);

                    // notify listeners
                    ApiServiceEvent apiServiceEvent = new ApiServiceEvent(ApiServiceEventType.API_ONLINE);
                    bus.publish(apiServiceEvent);
                }

                break;

            // not connected
            case TYPE_NONE:

                /*
                 * schedule the offline runnable to run in 1.5 seconds
                 */
                handler.postDelayed(noInternetRunnable, 1500L);
                break;

            default:
                break;
        }
    }
}
