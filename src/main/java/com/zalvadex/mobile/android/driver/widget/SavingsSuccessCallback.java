/*
 * Handles a successful savings request for the end-of-charge dialog. If the amount is missing or
 * not positive, the savings area is hidden. Otherwise the amount is formatted in the view model's
 * currency and shown. ViewClickListener also reads owner and data directly, treating them as a
 * ReservationTermsDialog and a List of reservation options.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.core.model.ChargeEndViewModel;
import com.zalvadex.mobile.core.service.SimpleApiCallback;

import java.math.BigDecimal;

public final class SavingsSuccessCallback implements SimpleApiCallback.OnSuccess {
    /**
     * The type of owner and data depends on the caller, and each reader casts them to what it
     * expects.
     */
    public final Object owner;
    public final Object data;

    public SavingsSuccessCallback(Object owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override // com.zalvadex.mobile.core.service.SimpleApiCallback.OnSuccess
    public final void onSuccess(Object result) {
        BigDecimal savings = (BigDecimal) result;
        ChargeEndDialog chargeEndDialog = (ChargeEndDialog) this.owner;
        // The check uses floatValue, so 0.00 or a negative saving hides the container, and 0.01
        // shows it.
        if (savings == null || savings.floatValue() <= 0.0f) {
            chargeEndDialog.savingsContainer.setVisibility(View.GONE);
            return;
        }
        // The text takes its currency from the ChargeEndViewModel held in data.
        chargeEndDialog.totalSavedText.setText(chargeEndDialog.getContext().getString(R.string.dialog_end_charge_total_saving, CurrencyUtils.formatPrice(chargeEndDialog.getContext(), savings, ((ChargeEndViewModel) this.data).currency, false)));
        chargeEndDialog.totalSavedText.setVisibility(View.VISIBLE);
    }
}
