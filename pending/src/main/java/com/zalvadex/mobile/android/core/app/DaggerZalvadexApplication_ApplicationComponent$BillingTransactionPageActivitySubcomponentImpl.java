package com.zalvadex.mobile.android.core.app;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindBillingTransactionsActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionsRecyclerAdapter;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Injector for one BillingTransactionPageActivity. The application-wide services come from the
 * shared component, and this subcomponent adds only the activity as the adapter's click callbacks.
 */
final class DaggerZalvadexApplication_ApplicationComponent$BillingTransactionPageActivitySubcomponentImpl
    implements ActivityBuilderModule_BindBillingTransactionsActivity.BillingTransactionPageActivitySubcomponent {
    public final Provider itemClickCallbackProvider;

    public final Provider invoiceClickCallbackProvider;

    public final DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl component;

    public final InstanceFactory activityProvider;

    public DaggerZalvadexApplication_ApplicationComponent$BillingTransactionPageActivitySubcomponentImpl(DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent, BillingTransactionPageActivity activity) {
        this.component = applicationComponent;

        this.activityProvider = InstanceFactory.a(activity);

        // The activity itself serves as both click callbacks
        this.itemClickCallbackProvider = DoubleCheck.provider(this.activityProvider);

        // This is a separate DoubleCheck wrapper, but it wraps the same activity instance, so the
        // adapter's item and invoice callbacks are always one object.
        this.invoiceClickCallbackProvider = DoubleCheck.provider(this.activityProvider);
    }

    @Override
    public void inject(Object instance) {
        // Any instance that is not a BillingTransactionPageActivity fails here with
        // ClassCastException before any field is set.
        BillingTransactionPageActivity billingTransactionPageActivity = (BillingTransactionPageActivity) instance;
        billingTransactionPageActivity.androidDriverApplicationServiceLocator = (AndroidDriverApplicationServiceLocator)this.component.applicationServiceLocator.get();

        billingTransactionPageActivity.applicationDisplayFactory = (ApplicationDisplayFactory)this.component.applicationDisplayFactory.get();

        billingTransactionPageActivity.activityInjector = this.component.dispatchingAndroidInjector();

        billingTransactionPageActivity.eventsWrapper = (EventsWrapper)this.component.eventsWrapper.get();

        billingTransactionPageActivity.androidSystemServiceLocator = (AndroidSystemServiceLocator)this.component.systemServiceLocator.get();

        billingTransactionPageActivity.viewModelFactory = this.component.viewModelFactory();

        // The adapter is created fresh on every inject, but its callbacks are always the activity
        // passed at construction. Injecting a different instance would still wire the adapter to
        // that first activity.
        billingTransactionPageActivity.recyclerAdapter = new BillingTransactionsRecyclerAdapter((CustomerBillingAccountService)this.component.customerBillingAccountService.get(), (ConfigurationManager)this.component.configurationManager.get(), (BillingTransactionsRecyclerAdapter.ItemClickCallback)this.itemClickCallbackProvider.get(), (BillingTransactionsRecyclerAdapter.InvoiceClickCallback)this.invoiceClickCallbackProvider.get());

        billingTransactionPageActivity.apiService = (ApiService)this.component.apiService.get();
    }
}
