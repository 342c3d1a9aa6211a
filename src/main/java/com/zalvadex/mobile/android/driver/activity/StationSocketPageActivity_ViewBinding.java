/*
 * Binds the views of a station socket page to the fields of a StationSocketPageActivity, looking
 * each one up by resource id in the given source view and casting it to the field's type. The
 * constructor assigns the fields one after another, so it must run only once the layout holding
 * all these ids is in place. The support-call button also gets a click listener that forwards to
 * the activity's onSupportCallClick. unbind() does nothing, so the assigned fields and that
 * listener stay in place after it is called.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.ChargingSpeedView;
import com.zalvadex.mobile.android.driver.view.material.LottieProgressView;
import com.zalvadex.mobile.android.driver.view.slider.MaterialSwipeView;
import com.google.android.material.button.MaterialButton;

public class StationSocketPageActivity_ViewBinding implements Unbinder {
  /**
   * The support-call button view, kept so the binding holds a reference to the view whose click
   * listener it installed.
   */
  public final View callSupportView;

  /**
   * Lookups run in statement order; findRequiredView throws when an id is absent from source, so a
   * layout missing one id leaves every field after it unassigned.
   */
  public StationSocketPageActivity_ViewBinding(final StationSocketPageActivity target,
      View source) {
    // findRequiredViewAsType and the findRequiredView-plus-castView form below do the same lookup
    // and cast; the quoted field text only serves as the description in the error raised on a
    // missing id or wrong type.
    target.maxPowerText = Utils.findRequiredViewAsType(source, R.id.station_socket_item_max_power, "field 'maxPowerText'", TextView.class);
    target.socketStatusText = Utils.castView(Utils.findRequiredView(source, R.id.station_socket_item_status_text, "field 'socketStatusText'"), R.id.station_socket_item_status_text, "field 'socketStatusText'", TextView.class);
    // No cast here: comingSoonText, socketEstimationContainer and the other containers below are
    // bound as plain View, so any view type at these ids is accepted.
    target.comingSoonText = Utils.findRequiredView(source, R.id.coming_soon_tv, "field 'comingSoonText'");
    target.tariffText = Utils.castView(Utils.findRequiredView(source, R.id.station_socket_item_hourly_rate, "field 'tariffText'"), R.id.station_socket_item_hourly_rate, "field 'tariffText'", TextView.class);
    target.priceMoreDetailsBtn = Utils.castView(Utils.findRequiredView(source, R.id.pricing_view_btn_details, "field 'priceMoreDetailsBtn'"), R.id.pricing_view_btn_details, "field 'priceMoreDetailsBtn'", MaterialButton.class);
    target.socketEstimationContainer = Utils.findRequiredView(source, R.id.socket_estimation_container, "field 'socketEstimationContainer'");
    target.socketStatusImageView = Utils.castView(Utils.findRequiredView(source, R.id.station_socket_item_socket_status, "field 'socketStatusImageView'"), R.id.station_socket_item_socket_status, "field 'socketStatusImageView'", ImageView.class);
    target.operatorIcon = Utils.castView(Utils.findRequiredView(source, R.id.station_socket_item_operator_icon, "field 'operatorIcon'"), R.id.station_socket_item_operator_icon, "field 'operatorIcon'", ImageView.class);
    View view;
    // The description names both the field and the click method because this one view serves as
    // callSupportButton and as the source of onSupportCallClick.
    view = Utils.findRequiredView(source, R.id.btn_call_support, "field 'callSupportButton' and method 'onSupportCallClick'");
    target.callSupportButton = Utils.castView(view, R.id.btn_call_support, "field 'callSupportButton'", Button.class);
    callSupportView = view;
    // DebouncingOnClickListener drops clicks arriving before it re-enables itself on the main
    // thread, so a quick double tap calls onSupportCallClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSupportCallClick();
      }
    });
    // charging_sv takes its field name straight from the view id and must be a ChargingSpeedView.
    target.charging_sv = Utils.castView(Utils.findRequiredView(source, R.id.charging_sv, "field 'charging_sv'"), R.id.charging_sv, "field 'charging_sv'", ChargingSpeedView.class);
    target.statusInstructionText = Utils.castView(Utils.findRequiredView(source, R.id.socket_status_instruction_text, "field 'statusInstructionText'"), R.id.socket_status_instruction_text, "field 'statusInstructionText'", TextView.class);
    target.actionInstructionText = Utils.castView(Utils.findRequiredView(source, R.id.socket_action_instruction_text, "field 'actionInstructionText'"), R.id.socket_action_instruction_text, "field 'actionInstructionText'", TextView.class);
    target.explainInstructionText = Utils.castView(Utils.findRequiredView(source, R.id.socket_explain_instruction_text, "field 'explainInstructionText'"), R.id.socket_explain_instruction_text, "field 'explainInstructionText'", TextView.class);
    // Bound as TextSwitcher, not TextView; a layout that puts a plain TextView at this id fails
    // the cast.
    target.chargeCounterText = Utils.castView(Utils.findRequiredView(source, R.id.socket_charge_counter_text, "field 'chargeCounterText'"), R.id.socket_charge_counter_text, "field 'chargeCounterText'", TextSwitcher.class);
    target.estimatedCostText = Utils.castView(Utils.findRequiredView(source, R.id.socket_estimated_cost_text, "field 'estimatedCostText'"), R.id.socket_estimated_cost_text, "field 'estimatedCostText'", TextView.class);
    target.estimatedEnergyText = Utils.castView(Utils.findRequiredView(source, R.id.socket_estimated_energy_text, "field 'estimatedEnergyText'"), R.id.socket_estimated_energy_text, "field 'estimatedEnergyText'", TextView.class);
    target.estimatedCurrentText = Utils.castView(Utils.findRequiredView(source, R.id.socket_estimated_current_text, "field 'estimatedCurrentText'"), R.id.socket_estimated_current_text, "field 'estimatedCurrentText'", TextView.class);
    target.socText = Utils.castView(Utils.findRequiredView(source, R.id.socket_soc_text, "field 'socText'"), R.id.socket_soc_text, "field 'socText'", TextView.class);
    // statusLoader must be a LottieProgressView from the app's material view package; the cast
    // fails for any other view type.
    target.statusLoader = Utils.castView(Utils.findRequiredView(source, R.id.socket_status_loader, "field 'statusLoader'"), R.id.socket_status_loader, "field 'statusLoader'", LottieProgressView.class);
    target.startChargeNowButton = Utils.castView(Utils.findRequiredView(source, R.id.socket_start_charge_now_button, "field 'startChargeNowButton'"), R.id.socket_start_charge_now_button, "field 'startChargeNowButton'", Button.class);
    target.reserveButton = Utils.castView(Utils.findRequiredView(source, R.id.reserve_now_button, "field 'reserveButton'"), R.id.reserve_now_button, "field 'reserveButton'", MaterialButton.class);
    target.autoChargeButton = Utils.castView(Utils.findRequiredView(source, R.id.auto_charge_button, "field 'autoChargeButton'"), R.id.auto_charge_button, "field 'autoChargeButton'", MaterialButton.class);
    target.socketSwipeView = Utils.castView(Utils.findRequiredView(source, R.id.swipe_view, "field 'socketSwipeView'"), R.id.swipe_view, "field 'socketSwipeView'", MaterialSwipeView.class);
    target.siteNameTv = Utils.castView(Utils.findRequiredView(source, R.id.site_name_tv, "field 'siteNameTv'"), R.id.site_name_tv, "field 'siteNameTv'", TextView.class);
    target.chargerNameTv = Utils.castView(Utils.findRequiredView(source, R.id.charger_name_tv, "field 'chargerNameTv'"), R.id.charger_name_tv, "field 'chargerNameTv'", TextView.class);
    target.socketNameTv = Utils.castView(Utils.findRequiredView(source, R.id.socket_name_tv, "field 'socketNameTv'"), R.id.socket_name_tv, "field 'socketNameTv'", TextView.class);
    target.sessionStartedTv = Utils.castView(Utils.findRequiredView(source, R.id.station_socket_charge_session_text, "field 'sessionStartedTv'"), R.id.station_socket_charge_session_text, "field 'sessionStartedTv'", TextView.class);
    target.sessionStartedContainer = Utils.findRequiredView(source, R.id.session_started_container, "field 'sessionStartedContainer'");
    target.sessionStartedValueTv = Utils.castView(Utils.findRequiredView(source, R.id.session_started_tv, "field 'sessionStartedValueTv'"), R.id.session_started_tv, "field 'sessionStartedValueTv'", TextView.class);
    target.hasTeslaAdapterContainer = Utils.findRequiredView(source, R.id.has_tesla_adapter_container, "field 'hasTeslaAdapterContainer'");
    // autoButtonsContainer is cast only to ViewGroup, so any container layout works at this id.
    target.autoButtonsContainer = Utils.castView(Utils.findRequiredView(source, R.id.auto_buttons_container, "field 'autoButtonsContainer'"), R.id.auto_buttons_container, "field 'autoButtonsContainer'", ViewGroup.class);
    // enrollCard is cast to MaterialButton, so the view at enroll_card must be a MaterialButton.
    target.enrollCard = Utils.castView(Utils.findRequiredView(source, R.id.enroll_card, "field 'enrollCard'"), R.id.enroll_card, "field 'enrollCard'", MaterialButton.class);
  }

  /**
   * Clears nothing: the activity's fields, callSupportView and the support button's listener all
   * remain set after this call.
   */
  @Override
  public void unbind() {
  }
}
