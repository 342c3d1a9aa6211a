/*
 * Collects three MonerisPaymentGatewayView callback interfaces in one object. Each event is
 * forwarded to a matching static handler on RegisterMonerisPaymentPageFragment, along with the
 * fragment this object was built with. A received card, a cancel and an error message reach the
 * fragment with nothing added, and no state is kept beyond the fragment reference.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.android.driver.view.MonerisPaymentGatewayView;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;

public final class RegisterMonerisPaymentCallback implements MonerisPaymentGatewayView.OnBillingCardReceivedCallback, MonerisPaymentGatewayView.OnErrorReceivedCallback, MonerisPaymentGatewayView.OnCancelCallback {
    public final RegisterMonerisPaymentPageFragment fragment;

    public RegisterMonerisPaymentCallback(RegisterMonerisPaymentPageFragment registerMonerisPaymentPageFragment) {
        this.fragment = registerMonerisPaymentPageFragment;
    }

    /**
     * The BillingCardDto is passed through as received, with no null check or copy made here.
     */
    @Override
    public final void onBillingCardReceived(BillingCardDto billingCardDto) {
        RegisterMonerisPaymentPageFragment.onMonerisCardReceived(this.fragment, billingCardDto);
    }

    @Override
    public final void onCancel() {
        RegisterMonerisPaymentPageFragment.onMonerisCancel(this.fragment);
    }

    /**
     * The error text goes to the fragment exactly as the gateway view supplied it.
     */
    @Override
    public final void onErrorReceived(String str) {
        RegisterMonerisPaymentPageFragment.onMonerisError(this.fragment, str);
    }
}
