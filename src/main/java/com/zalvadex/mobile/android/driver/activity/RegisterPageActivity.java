/*
 * Hosts the registration wizard. onCreate sets up the toolbar and picks a screen title from the
 * pending registration form, the loaded product prices and two server configuration flags. Back
 * presses and the toolbar's up arrow step back through the wizard's pages, and leave the activity
 * only from the first page. Activity results are passed on to the wizard fragment, and the screen
 * reports that it needs no authentication.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.driver.fragment.RegisterPageFragment;
import com.zalvadex.mobile.android.driver.service.AndroidBillingSPGlobalProductPricesService;
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;

import java.util.List;

public class RegisterPageActivity extends ApiAwareActionBarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getAllowed() is true, onCreate stops here, before injection, layout and title
        // setup.
        if (getAllowed()) {
            return;
        }
        // Injection must come before the driverServiceLocator check below; if the locator is still
        // null, the title stays at the plan-step default.
        ApplicationComponentHolder.getComponent().inject(this);

        setContentView(R.layout.activity_register_page);
        ButterKnife.bind(this);

        Toolbar tbToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(tbToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        // Later checks overwrite this default, and the currency check comes last, so it wins.
        // Example: no station owner, promo flag on, two prices and auto-selection off gives the
        // currency title.
        @StringRes int title = R.string.register_step_plan;
        if (driverServiceLocator != null) {
            CustomerDetailDto customerDetailDto = ((AndroidCustomerRegistrationService) driverServiceLocator.customerRegistrationService).registrationForm.getCustomerDetailDto();
            String stationOwnerName = customerDetailDto != null ? customerDetailDto.getStationOwnerName() : null;
            if (stationOwnerName == null && driverServiceLocator.configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "showPromoTextBeforeSignup", false))
                title = R.string.home_signup;
            // A null price list counts the same as several prices; only exactly one price, or
            // country auto-selection, skips the currency title.
            List<?> prices = ((AndroidBillingSPGlobalProductPricesService) driverServiceLocator.billingSPGlobalProductPricesService).prices;
            if ((prices == null || prices.size() > 1)
                    && !driverServiceLocator.configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "countryAutoSelection", false))
                title = R.string.fragment_reg_currency;
        }
        setTitle(title);
    }

    @Override
    public void onBackPressed() {
        RegisterPageFragment frag = (RegisterPageFragment)getSupportFragmentManager().findFragmentById(R.id.form_wizard_fragment);
        // Once the state is saved, back presses are ignored entirely, before the fragment is
        // touched.
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }

        // On the first wizard page the activity is left and stops listening on the event bus; on
        // any later page the fragment moves one page back instead.
        if (frag.viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
            systemServiceLocator.eventBus.unsubscribe(this);
        }
        else {
            frag.goBack();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves exactly like the back button, so it also steps back through the
        // wizard first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the wizard fragment so it can handle screens it started;
        // nothing is forwarded if the fragment isn't present.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.form_wizard_fragment);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean requiresAuth() {
        // Reports that this screen can be opened without an authenticated session.
        return false;
    }

    @Override
    public void updateConnectivity(boolean isNetworkAvailable) {

    }
}
