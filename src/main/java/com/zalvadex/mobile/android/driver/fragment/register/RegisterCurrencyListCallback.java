/*
 * Takes a successful API result, casts it to a List and hands it to setupList on
 * RegisterCurrencyPageFragment.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.core.service.SimpleApiCallback;

import java.util.List;

public final class RegisterCurrencyListCallback implements SimpleApiCallback.OnSuccess {
    public final RegisterCurrencyPageFragment fragment;

    public RegisterCurrencyListCallback(RegisterCurrencyPageFragment registerCurrencyPageFragment) {
        this.fragment = registerCurrencyPageFragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast is to a raw List, so element types are not checked here, and a non-List result
        // throws ClassCastException.
        this.fragment.setupList((List) obj);
    }
}
