/*
 * Handles a successful tax office lookup by building a spinner adapter for the owning
 * OTPPersonDialog, sorted and headed by a null placeholder. Empty or null results still install an
 * adapter that holds only that placeholder.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import com.zalvadex.mobile.android.driver.fragment.register.SwitchComparator;
import com.zalvadex.mobile.core.service.SimpleApiCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Fills the dialog's tax office spinner from a map result. Each entry's value is the shown name and
 * its key the stored value.
 */
public final class TaxOfficeCallback implements SimpleApiCallback.OnSuccess {
    public final OTPPersonDialog dialog;

    public TaxOfficeCallback(OTPPersonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(Object result) {
        Map taxOffices = (Map) result;
        // A dialog without a context gets no adapter at all; the result is dropped.
        if (dialog.getContext() != null) {
            if (taxOffices != null && !taxOffices.isEmpty()) {
                dialog.taxOfficeAdapter = new OTPPersonDialog.TaxOfficeAdapter(dialog.getContext());
                List list = new ArrayList(taxOffices.entrySet());
                Collections.sort(list, new SwitchComparator(9));
                // With three offices the adapter gets four items, the sorted office at position k
                // landing at position k + 1.
                list.add(0, null);
                dialog.taxOfficeAdapter.replaceItems(list);
                dialog.taxOfficeAdapter.attachToSpinner(dialog.b2bTaxOfficeSpinner);
                return;
            }
            // Null and empty maps both end here with a one-item list.
            dialog.taxOfficeAdapter = new OTPPersonDialog.EmptyTaxOfficeAdapter(dialog.getContext());
            List list = new ArrayList();
            list.add(0, null);
            dialog.taxOfficeAdapter.replaceItems(list);
            dialog.taxOfficeAdapter.attachToSpinner(dialog.b2bTaxOfficeSpinner);
            return;
        }
    }
}
