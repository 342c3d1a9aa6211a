/*
 * Attaches the filter page's widgets to fields of a FilterPageActivity by looking each one up by
 * resource id in a given root view and casting it to the field's type with Butter Knife's Utils
 * helpers. All work happens once in the constructor, so the activity's fields hold valid views
 * only after this object is built with the inflated layout. unbind is empty, so the fields keep
 * their references afterwards.
 */
package com.zalvadex.mobile.android.driver.activity.findStation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

public class FilterPageActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup is required: a missing id or a view of another type makes Butter Knife throw an
     * IllegalStateException, and the quoted field name appears in that message. The constructor
     * then fails before any later field is set.
     */
    public FilterPageActivity_ViewBinding(FilterPageActivity filter_page_activity, View view) {
        // findRequiredViewAsType does the find and the cast in one call, giving the same result as
        // the two-step form on the following lines.
        filter_page_activity.socketTypesFilter = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.filter_socket_types, "field 'socketTypesFilter'", LinearLayout.class);
        filter_page_activity.thirdPartyFilter = (MaterialCheckBox) Utils.castView(Utils.findRequiredView(view, R.id.fragment_filter_station_third_party, "field 'thirdPartyFilter'"), R.id.fragment_filter_station_third_party, "field 'thirdPartyFilter'", MaterialCheckBox.class);
        filter_page_activity.availableFilter = (MaterialCheckBox) Utils.castView(Utils.findRequiredView(view, R.id.fragment_filter_available, "field 'availableFilter'"), R.id.fragment_filter_available, "field 'availableFilter'", MaterialCheckBox.class);
        filter_page_activity.showTrafficCb = (MaterialCheckBox) Utils.castView(Utils.findRequiredView(view, R.id.fragment_filter_show_traffic, "field 'showTrafficCb'"), R.id.fragment_filter_show_traffic, "field 'showTrafficCb'", MaterialCheckBox.class);
        filter_page_activity.programmFilter = (RadioGroup) Utils.castView(Utils.findRequiredView(view, R.id.filter_programms, "field 'programmFilter'"), R.id.filter_programms, "field 'programmFilter'", RadioGroup.class);
        filter_page_activity.programmFilterContainer = (ViewGroup) Utils.castView(Utils.findRequiredView(view, R.id.filter_programms_container, "field 'programmFilterContainer'"), R.id.filter_programms_container, "field 'programmFilterContainer'", ViewGroup.class);
        filter_page_activity.speedFilter = (LinearLayout) Utils.castView(Utils.findRequiredView(view, R.id.filter_speed, "field 'speedFilter'"), R.id.filter_speed, "field 'speedFilter'", LinearLayout.class);
        filter_page_activity.speedContainer = (ViewGroup) Utils.castView(Utils.findRequiredView(view, R.id.filter_speed_container, "field 'speedContainer'"), R.id.filter_speed_container, "field 'speedContainer'", ViewGroup.class);
        filter_page_activity.accessFilter = (LinearLayout) Utils.castView(Utils.findRequiredView(view, R.id.filter_access, "field 'accessFilter'"), R.id.filter_access, "field 'accessFilter'", LinearLayout.class);
        filter_page_activity.accessContainer = (ViewGroup) Utils.castView(Utils.findRequiredView(view, R.id.filter_access_container, "field 'accessContainer'"), R.id.filter_access_container, "field 'accessContainer'", ViewGroup.class);
        filter_page_activity.resetButton = (MaterialButton) Utils.castView(Utils.findRequiredView(view, R.id.fragment_find_stations_reset_button, "field 'resetButton'"), R.id.fragment_find_stations_reset_button, "field 'resetButton'", MaterialButton.class);
    }

    /**
     * Clears nothing, so the activity's view fields stay set after unbinding.
     */
    @Override
    public void unbind() {
    }
}
