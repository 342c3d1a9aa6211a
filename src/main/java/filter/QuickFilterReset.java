/*
 * Resets the quick filter to its defaults when invoked. It takes the AllQuickFilter from
 * filterState, calls copy with the four services, then works only on the returned object: every
 * connector type, charger speed and access level value is deselected through the preferences
 * service, the first access level is reselected, charger availability is turned off, the pre-check
 * flag is reloaded from configuration and the billing plan is cleared. The finished filter goes
 * first to onFilter and then into filterState.
 */
package filter;

import androidx.compose.runtime.MutableState;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansService;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;
import com.zalvadex.mobile.libraries.model.app.home.filter.AccessLevelFilterValue;
import com.zalvadex.mobile.libraries.model.app.home.filter.ChargerSpeedFilterValue;
import com.zalvadex.mobile.libraries.model.app.home.filter.ConnectorTypeFilterValue;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class QuickFilterReset implements Function0 {
    public final KotlinBillingPlansService billingPlansService;
    public final ConfigurationManager configurationManager;
    public final MutableState filterState;
    public final Function1 onFilter;
    public final DriverPreferencesService preferencesService;
    public final ServiceProviderManager serviceProviderManager;

    public QuickFilterReset(DriverPreferencesService driverPreferencesService, ConfigurationManager configurationManager, ServiceProviderManager serviceProviderManager, KotlinBillingPlansService billingPlansService, MutableState mutableState, Function1 onFilter) {
        this.preferencesService = driverPreferencesService;
        this.configurationManager = configurationManager;
        this.serviceProviderManager = serviceProviderManager;
        this.billingPlansService = billingPlansService;
        this.filterState = mutableState;
        this.onFilter = onFilter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.filterState;
        // All changes below go to the object copy returns; filterState keeps pointing at its old
        // value until the final setValue.
        AllQuickFilter allQuickFilter = ((AllQuickFilter) mutableState.getValue()).copy(this.preferencesService, this.configurationManager, this.serviceProviderManager, this.billingPlansService);
        // Deselection is done value by value with preferencesService passed to each call; the
        // lists themselves are not replaced.
        Iterator it = allQuickFilter.getConnectorTypeFilters().iterator();
        while (it.hasNext()) {
            ConnectorTypeFilterValue connectorTypeFilterValue = (ConnectorTypeFilterValue) it.next();
            connectorTypeFilterValue.setSelected(this.preferencesService, false);
        }
        Iterator it2 = allQuickFilter.getChargerSpeedFilters().iterator();
        while (it2.hasNext()) {
            ChargerSpeedFilterValue chargerSpeedFilterValue = (ChargerSpeedFilterValue) it2.next();
            chargerSpeedFilterValue.setSelected(this.preferencesService, false);
        }
        // Kept in a variable because the same list is read again for firstOrNull after the
        // clearing loop.
        ArrayList arrayList = allQuickFilter.getAccessLevelFilters();
        Iterator it3 = arrayList.iterator();
        while (it3.hasNext()) {
            AccessLevelFilterValue accessLevelFilterValue = (AccessLevelFilterValue) it3.next();
            accessLevelFilterValue.setSelected(this.preferencesService, false);
        }
        // After every access level is cleared, the first entry (the any-level one) is selected
        // again. An empty list leaves none selected.
        AccessLevelFilterValue anyLevel = (AccessLevelFilterValue) CollectionsKt.firstOrNull(arrayList);
        if (anyLevel != null) {
            anyLevel.setSelected(this.preferencesService, true);
        }
        allQuickFilter.setChargerAvailable(false);
        // The flag comes from the filter's own configuration manager, key preCheck3rdPartyFilter
        // under DRIVER_PORTAL, with false passed as the fallback.
        allQuickFilter.setPreCheck3rdParty(allQuickFilter.getConfigurationManager().getBoolean(ConfigurationParamType.DRIVER_PORTAL, "preCheck3rdPartyFilter", false));
        allQuickFilter.setBillingPlanId(null);
        // onFilter runs before setValue, so a callback that reads filterState still sees the
        // filter from before the reset; the new one reaches it only as the argument.
        this.onFilter.invoke(allQuickFilter);
        mutableState.setValue(allQuickFilter);
        return Unit.INSTANCE;
    }
}
