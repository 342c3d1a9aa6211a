/*
 * Fills the five view fields of SiteSocketItemView by resource ID. Each view must exist in the
 * source and match its field's type. unbind leaves the fields untouched.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

public class SiteSocketItemView_ViewBinding implements Unbinder {
  /**
   * init calls ButterKnife.bind(this, this), so the source is the view itself and these IDs must
   * be present in the inflated site_socket_item layout.
   */
  public SiteSocketItemView_ViewBinding(SiteSocketItemView target, View source) {
    target.socketName = Utils.findRequiredViewAsType(source, R.id.site_socket_item_name, "field 'socketName'", TextView.class);
    target.teslaMarker = Utils.castView(Utils.findRequiredView(source, R.id.site_socket_item_tesla, "field 'teslaMarker'"), R.id.site_socket_item_tesla, "field 'teslaMarker'", TextView.class);
    target.statusImage = Utils.castView(Utils.findRequiredView(source, R.id.site_socket_item_status, "field 'statusImage'"), R.id.site_socket_item_status, "field 'statusImage'", ImageView.class);
    target.availableSockets = Utils.castView(Utils.findRequiredView(source, R.id.site_available_sockets, "field 'availableSockets'"), R.id.site_available_sockets, "field 'availableSockets'", TextView.class);
    target.price = Utils.castView(Utils.findRequiredView(source, R.id.site_socket_item_price, "field 'price'"), R.id.site_socket_item_price, "field 'price'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
