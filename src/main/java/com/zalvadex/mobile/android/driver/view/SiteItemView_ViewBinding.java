/*
 * Fills the view fields of a SiteItemView from a site list item layout. Each field is looked up by
 * resource ID in the source view, must exist, and is cast to the field's declared type: text
 * views, a recycler for the sockets, a rating bar and two container groups. unbind has an empty
 * body, so the fields keep their view references after unbinding.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class SiteItemView_ViewBinding implements Unbinder {
  /**
   * ButterKnife's Utils throws if a view ID is missing from the source or the view does not match
   * the requested class. The quoted description names the field in that exception message.
   */
  public SiteItemView_ViewBinding(SiteItemView target, View source) {
    // findRequiredViewAsType does the lookup and the cast in one call, where the following lines
    // use findRequiredView and castView separately.
    target.siteCaption = Utils.findRequiredViewAsType(source, R.id.site_item_station_caption, "field 'siteCaption'", TextView.class);
    target.siteAddress = Utils.castView(Utils.findRequiredView(source, R.id.site_item_station_address, "field 'siteAddress'"), R.id.site_item_station_address, "field 'siteAddress'", TextView.class);
    target.socketsRecycler = Utils.castView(Utils.findRequiredView(source, R.id.site_item_station_socket_list, "field 'socketsRecycler'"), R.id.site_item_station_socket_list, "field 'socketsRecycler'", RecyclerView.class);
    target.ratingBarCharger = Utils.castView(Utils.findRequiredView(source, R.id.ratingBarCharger, "field 'ratingBarCharger'"), R.id.ratingBarCharger, "field 'ratingBarCharger'", MaterialRatingBar.class);
    target.stationContainer = Utils.castView(Utils.findRequiredView(source, R.id.site_item_station_container, "field 'stationContainer'"), R.id.site_item_station_container, "field 'stationContainer'", ViewGroup.class);
    target.distanceContainer = Utils.castView(Utils.findRequiredView(source, R.id.site_item_distance_container, "field 'distanceContainer'"), R.id.site_item_distance_container, "field 'distanceContainer'", ViewGroup.class);
    target.distanceTextView = Utils.castView(Utils.findRequiredView(source, R.id.site_item_station_distance, "field 'distanceTextView'"), R.id.site_item_station_distance, "field 'distanceTextView'", TextView.class);
    target.distanceUnitTextView = Utils.castView(Utils.findRequiredView(source, R.id.site_item_station_distance_unit, "field 'distanceUnitTextView'"), R.id.site_item_station_distance_unit, "field 'distanceUnitTextView'", TextView.class);
  }

  /**
   * The target's view fields are not cleared here.
   */
  @Override
  public void unbind() {
  }
}
