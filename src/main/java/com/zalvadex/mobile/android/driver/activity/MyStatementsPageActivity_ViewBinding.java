/*
 * ButterKnife binding that assigns the statements page's RecyclerView and its empty-list
 * container, found by id in the inflated layout, to the activity's fields.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

public class MyStatementsPageActivity_ViewBinding implements Unbinder {

    public MyStatementsPageActivity_ViewBinding(final MyStatementsPageActivity target, View source) {
        target.listView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.activity_my_statements_list, "field 'listView'", RecyclerView.class);
        // findRequiredView throws when the id is absent, and castView throws when the found view
        // is not a LinearLayout.
        target.listEmptyTextContainer = (LinearLayout) Utils.castView(Utils.findRequiredView(source, R.id.activity_my_statements_list_empty, "field 'listEmptyTextContainer'"), R.id.activity_my_statements_list_empty, "field 'listEmptyTextContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {

    }
}
