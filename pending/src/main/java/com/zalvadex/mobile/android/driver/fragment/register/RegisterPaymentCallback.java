/*
 * Connects two Stripe-side callbacks to RegisterPaymentPageFragment. Card input validity changes
 * go to its static onCardValidChanged handler, and a ready payment method string is handed to the
 * fragment's addPaymentMethod.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.android.paymentMethods.stripe.OnPaymentMethodReady;
import com.stripe.android.view.CardValidCallback;

import java.util.Set;

public final class RegisterPaymentCallback implements OnPaymentMethodReady, CardValidCallback {
    public final RegisterPaymentPageFragment fragment;

    public RegisterPaymentCallback(RegisterPaymentPageFragment registerPaymentPageFragment) {
        this.fragment = registerPaymentPageFragment;
    }

    /**
     * The validity flag and the raw Set from the card widget are forwarded unchanged.
     */
    @Override
    public final void onInputChanged(boolean z, Set set) {
        RegisterPaymentPageFragment.onCardValidChanged(this.fragment, z, set);
    }

    @Override
    public final void onPaymentMethodReady(String str) {
        this.fragment.addPaymentMethod(str);
    }
}
