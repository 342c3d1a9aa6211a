/*
 * Builds an InvoiceServiceImpl for Dagger from an InvoiceApi source and the application context
 * factory, creating a new service on each get() call.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice;

import android.content.Context;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.core.client.InvoiceApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InvoiceServiceImpl_Factory implements Factory<InvoiceServiceImpl> {
    public final Provider<InvoiceApi> invoiceApiProvider;
    public final BaseModule_ProvideAppContextFactory appContextProvider;

    public InvoiceServiceImpl_Factory(
            Provider<InvoiceApi> invoiceApiProvider,
            BaseModule_ProvideAppContextFactory appContextProvider) {
        this.invoiceApiProvider = invoiceApiProvider;
        this.appContextProvider = appContextProvider;
    }

    @Override
    public InvoiceServiceImpl get() {
        // The API is resolved before the context even though the service constructor takes the
        // context first, so a failure from the API provider stops the call before the context is
        // requested.
        InvoiceApi api = invoiceApiProvider.get();
        Context context = appContextProvider.get();
        return new InvoiceServiceImpl(
                context,
                api);
    }

}
