/*
 * Copies one filter checkbox's state into the FilterPageActivity it holds, with variant choosing
 * which field is written. Variants 0 to 3 store the isChecked flag straight into one boolean
 * field. Variant 4 and any other value ignore the flag and rebuild a whole list from the tags of
 * every checked box in accessFilter or speedFilter. The listener only writes the activity's
 * fields; reading them is left to the activity.
 */
package app.findstation.listeners;

import android.widget.CompoundButton;

import com.zalvadex.mobile.android.driver.activity.findStation.FilterPageActivity;
import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel;
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;

public final class FilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    // selects which filter this listener updates
    public final int variant;
    public final FilterPageActivity activity;

    public FilterCheckedListener(FilterPageActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Any value other than 0 to 4, including a negative one, falls to the charging speed
        // branch.
        switch (this.variant) {
            case 0:
                this.activity.showThirdParty = isChecked;
                return;
            case 1:
                this.activity.onlyAvailableChargers = isChecked;
                return;
            case 2:
                this.activity.showTraffic = isChecked;
                return;
            case 3:
                this.activity.hasTeslaAdapter = isChecked;
                return;
            case 4: {
                FilterPageActivity activity = this.activity;
                activity.getClass();
                // The list is rebuilt from all children, not just the toggled box. Each child must
                // be a MaterialCheckBox tagged with a StationAccessLevel, or the casts throw
                // ClassCastException.
                ArrayList accessLevels = new ArrayList();
                for (int i = 0; i < activity.accessFilter.getChildCount(); i++) {
                    MaterialCheckBox checkBox = (MaterialCheckBox) activity.accessFilter.getChildAt(i);
                    if (checkBox.isChecked()) {
                        Object tag = checkBox.getTag();
                        accessLevels.add((StationAccessLevel) tag);
                    }
                }
                // A new list replaces the old one, so a list the activity handed out earlier is
                // not changed. With no boxes checked the field becomes an empty list, not null.
                activity.accessLevels = accessLevels;
                return;
            }
            default: {
                FilterPageActivity activity = this.activity;
                activity.getClass();
                // Same scan as the access branch, but over speedFilter, whose children must carry
                // ChargingSpeed tags.
                ArrayList chargingSpeeds = new ArrayList();
                for (int i = 0; i < activity.speedFilter.getChildCount(); i++) {
                    MaterialCheckBox checkBox = (MaterialCheckBox) activity.speedFilter.getChildAt(i);
                    if (checkBox.isChecked()) {
                        Object tag = checkBox.getTag();
                        chargingSpeeds.add((ChargingSpeed) tag);
                    }
                }
                activity.chargingSpeeds = chargingSpeeds;
                return;
            }
        }
    }
}
