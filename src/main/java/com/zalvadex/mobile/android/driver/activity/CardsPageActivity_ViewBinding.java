/*
 * Binds the cards list screen's RecyclerView, its empty-list container and the empty state's
 * explanatory text onto CardsPageActivity. Binding fails with an exception if any of the three ids
 * is missing or holds another view type.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

public class CardsPageActivity_ViewBinding implements Unbinder {
    public CardsPageActivity_ViewBinding(CardsPageActivity target, View source) {
        target.listView = Utils.findRequiredViewAsType(source, R.id.activity_cards_list, "field 'listView'", RecyclerView.class);
        // The empty-list container must be a LinearLayout in the layout, not just any ViewGroup,
        // for this cast to succeed.
        target.listEmptyTextContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_cards_list_empty, "field 'listEmptyTextContainer'"), R.id.activity_cards_list_empty, "field 'listEmptyTextContainer'", LinearLayout.class);
        target.emptyExplainText = Utils.castView(Utils.findRequiredView(source, R.id.activity_cards_list_empty_explain_text, "field 'emptyExplainText'"), R.id.activity_cards_list_empty_explain_text, "field 'emptyExplainText'", TextView.class);
    }
    @Override
    public void unbind() {
    }
}
