/*
 * Stores the billing plan picked in a radio group into the activity's billingPlanId. The plan is
 * read from the tag of the checked button, and a button with no tag sets the field to null.
 */
package app.findstation.listeners;

import android.widget.RadioGroup;

import com.zalvadex.mobile.android.driver.activity.findStation.FilterPageActivity;

public final class RadioFilterListener implements RadioGroup.OnCheckedChangeListener {
    public final FilterPageActivity activity;

    public RadioFilterListener(FilterPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checked) {
        FilterPageActivity activity = this.activity;
        if (radioGroup.findViewById(checked).getTag() == null) {
            activity.billingPlanId = null;
        } else {
            // A non-null tag must be a Long, or the cast throws ClassCastException.
            activity.billingPlanId = (Long) radioGroup.findViewById(checked).getTag();
        }
    }
}
