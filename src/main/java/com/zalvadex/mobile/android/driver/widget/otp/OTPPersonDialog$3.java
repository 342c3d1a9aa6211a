package com.zalvadex.mobile.android.driver.widget.otp;

import android.content.Context;

import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter;
import com.zalvadex.mobile.core.model.api.address.B2bTaxCountryDto;

/**
 * Shows the tax country name. The full DTO stays the selected item, which is read for its id on
 * submit.
 */
class OTPPersonDialog$3 extends MaterialSpinnerAdapter<B2bTaxCountryDto> {
    @Override
    public final String itemToString(B2bTaxCountryDto item) {
        return item.getTaxCountryName();
    }

    public OTPPersonDialog$3(Context context) {
        super(context);
    }
}
