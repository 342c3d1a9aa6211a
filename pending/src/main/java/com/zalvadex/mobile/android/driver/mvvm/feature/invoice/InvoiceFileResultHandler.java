/*
 * Callback that takes one argument, expected to be a Uri, and returns Unit. A non-null Uri is
 * bundled with the held activity, view model and two Compose states into a coroutine block, which
 * is passed to BuildersKt.c on the held scope. A null argument does nothing.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.invoice;

import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.MutableState;

import com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data.InvoiceDetailsVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class InvoiceFileResultHandler implements Function1 {
    public final ContextScope scope;
    public final ComponentActivity activity;
    public final InvoiceDetailsVM viewModel;
    public final MutableState fileState;
    public final MutableState statusState;

    public InvoiceFileResultHandler(ContextScope scope, ComponentActivity activity, InvoiceDetailsVM viewModel,
            MutableState fileState, MutableState statusState) {
        this.scope = scope;
        this.activity = activity;
        this.viewModel = viewModel;
        this.fileState = fileState;
        this.statusState = statusState;
    }

    // Once a destination uri was picked, launches the coroutine that writes the invoice file to it.
    @Override
    public final Object invoke(Object o) {
        // An argument that is not a Uri throws ClassCastException here, before the null check; a
        // null argument passes the cast.
        Uri result = (Uri) o;
        // On null, no block is built, so neither state is touched.
        if (result != null) {
            InvoiceDetailsScreenKt$InvoiceDetailsScreen$createFileLauncher$1$1$1$1 block = new InvoiceDetailsScreenKt$InvoiceDetailsScreen$createFileLauncher$1$1$1$1(activity,
                    viewModel, result, fileState, statusState, null);
            BuildersKt.c(scope, null, null, block, 3);
        }
        // Unit is returned on both paths, because Function1 callers expect a value.
        return Unit.INSTANCE;
    }
}
