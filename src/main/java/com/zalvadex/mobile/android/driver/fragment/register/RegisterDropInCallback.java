/*
 * Implements four SimpleApiCallback stages in one object. Progress, success, error and completion
 * each go to a matching static handler on RegisterDropInPageFragment, along with the stored
 * fragment. The success payload is narrowed to InternalBillingCardDto first, while the error type
 * and message pass through unchanged.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

public final class RegisterDropInCallback implements SimpleApiCallback.OnProgress, SimpleApiCallback.OnSuccess, SimpleApiCallback.OnError, SimpleApiCallback.OnComplete {
    public final RegisterDropInPageFragment fragment;

    public RegisterDropInCallback(RegisterDropInPageFragment registerDropInPageFragment) {
        this.fragment = registerDropInPageFragment;
    }

    /**
     * Completion carries no data; only the fragment is passed on.
     */
    @Override
    public final void onComplete() {
        RegisterDropInPageFragment.invokeHideTitle(this.fragment);
    }

    @Override
    public final void onError(ErrorType errorType, String str) {
        RegisterDropInPageFragment.invokeNetsError(this.fragment, errorType, str);
    }

    @Override
    public final void onProgress() {
        RegisterDropInPageFragment.invokeShowNetsDisplay(this.fragment);
    }

    @Override
    public final void onSuccess(Object obj) {
        // The result is cast to InternalBillingCardDto, so a result of another type throws
        // ClassCastException before reaching the fragment.
        RegisterDropInPageFragment.invokeSetNetsPendingToken(this.fragment, (InternalBillingCardDto) obj);
    }
}
