/*
 * Renders a sheet for a multi-choice quick filter: a title, a scrollable list of toggleable
 * options, and a row of reset and apply buttons. The composable keeps the result of
 * copyWithSelection in Compose state. Each toggle is written straight to its item through
 * setSelected with the preferences service. Both buttons end by handing the held filter to
 * onApplyClicked, so the caller gets the edited value either way.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.MultiChoiceQuickFilter
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryButton
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryOutlinedButton
import com.zalvadex.mobile.libraries.compose.ui.view.filter.MultiChoiceQuickFilterOption
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService

@Composable
fun MultiChoiceFilterBottomScreen(
    filter: MultiChoiceQuickFilter<*, *>,
    serviceProviderManager: ServiceProviderManager,
    configurationManager: ConfigurationManager,
    preferencesService: DriverPreferencesService,
    onApplyClicked: (MultiChoiceQuickFilter<*, *>) -> Unit
) {
    // Read here because getDisplayText needs a Context inside the lazy item scope, where
    // composition locals are not read directly.
    val context = LocalContext.current
    // Keyed on filter, so passing a different filter instance drops the held value and builds a
    // new one. Recompositions with the same filter keep the edited value.
    val state = remember(filter) { mutableStateOf(filter.copyWithSelection(serviceProviderManager, configurationManager, preferencesService)) }

    // Ensure fresh entity on open
    LaunchedEffect(Unit) {
        // Runs once when this composable enters composition and replaces the held value with a new
        // copyWithSelection result. It does not rerun when filter changes; the remember key above
        // covers that case.
        state.value = filter.copyWithSelection(serviceProviderManager, configurationManager, preferencesService)
    }

    // The option list inside takes weight(1f), so it absorbs the height left by the title,
    // dividers and buttons and scrolls, keeping the buttons on screen.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        Text(
            text = stringResource(state.value.titleRes),
            modifier = Modifier.padding(start = 20.dp, top = 0.dp, bottom = 12.dp),
            style = MaterialTheme.typography.titleLarge.copy(
                fontWeight = FontWeight(600)
            )
        )

        // Divider
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.separator),
            thickness = 1.dp
        )

        // List of options
        LazyColumn(
            modifier = Modifier.weight(1f)
        ) {
            // Items have no key, so each row's remembered state follows its position in the list
            // rather than the item itself.
            items(state.value.values) { item ->
                val checked = remember(item.selected) {
                    // Row-local flag that drives the option's selected look. It is keyed on
                    // item.selected, so it is reinitialised whenever a composition reads a
                    // different selected value than last time.
                    mutableStateOf(item.selected)
                }

                MultiChoiceQuickFilterOption(
                    optionText = item.getDisplayText(context),
                    isSelected = checked.value,
                    iconRes = item.getIconRes(),
                ) { newState ->
                    checked.value = !checked.value
                    // Selection is written to the item at toggle time, not on apply. Closing the
                    // sheet without a button tap does not undo these calls.
                    item.setSelected(preferencesService, newState)
                }
            }
        }

        // Divider
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.separator),
            thickness = 1.dp
        )

        // Buttons
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            val resetString = stringResource(id = R.string.quick_filter_reset)
            // weight(1f, true) on both buttons splits the row into equal halves, with 20dp outer
            // and 4dp inner padding. Reset clears the held items before copyWithSelection is
            // called. onApplyClicked then receives the rebuilt value, so the caller is notified
            // without a separate apply tap.
            PrimaryOutlinedButton(
                modifier = Modifier
                    .padding(start = 20.dp, top = 16.dp, end = 4.dp, bottom = 16.dp)
                    .weight(1f, true),
                buttonText = resetString,
                onClick = {
                    // Clear every option, reload the filter and hand it back
                    state.value.values.forEach { it.setSelected(preferencesService, false) }
                    state.value = state.value.copyWithSelection(serviceProviderManager, configurationManager, preferencesService)
                    onApplyClicked(state.value)
                }
            )

            val applyString = stringResource(id = R.string.quick_filter_apply)
            // Passes the held filter unchanged, since the toggle handler has already written the
            // edits into its items.
            PrimaryButton(
                modifier = Modifier
                    .padding(start = 4.dp, top = 16.dp, end = 20.dp, bottom = 16.dp)
                    .weight(1f, true),
                buttonText = applyString,
                onClick = { onApplyClicked(state.value) }
            )
        }

    }
}
