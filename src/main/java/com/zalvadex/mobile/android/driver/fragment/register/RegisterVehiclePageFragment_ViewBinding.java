/*
 * ButterKnife binding that finds six views of the vehicle page by id in the given root view and
 * assigns them to the fragment's fields. Every lookup is required: a missing id, or a view of the
 * wrong type, throws an error naming the field. unbind does nothing, so the fields keep their
 * views after unbinding.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;

public class RegisterVehiclePageFragment_ViewBinding implements Unbinder {
  /**
   * All lookups run in the constructor, so the fields are set as soon as the binding object is
   * created with the fragment and its root view.
   */
  public RegisterVehiclePageFragment_ViewBinding(RegisterVehiclePageFragment target, View source) {
    // The manufacturer spinner uses the combined find-and-cast helper. The other fields find the
    // view and then cast it in two calls, which checks the same things.
    target.carManufacturerSpinner = Utils.findRequiredViewAsType(source, R.id.vehicle_manufacturer_spinner, "field 'carManufacturerSpinner'", MaterialSpinnerView.class);
    target.carModelSpinner = Utils.castView(Utils.findRequiredView(source, R.id.vehicle_model_spinner, "field 'carModelSpinner'"), R.id.vehicle_model_spinner, "field 'carModelSpinner'", MaterialSpinnerView.class);
    target.licensePlate = Utils.castView(Utils.findRequiredView(source, R.id.vehicle_license_plate_edit_text, "field 'licensePlate'"), R.id.vehicle_license_plate_edit_text, "field 'licensePlate'", Material3InputEditText.class);
    target.descriptionText = Utils.castView(Utils.findRequiredView(source, R.id.register_vehicle_page_description, "field 'descriptionText'"), R.id.register_vehicle_page_description, "field 'descriptionText'", TextView.class);
    target.carYearSpinner = Utils.castView(Utils.findRequiredView(source, R.id.vehicle_year_spinner, "field 'carYearSpinner'"), R.id.vehicle_year_spinner, "field 'carYearSpinner'", MaterialSpinnerView.class);
    target.skipBtn = Utils.castView(Utils.findRequiredView(source, R.id.reg_vehicle_btn_skip, "field 'skipBtn'"), R.id.reg_vehicle_btn_skip, "field 'skipBtn'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
