/*
 * Routes list item clicks on the profile page to the activity. The mode picks the handler: the
 * billing and shipping country handlers receive the clicked position, and mode 1 refreshes the B2B
 * tax fields.
 */
package app.zalvadex.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zalvadex.mobile.android.driver.activity.ProfilePageActivity;

public final class ProfileItemClickListener
implements AdapterView.OnItemClickListener {
    // 0: billing country, 1: B2B tax fields, otherwise shipping country
    public final int mode;
    public final ProfilePageActivity activity;

    public ProfileItemClickListener(ProfilePageActivity profilePageActivity, int mode) {
        this.mode = mode;
        this.activity = profilePageActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ProfilePageActivity profilePageActivity = this.activity;
        switch (this.mode) {
            case 0: {
                // Only the position is forwarded; the clicked view and row id are not.
                profilePageActivity.onBillingCountrySelected(position);
                return;
            }
            case 1: {
                // Ignores which item was clicked and only triggers a refresh.
                profilePageActivity.updateB2bTaxFields();
                return;
            }
            default: {
                profilePageActivity.onShippingCountrySelected(position);
                return;
            }
        }
    }
}
