/*
 * Renders the full filter sheet: connector-type, charger-speed and access-level sections, two
 * switches and, when enabled, a billing-plan picker, all scrolling above a fixed Reset/Apply row.
 * It edits a working copy of the passed-in AllQuickFilter held in Compose state. Most taps change
 * that copy's items through the preferences service and then write a fresh copy back, so the
 * sections read their lists again. The plan loading state and plan list come from the caller's
 * filter, not from the working copy. The caller sees the working filter only when Apply or Reset
 * hands it over.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansService
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryButton
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryOutlinedButton
import com.zalvadex.mobile.libraries.compose.ui.view.filter.AccessLevelSection
import com.zalvadex.mobile.libraries.compose.ui.view.filter.ChargerSpeedSection
import com.zalvadex.mobile.libraries.compose.ui.view.filter.ConnectorTypeSection
import com.zalvadex.mobile.libraries.compose.ui.view.filter.PlansSection
import com.zalvadex.mobile.libraries.compose.ui.view.filter.ShimmerPlaceholder
import com.zalvadex.mobile.libraries.compose.ui.view.filter.SwitchFilterRow
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.home.filter.FilterPlanState

@Composable
fun AllFiltersScreen(
    allQuickFilter: AllQuickFilter,
    serviceProviderManager: ServiceProviderManager,
    configurationManager: ConfigurationManager,
    preferencesService: DriverPreferencesService,
    billingPlansService: KotlinBillingPlansService,
    onApplyClicked: (AllQuickFilter) -> Unit,
    onResetClicked: (AllQuickFilter) -> Unit
) {
    // Only used to hand PlansSection a Context.
    val context = LocalContext.current

    // Keyed on allQuickFilter, so a different filter from the caller discards local edits and
    // starts a new working copy. The copy also attaches the four services this screen was given.
    val filter = remember(allQuickFilter) {
        mutableStateOf(
            allQuickFilter.copy(
                preferencesService = preferencesService,
                configurationManager = configurationManager,
                serviceProviderManager = serviceProviderManager,
                billingPlansService = billingPlansService
            )
        )
    }
    // Both values are collected from the caller's filter rather than the working copy. Calling
    // collectAsState with no initial value requires StateFlows, so the first frame already has
    // their current values.
    val planStateUi by allQuickFilter.planStateReadOnly.collectAsState()
    val billingPlansUi by allQuickFilter.billingPlans.collectAsState()

    // Runs once: rebuilds the working filter and loads the plans when the plan filter is shown.
    LaunchedEffect(Unit) {
        filter.value = allQuickFilter.copy(
            preferencesService = preferencesService,
            configurationManager = configurationManager,
            serviceProviderManager = serviceProviderManager,
            billingPlansService = billingPlansService
        )
        if (filter.value.planFilterVisible) {
            // Passes the effect's coroutine scope, which Compose cancels when this screen leaves
            // composition. The check reads the copy rebuilt just above it.
            allQuickFilter.loadBillingPlans(this)
        }
    }

    // Bottom arrangement together with the weighted inner column keeps the divider and buttons at
    // the bottom, while the sections take the remaining height.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Bottom
    ) {
        // Only this inner part scrolls. weight(1f) gives it all the height the divider and button
        // row leave unused.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(bottom = 20.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = stringResource(R.string.all_filters_title),
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 12.dp),
                style = MaterialTheme.typography.titleLarge.copy(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            )

            // A tap writes the inverted selection through the preferences service. The working
            // filter is then replaced with a copy so the new selection is read back into state.
            ConnectorTypeSection(
                items = filter.value.connectorTypeFilters,
                onSelected = { item, _ ->
                    item.setSelected(preferencesService, !item.selected)
                    filter.value = filter.value.copy(
                        preferencesService = preferencesService,
                        configurationManager = configurationManager,
                        serviceProviderManager = serviceProviderManager,
                        billingPlansService = billingPlansService
                    )
                }
            )

            // Unlike the other sections, this one inverts the tapped item's current selection
            // itself and reports only the list.
            ChargerSpeedSection(
                items = filter.value.chargerSpeedFilters,
                chargerSpeedsListChanged = {
                    filter.value = filter.value.copy(
                        preferencesService = preferencesService,
                        configurationManager = configurationManager,
                        serviceProviderManager = serviceProviderManager,
                        billingPlansService = billingPlansService
                    )
                },
                preferencesService = preferencesService
            )

            // Uses the same toggle-then-copy step as the connector types.
            AccessLevelSection(
                items = filter.value.accessLevelFilters,
                onSelected = { item, _ ->
                    item.setSelected(preferencesService, !item.selected)
                    filter.value = filter.value.copy(
                        preferencesService = preferencesService,
                        configurationManager = configurationManager,
                        serviceProviderManager = serviceProviderManager,
                        billingPlansService = billingPlansService
                    )
                }
            )

            // Local switch state, seeded again whenever the working filter's chargerAvailable
            // value differs on recomposition, for example after Reset. The toggle writes the flag
            // straight into the current filter object without replacing it, so this local state is
            // what redraws the switch.
            val isShowAvailable = remember(filter.value.chargerAvailable) {
                mutableStateOf(filter.value.chargerAvailable)
            }
            Spacer(modifier = Modifier.height(12.dp))
            SwitchFilterRow(
                text = stringResource(R.string.all_filters_toggle_show_available),
                checked = isShowAvailable.value,
                onCheckedChange = { checked ->
                    isShowAvailable.value = checked
                    filter.value.chargerAvailable = checked
                }
            )
            // Follows the same pattern as the availability switch, for the preCheck3rdParty flag.
            val isShow3rdParty = remember(filter.value.preCheck3rdParty) {
                mutableStateOf(filter.value.preCheck3rdParty)
            }
            SwitchFilterRow(
                text = stringResource(R.string.all_filters_show_3rd_party),
                checked = isShow3rdParty.value,
                onCheckedChange = { checked ->
                    isShow3rdParty.value = checked
                    filter.value.preCheck3rdParty = checked
                }
            )
            // Whether the picker shows depends on the working copy's flag, but what it shows
            // depends on the caller's plan state. The Error case renders nothing at all.
            if (filter.value.planFilterVisible) {
                when (val planState = planStateUi) {
                    is FilterPlanState.Data -> {
                        // The selection is stored as the plan's id, written straight into the
                        // current filter object. If plan.value is null, billingPlanId becomes
                        // null.
                        PlansSection(
                            items = billingPlansUi,
                            selectedPlan = filter.value.billingPlanId,
                            preferencesService = preferencesService,
                            context = context,
                            onSelected = { plan -> filter.value.billingPlanId = (plan.value as BillingPlanDto?)?.id }
                        )
                    }

                    is FilterPlanState.Loading -> {
                        // Stands in for the plan list while it is loading.
                        ShimmerPlaceholder()
                    }

                    is FilterPlanState.Error -> {
                    }
                }
            }
        }

        // A 1dp separator between the scrolling sections and the fixed button row.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colorResource(id = R.color.separator),
        )

        // Both buttons take weight 1, so they split the width evenly. The 4dp inner padding on
        // each leaves an 8dp gap between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The caller gets a working filter with nothing picked first; the rebuild after that
            // happens regardless of what the caller does with it.
            PrimaryOutlinedButton(
                buttonText = stringResource(R.string.quick_filter_reset),
                onClick = {
                    filter.value = AllQuickFilter(preferencesService, configurationManager, serviceProviderManager, billingPlansService)
                    onResetClicked(filter.value)
                    // Rebuild the working filter from the services after the reset.
                    filter.value = filter.value.copy(
                        preferencesService = preferencesService,
                        configurationManager = configurationManager,
                        serviceProviderManager = serviceProviderManager,
                        billingPlansService = billingPlansService
                    )
                },
                modifier = Modifier
                    .padding(start = 20.dp, top = 16.dp, end = 4.dp, bottom = 16.dp)
                    .weight(1f, true)
            )

            // Apply hands over the working filter object itself, including flags the switches and
            // plan picker set on it directly.
            PrimaryButton(
                buttonText = stringResource(R.string.quick_filter_apply),
                onClick = { onApplyClicked(filter.value) },
                modifier = Modifier
                    .padding(start = 4.dp, top = 16.dp, end = 20.dp, bottom = 16.dp)
                    .weight(1f, true)
            )
        }
    }
}
