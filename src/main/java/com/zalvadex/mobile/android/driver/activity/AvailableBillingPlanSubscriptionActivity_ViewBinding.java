/*
 * Binds the subscription screen's views onto AvailableBillingPlanSubscriptionActivity by looking
 * each one up in the source view by resource id and storing it in the matching activity field. All
 * of this happens once, in the constructor, and unbind leaves the fields as they are. The VIN,
 * eligibility id and RFID rows are each bound twice: once as a container ViewGroup and once as the
 * Material3InputEditText inside it. The activity can therefore switch a whole row through its
 * container and read the entered value through the input field.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.widget.CouponCheckBox;
import com.zalvadex.mobile.android.slider.layout.SliderLayout;
import com.zalvadex.mobile.android.slider.layout.indicator.PagerIndicator;

public class AvailableBillingPlanSubscriptionActivity_ViewBinding implements Unbinder {
    /**
     * Every lookup is required. ButterKnife's Utils throws an IllegalStateException naming the
     * field when an id is missing from source, and castView throws when the found view is not of
     * the given class. The layout must therefore contain all nine ids with these types before
     * construction can succeed.
     */
    public AvailableBillingPlanSubscriptionActivity_ViewBinding(AvailableBillingPlanSubscriptionActivity target, View source) {
        target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.activity_billing_plans_slider, "field 'sliderLayout'", SliderLayout.class);
        target.pagerIndicator = Utils.castView(Utils.findRequiredView(source, R.id.activity_billing_plans_pager_indicator, "field 'pagerIndicator'"), R.id.activity_billing_plans_pager_indicator, "field 'pagerIndicator'", PagerIndicator.class);
        target.vinContainer = Utils.castView(Utils.findRequiredView(source, R.id.available_billing_plan_vin_container, "field 'vinContainer'"), R.id.available_billing_plan_vin_container, "field 'vinContainer'", ViewGroup.class);
        target.vinView = Utils.castView(Utils.findRequiredView(source, R.id.available_billing_plan_vin, "field 'vinView'"), R.id.available_billing_plan_vin, "field 'vinView'", Material3InputEditText.class);
        target.eligibilityValueContainer = Utils.castView(Utils.findRequiredView(source, R.id.available_billing_plan_eligibility_id_container, "field 'eligibilityValueContainer'"), R.id.available_billing_plan_eligibility_id_container, "field 'eligibilityValueContainer'", ViewGroup.class);
        target.eligibilityValueView = Utils.castView(Utils.findRequiredView(source, R.id.available_billing_plan_eligibility_id, "field 'eligibilityValueView'"), R.id.available_billing_plan_eligibility_id, "field 'eligibilityValueView'", Material3InputEditText.class);
        target.rfidContainer = Utils.castView(Utils.findRequiredView(source, R.id.available_billing_plan_rfid_container, "field 'rfidContainer'"), R.id.available_billing_plan_rfid_container, "field 'rfidContainer'", ViewGroup.class);
        target.rfidView = Utils.castView(Utils.findRequiredView(source, R.id.available_billing_plan_rfid, "field 'rfidView'"), R.id.available_billing_plan_rfid, "field 'rfidView'", Material3InputEditText.class);
        // The coupon control is typed as the app's CouponCheckBox, so the layout must declare that
        // exact class, not a plain check box, for this cast to pass.
        target.coupon = Utils.castView(Utils.findRequiredView(source, R.id.activity_billing_plans_coupon, "field 'coupon'"), R.id.activity_billing_plans_coupon, "field 'coupon'", CouponCheckBox.class);
    }
    @Override
    public void unbind() {
    }
}
