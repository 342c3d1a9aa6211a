/*
 * Looks up the twelve views of CustomerContractSliderView by id and assigns them to its fields:
 * eleven TitledTextCellView cells and one PricingView. Each lookup is required, so a layout that
 * lacks an id, or holds the wrong view type there, fails with an exception whose message carries
 * the quoted field description.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

public class CustomerContractSliderView_ViewBinding implements Unbinder
{

	public CustomerContractSliderView_ViewBinding(CustomerContractSliderView target, View source)
	{
		// findRequiredViewAsType does the lookup and the cast in one call; the lines below do the
		// same in two steps.
		target.number = Utils.findRequiredViewAsType(source, R.id.contract_slider_number, "field 'number'", TitledTextCellView.class);
		target.plan = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_plan, "field 'plan'"), R.id.contract_slider_plan, "field 'plan'", TitledTextCellView.class);
		target.status = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_status, "field 'status'"), R.id.contract_slider_status, "field 'status'", TitledTextCellView.class);
		target.start = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_start, "field 'start'"), R.id.contract_slider_start, "field 'start'", TitledTextCellView.class);
		target.subscriptionFee = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_subscription_fee, "field 'subscriptionFee'"), R.id.contract_slider_subscription_fee, "field 'subscriptionFee'", TitledTextCellView.class);
		target.setupFee = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_setup_fee, "field 'setupFee'"), R.id.contract_slider_setup_fee, "field 'setupFee'", TitledTextCellView.class);
		target.end = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_end, "field 'end'"), R.id.contract_slider_end, "field 'end'", TitledTextCellView.class);
		target.minimumTerm = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_minimum_term, "field 'minimumTerm'"), R.id.contract_slider_minimum_term, "field 'minimumTerm'", TitledTextCellView.class);
		// Field and id names differ here: earlyTerminationFee is bound to
		// contract_slider_early_termination.
		target.earlyTerminationFee = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_early_termination, "field 'earlyTerminationFee'"), R.id.contract_slider_early_termination, "field 'earlyTerminationFee'", TitledTextCellView.class);
		target.vin = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_vin, "field 'vin'"), R.id.contract_slider_vin, "field 'vin'", TitledTextCellView.class);
		target.access = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_access, "field 'access'"), R.id.contract_slider_access, "field 'access'", TitledTextCellView.class);
		// Unlike every other field, pricing is cast to PricingView.
		target.pricing = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_pricing, "field 'pricing'"), R.id.contract_slider_pricing, "field 'pricing'", PricingView.class);
	}

	@Override
	public void unbind()
	{

	}
}
