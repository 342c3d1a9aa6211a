/*
 * Fills the six view fields of StationSocketGridView when its two-argument constructor calls
 * ButterKnife.bind. Each view must exist in the station_socket_item layout and match its field
 * type, including the custom ChargingSpeedView. unbind does not clear the fields.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.ChargingSpeedView;

public class StationSocketGridView_ViewBinding implements Unbinder {
  /**
   * The quoted string in each call names the field in the exception raised when a view is missing
   * or has the wrong type.
   */
  public StationSocketGridView_ViewBinding(StationSocketGridView target, View source) {
    target.socketName = Utils.findRequiredViewAsType(source, R.id.site_socket_item_name, "field 'socketName'", TextView.class);
    target.statusImage = Utils.castView(Utils.findRequiredView(source, R.id.site_socket_item_status, "field 'statusImage'"), R.id.site_socket_item_status, "field 'statusImage'", ImageView.class);
    target.chargingImage = Utils.castView(Utils.findRequiredView(source, R.id.charging_speed_iv, "field 'chargingImage'"), R.id.charging_speed_iv, "field 'chargingImage'", ChargingSpeedView.class);
    target.price = Utils.castView(Utils.findRequiredView(source, R.id.site_socket_item_price, "field 'price'"), R.id.site_socket_item_price, "field 'price'", TextView.class);
    target.maxPower = Utils.castView(Utils.findRequiredView(source, R.id.max_power_tv, "field 'maxPower'"), R.id.max_power_tv, "field 'maxPower'", TextView.class);
    target.availableSocketsText = Utils.castView(Utils.findRequiredView(source, R.id.site_available_sockets, "field 'availableSocketsText'"), R.id.site_available_sockets, "field 'availableSocketsText'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
