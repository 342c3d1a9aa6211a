/*
 * Finds each bound child of PayAsYouGoView by resource ID inside the given source view and assigns
 * it to the matching package-private field, cast to the field's declared type. The findRequired
 * lookups fail with an exception that names the field when an ID is missing from the layout, so
 * each of these IDs must exist in the inflated layout. unbind does nothing, so the assigned
 * references stay in place.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3CurrencyInputEditText;
import com.google.android.material.materialswitch.MaterialSwitch;

public class PayAsYouGoView_ViewBinding implements Unbinder {
    public PayAsYouGoView_ViewBinding(final PayAsYouGoView target, final View source) {
        // The single-call find-and-cast used here has the same result as the separate find and
        // cast calls used for the other fields.
        target.changeText = Utils.findRequiredViewAsType(source, R.id.view_pay_as_go_change_text, "field 'changeText'", TextView.class);
        target.amount = Utils.castView(Utils.findRequiredView(source, R.id.view_pay_as_go_amount, "field 'amount'"), R.id.view_pay_as_go_amount, "field 'amount'", Material3CurrencyInputEditText.class);
        target.fixedAmount = Utils.castView(Utils.findRequiredView(source, R.id.view_pay_as_go_fixed_amount, "field 'fixedAmount'"), R.id.view_pay_as_go_fixed_amount, "field 'fixedAmount'", TextView.class);
        target.autoContainer = Utils.castView(Utils.findRequiredView(source, R.id.view_pay_as_go_auto_container, "field 'autoContainer'"), R.id.view_pay_as_go_auto_container, "field 'autoContainer'", ViewGroup.class);
        target.autoSwitch = Utils.castView(Utils.findRequiredView(source, R.id.view_pay_as_go_auto_switch, "field 'autoSwitch'"), R.id.view_pay_as_go_auto_switch, "field 'autoSwitch'", MaterialSwitch.class);
        target.autoAmount = Utils.castView(Utils.findRequiredView(source, R.id.view_pay_as_go_auto_amount, "field 'autoAmount'"), R.id.view_pay_as_go_auto_amount, "field 'autoAmount'", Material3CurrencyInputEditText.class);
        target.autoWhen = Utils.castView(Utils.findRequiredView(source, R.id.view_pay_as_go_auto_when, "field 'autoWhen'"), R.id.view_pay_as_go_auto_when, "field 'autoWhen'", Material3CurrencyInputEditText.class);
    }

    /**
     * Fields are not reset here, so the view references stay assigned after unbinding.
     */
    @Override
    public void unbind() {
    }
}
