/*
 * Shows the station's peak-time tab. It logs a tab-shown analytics event once and collects the
 * view model's peak bar data as Compose state. It then shows either a title with an embedded chart
 * view or a centred no-data message. The chart is a classic Android view, built by a remembered
 * SwitchLambda and hosted by AndroidView.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.screen

import android.view.View

import app.ui.actions.SwitchLambda
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent

@Composable
fun PeakTimeChartScreen(vm: StationPageVM) {
    // Keyed on Unit, so the event is logged when the screen enters composition, not on each
    // recomposition. Nothing is logged when AnalyticsUtil.instance is null.
    LaunchedEffect(Unit ){
        AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.charger_peak_tab_show)

    }

    // Each new emission of peakBarDataFlow recomposes this screen, which re-runs the empty check
    // below.
    val barLiveData = vm.peakBarDataFlow.collectAsState()

    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An empty bar list selects the no-data text; a list with any element selects the title
        // and chart.
        if(barLiveData.value.isNotEmpty()) {
            Text(
                text = stringResource(R.string.station_peak_time_page_title),
                modifier = Modifier.padding(10.dp),
                style = MaterialTheme.typography.titleMedium
            )
            // Chart view factory, rebuilt when the context or the bar data state changes
            val makePeakBarChartLambda: SwitchLambda = remember(context, barLiveData) {
                SwitchLambda(13, context, barLiveData)
            }
            // AndroidView calls the factory once, when the view is first created, passing the
            // composition's context. The SwitchLambda result is cast to View, so it must return a
            // View instance.
            AndroidView(
                factory = { makePeakBarChartLambda(it) as View },
                modifier = Modifier.padding(bottom = 25.dp)
            )

        }else
            Text(
                text = stringResource(R.string.station_peak_time_page_no_data),
                modifier = Modifier
                    .padding(20.dp)
                    .fillMaxWidth(),
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center
            )
    }


}
