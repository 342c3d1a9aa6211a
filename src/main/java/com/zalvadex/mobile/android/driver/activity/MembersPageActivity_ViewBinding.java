/*
 * Binds MembersPageActivity's list and empty-state container from the inflated layout and clears
 * them again on unbind. Each lookup throws with the quoted field description when its id is
 * missing from the layout.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

public class MembersPageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as cleared.
   */
  private MembersPageActivity target;

  public MembersPageActivity_ViewBinding(final MembersPageActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_members_list, "field 'listView'", RecyclerView.class);
    target.listEmptyTextContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_members_list_empty, "field 'listEmptyTextContainer'"), R.id.activity_members_list_empty, "field 'listEmptyTextContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MembersPageActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // After this, the activity's null checks on these views skip the visibility changes.
    target.listView = null;
    target.listEmptyTextContainer = null;
  }
}
