/*
 * Binds AccountPageActivity's view fields to the views of its account layout, looking each up by
 * id under a source view with ButterKnife's Utils. Every lookup is required: a missing id, or a
 * view of another class under an id that is cast, makes the constructor throw. Fields assigned
 * before that point stay set, and the later ones keep their old values. The quoted field names are
 * used only in those error messages.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.zalvadex.mobile.android.driver.view.material.LottieProgressView;
import com.zalvadex.mobile.android.driver.view.material.Material3CurrencyInputEditText;
import com.zalvadex.mobile.android.slider.layout.SliderLayout;
import com.zalvadex.mobile.android.slider.layout.indicator.PagerIndicator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

/**
 * The ids come from the R class imported from the com.zalvadex.mobile.android.cez.driver package,
 * so that package's resources must define every one of them.
 */
public class AccountPageActivity_ViewBinding implements Unbinder {
    /**
     * Assigns the target's fields directly, so each field must stay non-private and able to hold
     * the class it is cast to. The source view is searched for every id.
     */
    public AccountPageActivity_ViewBinding(AccountPageActivity target, View source) {
        target.rootScroll = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_root_scroll, "field 'rootScroll'"), R.id.activity_account_root_scroll, "field 'rootScroll'", ScrollView.class);
        // There is no castView here, so any view class is accepted for this field. The same holds
        // for balanceTypeLabel and monthlyCreditUsedLayout below.
        target.accountDetailsContainer = Utils.findRequiredView(source, R.id.activity_account_details_container, "field 'accountDetailsContainer'");
        // castView checks the found view against the given class and throws on a mismatch, so the
        // view here must be a TextView or a subclass of it.
        target.accountBalanceText = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_balance, "field 'accountBalanceText'"), R.id.activity_account_balance, "field 'accountBalanceText'", TextView.class);
        target.balanceTypeLabel = Utils.findRequiredView(source, R.id.activity_account_balance_type, "field 'balanceTypeLabel'");
        target.topUpButton = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_top_up, "field 'topUpButton'"), R.id.activity_account_top_up, "field 'topUpButton'", MaterialButton.class);
        // accountBalanceContainer is the view with the top-up group id, not a separate balance
        // view, and it must be a LinearLayout.
        target.accountBalanceContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_top_up_group, "field 'accountBalanceContainer'"), R.id.activity_account_top_up_group, "field 'accountBalanceContainer'", LinearLayout.class);
        // The anniversary day container is typed as ViewGroup, so any layout class is accepted
        // under that id.
        target.anniversaryDayContainer = Utils.castView(Utils.findRequiredView(source, R.id.account_anniversary_day_container, "field 'anniversaryDayContainer'"), R.id.account_anniversary_day_container, "field 'anniversaryDayContainer'", ViewGroup.class);
        target.anniversaryDayText = Utils.castView(Utils.findRequiredView(source, R.id.account_anniversary_day, "field 'anniversaryDayText'"), R.id.account_anniversary_day, "field 'anniversaryDayText'", TextView.class);
        target.newAnniversaryDayText = Utils.castView(Utils.findRequiredView(source, R.id.account_new_anniversary_day, "field 'newAnniversaryDayText'"), R.id.account_new_anniversary_day, "field 'newAnniversaryDayText'", TextView.class);
        target.accountCreditContainer = Utils.castView(Utils.findRequiredView(source, R.id.account_credit_container, "field 'accountCreditContainer'"), R.id.account_credit_container, "field 'accountCreditContainer'", ViewGroup.class);
        target.accountCreditText = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_credit, "field 'accountCreditText'"), R.id.activity_account_credit, "field 'accountCreditText'", TextView.class);
        target.accountNumberContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_number_container, "field 'accountNumberContainer'"), R.id.activity_account_number_container, "field 'accountNumberContainer'", ViewGroup.class);
        target.accountNumberText = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_number, "field 'accountNumberText'"), R.id.activity_account_number, "field 'accountNumberText'", TextView.class);
        target.limitsSettingsContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_limits_settings, "field 'limitsSettingsContainer'"), R.id.activity_account_limits_settings, "field 'limitsSettingsContainer'", LinearLayout.class);
        // monthlyCreditUsedLayout is the view with the credit limit container id, and its text on
        // the next line comes from the usage limit id.
        target.monthlyCreditUsedLayout = Utils.findRequiredView(source, R.id.account_credit_limit_container, "field 'monthlyCreditUsedLayout'");
        target.monthlyCreditUsedText = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_usage_limit, "field 'monthlyCreditUsedText'"), R.id.activity_account_usage_limit, "field 'monthlyCreditUsedText'", TextView.class);
        target.monthlyUsageLimitLayout = Utils.castView(Utils.findRequiredView(source, R.id.account_usage_limit_container, "field 'monthlyUsageLimitLayout'"), R.id.account_usage_limit_container, "field 'monthlyUsageLimitLayout'", ViewGroup.class);
        // The monthly usage limit is an editable currency input, as are the auto-charge threshold
        // and value further down. All three must be Material3CurrencyInputEditText in the layout.
        target.monthlyUsageLimitText = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_monthly_usage_limit_text, "field 'monthlyUsageLimitText'"), R.id.activity_account_monthly_usage_limit_text, "field 'monthlyUsageLimitText'", Material3CurrencyInputEditText.class);
        // The auto-charge fields use zone_payment and activity_configure ids rather than account
        // ids.
        target.autoChargeContainer = Utils.castView(Utils.findRequiredView(source, R.id.zone_payment_auto_charge_container, "field 'autoChargeContainer'"), R.id.zone_payment_auto_charge_container, "field 'autoChargeContainer'", LinearLayout.class);
        // autoChargeValueContainer maps to activity_configure_auto_charge_value. Further down,
        // autoChargeThreshold maps to account_auto_charge_value and autoChargeValue maps to the
        // range value id, so look up this mapping before renaming ids in the layout.
        target.autoChargeValueContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_configure_auto_charge_value, "field 'autoChargeValueContainer'"), R.id.activity_configure_auto_charge_value, "field 'autoChargeValueContainer'", LinearLayout.class);
        target.autoChargeSwitch = Utils.castView(Utils.findRequiredView(source, R.id.account_auto_charge_switch, "field 'autoChargeSwitch'"), R.id.account_auto_charge_switch, "field 'autoChargeSwitch'", MaterialSwitch.class);
        target.autoChargeThreshold = Utils.castView(Utils.findRequiredView(source, R.id.account_auto_charge_value, "field 'autoChargeThreshold'"), R.id.account_auto_charge_value, "field 'autoChargeThreshold'", Material3CurrencyInputEditText.class);
        target.autoChargeValue = Utils.castView(Utils.findRequiredView(source, R.id.activity_configure_auto_charge_range_value, "field 'autoChargeValue'"), R.id.activity_configure_auto_charge_range_value, "field 'autoChargeValue'", Material3CurrencyInputEditText.class);
        // The subscribe, swap and remove plan buttons are bound one after another, and each must
        // be a MaterialButton.
        target.subscribeButton = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_subscribe, "field 'subscribeButton'"), R.id.activity_account_subscribe, "field 'subscribeButton'", MaterialButton.class);
        target.swapButton = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_swap, "field 'swapButton'"), R.id.activity_account_swap, "field 'swapButton'", MaterialButton.class);
        target.removePlanButton = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_remove_plan, "field 'removePlanButton'"), R.id.activity_account_remove_plan, "field 'removePlanButton'", MaterialButton.class);
        // The plans progress indicator is a LottieProgressView, not a ProgressBar.
        target.plansProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_plans_progress, "field 'plansProgressBar'"), R.id.activity_account_plans_progress, "field 'plansProgressBar'", LottieProgressView.class);
        // The plan slider, its page indicator, the container around them and the no-plans text all
        // come from zone_payment ids. They are required at binding time even when there are no
        // plans to show.
        target.sliderLayout = Utils.castView(Utils.findRequiredView(source, R.id.zone_payment_pager, "field 'sliderLayout'"), R.id.zone_payment_pager, "field 'sliderLayout'", SliderLayout.class);
        target.sliderPagerIndicator = Utils.castView(Utils.findRequiredView(source, R.id.zone_payment_pager_indicator, "field 'sliderPagerIndicator'"), R.id.zone_payment_pager_indicator, "field 'sliderPagerIndicator'", PagerIndicator.class);
        target.sliderContainer = Utils.castView(Utils.findRequiredView(source, R.id.zone_payment_plans_container, "field 'sliderContainer'"), R.id.zone_payment_plans_container, "field 'sliderContainer'", ViewGroup.class);
        // This is the last assignment. Once every lookup above succeeds, all thirty-one fields are
        // set.
        target.noPlansText = Utils.castView(Utils.findRequiredView(source, R.id.zone_payment_no_plans_text, "field 'noPlansText'"), R.id.zone_payment_no_plans_text, "field 'noPlansText'", TextView.class);
    }
    @Override
    public void unbind() {
    }
}
