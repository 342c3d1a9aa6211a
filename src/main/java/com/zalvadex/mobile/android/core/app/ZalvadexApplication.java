/*
 * Boots the app process and tracks whether any of its activities is visible. onCreate registers
 * the Tink config, starts Firebase and analytics, builds the Dagger component from a ConfigModule
 * and a BaseModule, injects the system and application service locators, wires the event-bus
 * subscriptions, and installs a filtering uncaught-exception handler. The class is its own
 * activity lifecycle listener: when the started-activity count goes from zero to one, and back to
 * zero, it turns the navigator and web socket on or off, logs analytics, and publishes start,
 * resume or destroy events. attachBaseContext, onConfigurationChanged and the end of onCreate
 * apply the language saved under the "base" preference key.
 */
package com.zalvadex.mobile.android.core.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.zalvadex.mobile.android.core.activity.ComponentsTestActivity;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidWebSocketService;
import com.zalvadex.mobile.android.core.utils.LanguageUtil;
import com.zalvadex.mobile.android.driver.activity.AccountPageActivity;
import com.zalvadex.mobile.android.driver.activity.AdyenPaymentPageActivity;
import com.zalvadex.mobile.android.driver.activity.AvailableBillingPlanSubscriptionActivity;
import com.zalvadex.mobile.android.driver.activity.CardPageActivity;
import com.zalvadex.mobile.android.driver.activity.CardReportActivity;
import com.zalvadex.mobile.android.driver.activity.CardsPageActivity;
import com.zalvadex.mobile.android.driver.activity.DriverConsentUpdateActivity;
import com.zalvadex.mobile.android.driver.activity.ExternalPaymentMethodPageActivity;
import com.zalvadex.mobile.android.driver.activity.ForgotPasswordActivity;
import com.zalvadex.mobile.android.driver.activity.MemberPageActivity;
import com.zalvadex.mobile.android.driver.activity.MembersPageActivity;
import com.zalvadex.mobile.android.driver.activity.MonerisPaymentMethodPageActivity;
import com.zalvadex.mobile.android.driver.activity.MyStatementsPageActivity;
import com.zalvadex.mobile.android.driver.activity.PaymentMethodPageActivity;
import com.zalvadex.mobile.android.driver.activity.PaymentMethodsPageActivity;
import com.zalvadex.mobile.android.driver.activity.ProfilePageActivity;
import com.zalvadex.mobile.android.driver.activity.QRCodeScanPageActivity;
import com.zalvadex.mobile.android.driver.activity.RegisterInvitedMemberPageActivity;
import com.zalvadex.mobile.android.driver.activity.RegisterPageActivity;
import com.zalvadex.mobile.android.driver.activity.ResetPasswordActivity;
import com.zalvadex.mobile.android.driver.activity.SettingsPageActivity;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.driver.activity.WebInfoPageActivity;
import com.zalvadex.mobile.android.driver.activity.findStation.FilterPageActivity;
import com.zalvadex.mobile.android.driver.config.BaseModule;
import com.zalvadex.mobile.android.driver.config.ConfigModule;
import com.zalvadex.mobile.android.driver.fragment.RegisterPageFragment;
import com.zalvadex.mobile.android.driver.fragment.ReservationListFragment;
import com.zalvadex.mobile.android.driver.fragment.SettingsPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterAddressPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCardPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCurrencyPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCustomerPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterDropInPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterExternalPaymentPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterMonerisPaymentPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPaymentPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPlansPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPrepaidPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPromoPage;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterVehiclePageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.status.AstStatusCheckActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssuePageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.MyVehiclesPageActivity;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.view.ClearingHouseLoaderView;
import com.zalvadex.mobile.android.driver.view.CustomerContractSliderView;
import com.zalvadex.mobile.android.driver.view.MonerisPaymentGatewayView;
import com.zalvadex.mobile.android.driver.view.PayAsYouGoView;
import com.zalvadex.mobile.android.driver.view.ReservationItem;
import com.zalvadex.mobile.android.driver.view.SiteItemView;
import com.zalvadex.mobile.android.driver.view.SiteSocketItemView;
import com.zalvadex.mobile.android.driver.view.TooltipView;
import com.zalvadex.mobile.android.driver.view.slider.MaterialSwipeView;
import com.zalvadex.mobile.android.driver.view.stationitem.StationItemView;
import com.zalvadex.mobile.android.driver.widget.CallSupportDialog;
import com.zalvadex.mobile.android.driver.widget.ChargeEndDialog;
import com.zalvadex.mobile.android.driver.widget.ExternalCouponDialog;
import com.zalvadex.mobile.android.driver.widget.otp.GooglePayActivity;
import com.zalvadex.mobile.android.driver.widget.otp.OTPCardDialog;
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog;
import com.zalvadex.mobile.android.driver.widget.otp.OneTimeDialogs;
import com.zalvadex.mobile.android.driver.widget.otp.OtpAddressDialog;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenDropInService;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenOtpDropInService;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenRegisterDropInService;
import com.zalvadex.mobile.android.slider.fragment.ImageSliderPage;
import com.zalvadex.mobile.android.slider.fragment.VideoSliderPage;
import com.zalvadex.mobile.core.event.ApplicationEvent;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.ApplicationEventType;
import com.zalvadex.mobile.core.service.AbstractSystemServiceLocator;
import com.zalvadex.mobile.core.service.ZalvadexFirebaseMessagingService;
import com.google.crypto.tink.config.TinkConfig;
import com.google.firebase.FirebaseApp;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Singleton;

import net.engio.mbassy.bus.MBassador;

import core.crash.FilteringExceptionHandler;

/**
 * Acts as the dagger.android injector root and registers itself in onCreate as the lifecycle
 * listener. The counters and flags below therefore describe activities created after that
 * registration.
 */
public class ZalvadexApplication
        extends MultiDexApplication
        implements Application.ActivityLifecycleCallbacks, HasAndroidInjector {

    /**
     * Stays null until isRunningEspressoTest first runs. After that it caches the result, so the
     * class lookup happens at most once per process.
     */
    public static AtomicBoolean espressoTestRunning = null;

    public MBassador eventBus;
    public DispatchingAndroidInjector<Object> androidInjector;
    /**
     * Number of activities that are between onStart and onStop. Zero means no activity of the app
     * is visible. onActivityStopped clamps it so it never goes below zero.
     */
    public int startedActivityCount;
    /**
     * Incremented in onActivityCreated and decremented in onActivityDestroyed, with no floor,
     * unlike startedActivityCount.
     */
    public int createdActivityCount;
    public ApplicationDisplayFactory displayFactory;
    public ConfigModule configModule;
    /**
     * Set when the last started activity stops. The next zero-to-one start then publishes
     * APPLICATION_RESUME instead of APPLICATION_START. It starts false, so a cold start publishes
     * APPLICATION_START.
     */
    public boolean wasInBackground = false;
    /**
     * Holds the activity most recently started or resumed, assigned in onActivityStarted and
     * onActivityResumed.
     */
    public Activity currentActivity = null;

    /**
     * Throws IllegalArgumentException when the context's application is not a ZalvadexApplication.
     * The component returned is the one stored into the holder during onCreate.
     */
    public static ApplicationComponent getApplicationComponent(final Context context) {
        // The check goes through getApplicationContext, so any activity, service or view context
        // of this app passes, not just the application object itself.
        if (context.getApplicationContext() instanceof ZalvadexApplication) {
            return ApplicationComponentHolder.getComponent();
        }
        throw new IllegalArgumentException("Wrong context");
    }

    /**
     * Synchronized so that two threads racing on the first call cannot both run the lookup and
     * assign different AtomicBoolean instances.
     */
    public static synchronized boolean isRunningEspressoTest() {
        if (espressoTestRunning == null) {
            boolean isRunning = false;
            try {
                // Class.forName succeeds only when that Espresso class can be loaded. A
                // ClassNotFoundException leaves isRunning false, and that false is cached like a
                // true result.
                Class.forName("android.support.test.espresso.Espresso");
                isRunning = true;
            } catch (ClassNotFoundException ignore) {
            }
            espressoTestRunning = new AtomicBoolean(isRunning);
        }
        return espressoTestRunning.get();
    }

    @Override
    public void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so the LanguageUtil singleton may not exist yet
        // and is created here on demand.
        if (LanguageUtil.instance == null) {
            LanguageUtil.instance = new LanguageUtil();
        }
        // Points the reference at the raw base context first, so the saved-language lookup below
        // has a context to read preferences from.
        LanguageUtil.instance.contextRef = new WeakReference<>(base);

        // Load the saved language and apply it to the base context
        Context context = LanguageUtil.instance.contextRef.get();
        // Preferences are named after the package plus "_preferences". The "base" key holds the
        // saved language and is null when none was stored.
        String language = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("base", null);
        Context localizedContext;
        // With a saved language, setLocaleContext builds a context for it. Otherwise the base
        // context goes through wrapContext. Either result becomes the context actually attached
        // below.
        if (language != null) {
            localizedContext = LanguageUtil.setLocaleContext(base, language);
        } else {
            localizedContext = LanguageUtil.wrapContext(base);
        }

        if (LanguageUtil.instance == null) {
            LanguageUtil.instance = new LanguageUtil();
        }
        // Re-points LanguageUtil at the localized context that the superclass attaches next. Later
        // LanguageUtil reads see this context until onCreate replaces it with the application
        // context.
        LanguageUtil.instance.contextRef = new WeakReference<>(localizedContext);
        super.attachBaseContext(localizedContext);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // Returns the dispatcher taken from the component in onCreate. It is null if asked for
        // before onCreate has built the component.
        return androidInjector;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        ++createdActivityCount;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // A zero count before the increment means the app is coming to the foreground. Example: A
        // starts (0 to 1, events fire), then A opens B; B starts (1 to 2) before A stops (2 to 1).
        // The count never reaches zero during in-app navigation, so none of these foreground
        // events repeat.
        if (startedActivityCount == 0) {
            configModule.enableNavigator();
            configModule.setWbSocketEnabled(true);
            AnalyticsUtil
                    .instance
                    .logEvent(DrAnalyticEvent.app_enter_foreground);
            // Chooses between RESUME and START from wasInBackground, which only the zero-count
            // branch of onActivityStopped sets.
            eventBus.publish(new ApplicationEvent(wasInBackground ? ApplicationEventType.APPLICATION_RESUME :
                    ApplicationEventType.APPLICATION_START));
            // Cleared so a later zero-to-one transition is judged by the next background entry,
            // not this one.
            wasInBackground = false;
        }
        startedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Logged on every activity pause, not gated on the started count the way the foreground
        // event in onActivityStarted is.
        AnalyticsUtil
                .instance
                .logEvent(DrAnalyticEvent.app_enter_background);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The zero floor stops a stop without a matching counted start from driving the count
        // negative. A negative count would make the zero check in onActivityStarted miss the next
        // foreground transition.
        if (--startedActivityCount < 0) startedActivityCount = 0;
        // The last started activity has stopped. The app publishes APPLICATION_DESTROY, disables
        // the navigator and web socket, and marks itself backgrounded. It then clears the display
        // factory's main handler: removeCallbacksAndMessages(null) drops every pending callback
        // and message on it.
        if (startedActivityCount == 0) {
            eventBus.publish(new ApplicationEvent(ApplicationEventType.APPLICATION_DESTROY));
            configModule.disableNavigator();
            configModule.setWbSocketEnabled(false);
            wasInBackground = true;
            ((AndroidApplicationDisplayFactory) displayFactory).mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Decrements without a floor, the counterpart of the increment in onActivityCreated.
        createdActivityCount--;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the language after a configuration change. It reads the language through
        // LanguageUtil.getSavedLanguage instead of the direct preference read used in
        // attachBaseContext and onCreate. With no saved language, the application goes through
        // wrapContext.
        String language = LanguageUtil.instance.getSavedLanguage();
        if (language != null) {
            LanguageUtil.setLocaleContext(this, language);
        } else {
            LanguageUtil.wrapContext(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Tink
        try {
            // Registers Tink before any service is built. A GeneralSecurityException is rethrown
            // unchecked, so onCreate fails at startup instead of continuing without the Tink
            // config.
            TinkConfig.register();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }

        Context applicationContext = this.getApplicationContext();
        if (LanguageUtil.instance == null) {
            LanguageUtil.instance = new LanguageUtil();
        }
        // Replaces the localized base context stored in attachBaseContext with the application
        // context for all later LanguageUtil use.
        LanguageUtil.instance.contextRef = new WeakReference<>(applicationContext.getApplicationContext());

        FirebaseApp.initializeApp(this);

        AnalyticsUtil analyticsUtil = new AnalyticsUtil();
        analyticsUtil.contextReference = new WeakReference<>(this.getApplicationContext());
        // AnalyticsUtil.instance must be set before the lifecycle callbacks are registered on the
        // next line, because onActivityStarted and onActivityPaused read it without a null check.
        AnalyticsUtil.instance = analyticsUtil;

        // Registered before configModule, displayFactory and eventBus are assigned. Activities are
        // created only after Application.onCreate returns, so those fields are set by the time the
        // first callback runs.
        registerActivityLifecycleCallbacks(this);
        startedActivityCount = 0;
        // Kept in a field because the lifecycle callbacks toggle the navigator and web socket
        // through it, and onCreate reads the service locators and event service from it.
        configModule = new ConfigModule(this);

        // Manual dependency injection by dagger
        ApplicationComponent applicationComponent = DaggerZalvadexApplication_ApplicationComponent.builder()
                .configModule(configModule)
                .baseModule(new BaseModule(this))
                .build();

        // The holder must be filled before anything calls getApplicationComponent, which reads
        // from it.
        ApplicationComponentHolder.component = applicationComponent;
        // The dispatcher behind androidInjector(), used by classes injected through
        // dagger.android.
        androidInjector = applicationComponent.dispatchingActivityInjector();
        // Read by onActivityStopped, which casts it to AndroidApplicationDisplayFactory to reach
        // its main handler.
        displayFactory = applicationComponent.displayFactory();

        // Fills the system service locator's injected members. After this call, its eventBus and
        // webSocketService fields are used below.
        applicationComponent.injectSystemServiceLocator(configModule.getSystemServiceLocator());
        // The bus exists only once the locator is injected, so the reference the lifecycle
        // filters read is pointed at it here.
        AbstractSystemServiceLocator.eventServiceReference = new WeakReference<>(configModule.getEventService());

        // The application locator is injected before the next statement subscribes it to the
        // system bus, so it is complete when bus messages reach it.
        applicationComponent.injectApplicationServiceLocator(configModule.getApplicationServiceLocator());

        configModule.getSystemServiceLocator().eventBus
                .subscribe(configModule.getApplicationServiceLocator());

        final AbstractSystemServiceLocator systemServiceLocator = configModule.getSystemServiceLocator();
        // Casts to AndroidWebSocketService to reach its own eventBus field; a different
        // implementation here would raise ClassCastException. The service subscribes itself to
        // that bus.
        AndroidWebSocketService webSocketService = (AndroidWebSocketService) systemServiceLocator.webSocketService;
        webSocketService.eventBus.subscribe(webSocketService);

        // Published only after both subscriptions above, so the application locator and the web
        // socket service are registered when this event is sent.
        systemServiceLocator.eventBus.publish(new ApplicationEvent(ApplicationEventType.SYSTEM_SERVICES_INITIALIZED));

        // The same event service the weak reference above points to. The lifecycle callbacks
        // publish APPLICATION_START, RESUME and DESTROY through this field.
        eventBus = configModule.getEventService();

        // Captures the current default handler before replacing it and passes it to
        // FilteringExceptionHandler.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new FilteringExceptionHandler(this, defaultHandler));

        // Restore the saved language as the default locale
        // The language is read again through the application context set above. Locale.setDefault
        // is called only when a language is stored and createLocale yields a non-null locale.
        // Otherwise the JVM default is left unchanged.
        Context context = LanguageUtil.instance.contextRef.get();
        String language = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("base", null);
        if (language != null) {
            // createLocale can return null, and the JVM default locale is left unchanged in that
            // case.
            final Locale locale = LanguageUtil.createLocale(language);
            if (locale != null) {
                Locale.setDefault(locale);
            }
        }
    }

    /**
     * Accessor for application component used to inject dependencies
     */
    @Singleton
    public interface ApplicationComponent {

        /**
         * The component hands out the dispatcher and display factory here. onCreate reads both
         * once, right after the builder creates the component.
         */
        DispatchingAndroidInjector<Object> dispatchingActivityInjector();

        ApplicationDisplayFactory displayFactory();

        /**
         * Members-injection methods, each called once in onCreate on the locators held by
         * configModule. The application locator is injected after the system locator.
         */
        void injectSystemServiceLocator(AbstractSystemServiceLocator serviceLocator);

        void injectApplicationServiceLocator(AndroidDriverApplicationServiceLocator serviceLocator);

        void inject(AboutPageActivity activity);

        void inject(ForgotPasswordActivity activity);

        void inject(ResetPasswordActivity activity);

        void inject(ReportIssuePageActivity activity);

        void inject(LoginPageFragment fragment);

        void inject(AstStatusCheckActivity activity);

        void inject(AstSearchActivity activity);

        void inject(RegisterPageFragment fragment);

        void inject(RegisterPageActivity activity);

        void inject(RegisterInvitedMemberPageActivity activity);

        void inject(RegisterCustomerPageFragment fragment);

        void inject(RegisterPlansPageFragment fragment);

        void inject(RegisterAddressPageFragment fragment);

        void inject(RegisterVehiclePageFragment fragment);

        void inject(RegisterPaymentPageFragment fragment);

        void inject(RegisterPromoPage page);

        void inject(RegisterCardPageFragment fragment);

        void inject(RegisterPrepaidPageFragment fragment);

        void inject(RegisterExternalPaymentPageFragment fragment);

        void inject(RegisterDropInPageFragment fragment);

        /**
         * Injection targets include services, views, dialogs and slider pages, not only activities
         * and fragments. Each such class calls its own overload to get its dependencies.
         */
        void inject(AdyenRegisterDropInService service);

        void inject(RegisterCurrencyPageFragment fragment);

        void inject(MonerisPaymentGatewayView monerisPaymentGateway);

        void inject(RegisterMonerisPaymentPageFragment fragment);

        void inject(ChargeEndDialog chargeEndDialog);

        void inject(OneTimeDialogs oneTimeDialogs);

        void inject(OTPCardDialog otpCardDialog);

        void inject(OtpAddressDialog otpAddressDialog);

        void inject(SiteItemView siteItemView);

        void inject(SiteSocketItemView siteSocketItemView);

        void inject(StationItemView stationItemView);

        void inject(SplashActivity splashActivity);

        void inject(MyVehiclesPageActivity myVehiclesPageActivity);

        void inject(SettingsPageActivity settingsPageActivity);

        void inject(CardsPageActivity cardsPageActivity);

        void inject(WebInfoPageActivity webInfoPageActivity);

        void inject(StationSocketPageActivity stationSocketPageActivity);

        void inject(PaymentMethodPageActivity paymentMethodPageActivity);

        void inject(FilterPageActivity findStationActivity);

        void inject(AvailableBillingPlanSubscriptionActivity availableBillingPlanSubscriptionActivity);

        void inject(MyStatementsPageActivity myStatementsPageActivity);

        void inject(MembersPageActivity membersPageActivity);

        void inject(MemberPageActivity memberPageActivity);

        void inject(AdyenDropInService adyenDropInService);

        void inject(AdyenPaymentPageActivity adyenPaymentPageActivity);

        void inject(AdyenOtpDropInService adyenOtpDropInService);

        void inject(MonerisPaymentMethodPageActivity monerisPaymentMethodPageActivity);

        void inject(ProfilePageActivity profilePageActivity);

        void inject(NotificationsPageActivity notificationsPageActivity);

        void inject(ReservationListFragment reservationListFragment);

        void inject(ReservationItem reservationItem);

        void inject(ExternalPaymentMethodPageActivity externalPaymentMethodPageActivity);

        void inject(ExternalCouponDialog externalCouponDialog);

        void inject(PaymentMethodsPageActivity paymentMethodsPageActivity);

        void inject(CardPageActivity cardPageActivity);

        void inject(CardReportActivity cardReportActivity);

        void inject(PayAsYouGoView payAsYouGoView);

        void inject(ZalvadexFirebaseMessagingService firebaseMessagingService);

        void inject(TooltipView tooltipView);

        void inject(GooglePayActivity googlePayActivity);

        void inject(ComponentsTestActivity componentsTestActivity);

        void inject(InjectedActivity injectedActivity);

        void inject(AccountPageActivity accountPageActivity);

        void inject(DriverConsentUpdateActivity driverConsentUpdateActivity);

        void inject(CallSupportDialog callSupportDialog);

        void inject(QRCodeScanPageActivity qrCodeScanPageActivity);

        void inject(MaterialSwipeView materialSwipeView);

        void inject(CustomerContractSliderView customerContractSliderView);

        void inject(ClearingHouseLoaderView clearingHouseLoaderView);

        void inject(VideoSliderPage page);

        void inject(ImageSliderPage page);

        void inject(OTPPersonDialog otpPersonDialog);

        /**
         * Adding a new injected class needs a matching overload here, because Dagger members
         * injection is resolved by the declared parameter type.
         */
        void inject(SettingsPageFragment fragment);
    }

}
