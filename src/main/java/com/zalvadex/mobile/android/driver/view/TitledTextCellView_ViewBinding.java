/*
 * Fills the title, value and value-image fields of TitledTextCellView when its constructor calls
 * ButterKnife.bind. A missing or mistyped view throws, so the item_titled_text_view layout must
 * contain all three IDs. unbind leaves the fields in place.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

public class TitledTextCellView_ViewBinding implements Unbinder {
  public TitledTextCellView_ViewBinding(TitledTextCellView target, View source) {
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titled_text_cell_title, "field 'tvTitle'", TextView.class);
    target.tvValue = Utils.castView(Utils.findRequiredView(source, R.id.titled_text_cell_value, "field 'tvValue'"), R.id.titled_text_cell_value, "field 'tvValue'", TextView.class);
    target.valueImage = Utils.castView(Utils.findRequiredView(source, R.id.value_iv, "field 'valueImage'"), R.id.value_iv, "field 'valueImage'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
