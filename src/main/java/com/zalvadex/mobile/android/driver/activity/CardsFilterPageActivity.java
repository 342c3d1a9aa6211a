/*
 * Edits a single card-list filter, whether suspended cards are hidden, backed by the driver
 * preferences service. The check box starts from the stored value. The save item writes it back
 * and finishes with RESULT_OK. Home finishes with RESULT_CANCELED without writing. The reset
 * button clears the preference to false and finishes.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.google.android.material.checkbox.MaterialCheckBox;

public class CardsFilterPageActivity extends InjectedActivity {

    @BindView(R.id.cards_filter_suspended_hide)
    MaterialCheckBox hideSuspended;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getAllowed()) {
            return;
        }
        setContentView(R.layout.activity_cards_filter);
        // getSupportActionBar() is dereferenced without a null check, so the activity's theme must
        // provide an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ButterKnife.bind(this);
        setTitle(getString(R.string.cards_filter_title));
        hideSuspended.setChecked(driverServiceLocator.driverPreferencesService.isCardSuspendedHide());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.cards_filter_page_show);
    }

    @Override
    public boolean requiresAuth() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first drops any items already in the menu, so only save_menu's entries remain
        // after inflation.
        menu.clear();
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                return true;
            case R.id.save_menu_button: {
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.cards_filter_filter_button_click);
                driverServiceLocator.driverPreferencesService.setCardSuspendedHide(hideSuspended.isChecked());
                setResult(RESULT_OK);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick
    public void reset(){
        // Reset finishes without calling setResult, so the caller receives the default
        // RESULT_CANCELED even though the stored preference has just changed to false.
        driverServiceLocator.driverPreferencesService.setCardSuspendedHide(false);
        finish();
    }
}
