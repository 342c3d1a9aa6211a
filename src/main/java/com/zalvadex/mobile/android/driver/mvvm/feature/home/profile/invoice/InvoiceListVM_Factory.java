/*
 * Builds an InvoiceListVM for Dagger on each get() call. It resolves the invoice service factory,
 * casting its result to the InvoiceService interface, and the ApiService provider, then passes
 * them in that order.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice;

import com.zalvadex.mobile.core.service.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvoiceListVM_Factory implements Factory<InvoiceListVM> {
    /**
     * Concrete factory; its InvoiceServiceImpl result is narrowed to InvoiceService when the view
     * model is built.
     */
    public final InvoiceServiceImpl_Factory invoiceServiceProvider;
    public final Provider<ApiService> apiServiceProvider;

    public InvoiceListVM_Factory(
            InvoiceServiceImpl_Factory invoiceServiceProvider,
            Provider<ApiService> apiServiceProvider) {
        this.invoiceServiceProvider = invoiceServiceProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public InvoiceListVM get() {
        return new InvoiceListVM(
                (InvoiceService) invoiceServiceProvider.get(),
                apiServiceProvider.get());
    }

}
