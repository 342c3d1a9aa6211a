/*
 * Renders the banner for an active charging session: a progress bar for the battery level, a
 * status line, the charging power, a running session timer, and a small battery icon above a value
 * that slides between charged energy and battery percentage. CurrentChargingIndication turns the
 * startTime and Soc inputs into Compose state through remember blocks and LaunchedEffect loops
 * that tick every second or every five seconds. The layout then reads that state.
 * BatteryProgressImage is a fixed-size icon with no inputs.
 */
@file:JvmName("CurrentChargingIndicationKt")

package com.zalvadex.mobile.libraries.compose.ui.view.charging

import android.icu.text.DecimalFormat
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.GradientLinearProgressBar
import com.zalvadex.mobile.libraries.compose.ui.utils.dpToPx
import com.zalvadex.mobile.libraries.model.app.socket.Soc
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus
import java.text.DecimalFormat as JavaDecimalFormat
import java.util.concurrent.TimeUnit
import kotlin.math.floor
import kotlinx.coroutines.delay

/**
 * Draws a 20dp-wide battery icon with a fixed fill of 54 percent, not tied to any live level. The
 * row is a 1.8dp terminal cap followed by an 18.2dp body, and a white strip masks part of the body
 * to show the unfilled share.
 */
@Composable
internal fun BatteryProgressImage() {
    val primary = colorResource(id = R.color.charging_indication_primary)
    val gradient = Brush.linearGradient(
        listOf(primary, colorResource(id = R.color.charging_indication_primary))
    )
    // Filled part of the battery icon, in percent
    val fillPercentage = 54
    val contactHeight = 9.8.dp

    // Forces left-to-right layout so the terminal cap and the white strip keep the same sides in
    // right-to-left locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {

        Row(
            modifier = Modifier
                .width(20.dp)
                .height(contactHeight),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Terminal cap with only its start corners rounded, so it reads as the contact
            // sticking out of the body.
            Box(
                modifier = Modifier
                    .background(
                        primary, RoundedCornerShape(
                            topStartPercent = 50,
                            topEndPercent = 0,
                            bottomEndPercent = 0,
                            bottomStartPercent = 50
                        )
                    )
                    .size(1.8.dp, 3.8.dp)
            )
            // Battery body filled with the gradient. Its content is aligned TopStart, so the white
            // strip sits against the terminal side.
            Box(
                modifier = Modifier
                    .size(18.2.dp, contactHeight)
                    .background(gradient, RoundedCornerShape(15, 15, 15, 15)),
                contentAlignment = Alignment.TopStart
            ) {
                // White strip, inset 1.5dp and drawn above the body, covering the unfilled width.
                // With fillPercentage 54 that is 15.2 - 54 * 15.2 / 100 = 6.992dp, leaving the
                // rest of the 15.2dp inner width showing the gradient.
                Box(
                    modifier = Modifier
                        .padding(1.5.dp)
                        .zIndex(1f)
                        .background(Color.White, shape = RectangleShape)
                        .fillMaxHeight()
                        .width((15.2f - fillPercentage * 15.2f / 100).dp)
                )
            }
        }
    }
}

/**
 * Builds the banner for a charging session. status picks the status text and whether the details
 * pulse, soc supplies level, energy and power, and title is shown in bold. startTime is an epoch
 * time in milliseconds used for the elapsed-time timer, or null. onClick fires when the row is
 * tapped.
 */
@Composable
fun CurrentChargingIndication(
    status: ChargerStatus.Charging,
    soc: Soc,
    title: String,
    startTime: Long?,
    onClick: () -> Unit,
) {

    val context = LocalContext.current

    // Despite its name, this holds the elapsed seconds since startTime, not the start time. It is
    // -1 when startTime is null, and it is recreated whenever startTime changes. Example: a
    // startTime 90,500 ms in the past gives 90.
    val sessionStartTime = remember(startTime) {
        mutableLongStateOf(
            startTime?.let {
                TimeUnit.MILLISECONDS.toSeconds(
                System.currentTimeMillis() - it
            )
        } ?: -1)
    }



    // Recomputed only when the elapsed seconds change, giving an HH:MM:SS string. Negative values
    // are clamped to 0, so a missing start shows 00:00:00. Example: 3725 s gives hours 1, minutes
    // 2 and seconds 5, formatted as "01:02:05". Hours are not wrapped, so 100 hours prints "100".
    val sessionTimer by remember(sessionStartTime.longValue) {
        val timeInSecondsFromMillis = if(sessionStartTime.longValue < 0) 0L else sessionStartTime.longValue
        val df = JavaDecimalFormat("00")
        val seconds = floor(timeInSecondsFromMillis.toDouble()).toInt() % 60
        val minutes = floor((timeInSecondsFromMillis / 60).toDouble()).toInt() % 60
        val hours = floor((timeInSecondsFromMillis / 60 / 60).toDouble()).toInt()

        mutableStateOf("${df.format(hours)}:${df.format(minutes)}:${df.format(seconds)}")
    }

    // Ticks the elapsed seconds once per second. The effect is cancelled and restarted whenever
    // startTime changes and stops when the banner leaves composition. A null or negative startTime
    // skips ticking, leaving the value computed in remember.
    LaunchedEffect(key1 = startTime) {
        if(startTime == null || startTime < 0){
            return@LaunchedEffect
        }
        // The first wait avoids recomputing the value remember has just set.
        delay(1000L)
        //we are already launched in co-routine so we have no issue to calculate somthing infinite.
        while (true) {
            sessionStartTime.longValue = startTime?.let {
                TimeUnit.MILLISECONDS.toSeconds(
                System.currentTimeMillis() - it
            )
        } ?: -1
            delay(1000L)
        }
    }

    // Energy text with its unit, written by the effect below and shown when isChargingSpeed is
    // true.
    val batteryChargedLevel = remember {
        mutableStateOf(AnnotatedString(""))
    }

    // Holds the battery percentage text, shown when isChargingSpeed is false.
    val currentChargingSpeed = remember {
        mutableStateOf(AnnotatedString(""))
    }

    // Chooses which of the two texts above is on screen; true means the energy text.
    val isChargingSpeed = remember {
        mutableStateOf(true)
    }

    // Read during composition because stringResource cannot be called inside the LaunchedEffect
    // coroutine.
    val kwhUnit = stringResource(R.string.common_kwh)

    // Rebuilds both texts whenever battery level or energy changes. Restarting also cancels any
    // running alternation loop, so each change shows the energy text first. Negative values are
    // treated as unknown.
    LaunchedEffect(key1 = soc.batteryLevel, key2 = soc.energyCharged){
        val batteryLevel = soc.batteryLevel
        val energyCharged = soc.energyCharged
        // ICU DecimalFormat with no pattern, so grouping and decimal separators follow the default
        // locale.
        val formattedKWHValue = DecimalFormat().apply {
            minimumFractionDigits = 3
            maximumSignificantDigits = 3
        }.format(energyCharged)

        batteryChargedLevel.value = buildAnnotatedString {
            append(String.format("%s", formattedKWHValue))
            // The unit is appended right after the number at a smaller 9sp size.
            withStyle(
                style = SpanStyle(fontSize = 9.sp)){
                append(kwhUnit)
            }
        }

        // Example: a batteryLevel of 80 gives "80%".
        currentChargingSpeed.value = AnnotatedString("$batteryLevel%")

        // When both values are known, the display alternates every five seconds, starting with
        // energy.
        if(batteryLevel >= 0 && energyCharged >= 0.0f){
            isChargingSpeed.value = true
            delay(5000L)
            //we are already launched in co-routine so we have no issue to calculate somthing infinite.
            while (true) {
                isChargingSpeed.value = false
                delay(5000L)
                isChargingSpeed.value = true
                delay(5000L)
            }

        } else {
            // When only the battery level is known, the percentage is shown and stays.
            if(batteryLevel >= 0){
                isChargingSpeed.value = false
            } else if(energyCharged >= 0.0f){
                isChargingSpeed.value = true
            } else {
                // When neither is known, the energy slot shows the not-available string instead of
                // the formatted negative number.
                isChargingSpeed.value = true
                batteryChargedLevel.value = AnnotatedString(context.getString(R.string.common_na))
            }
        }
    }

    // Fixed 60dp banner: a 5dp progress bar on top and the content row filling the rest.
    Column(
        modifier = Modifier
            .height(60.dp)
            .background(
                colorResource(R.color.current_charging_session_background),
                RectangleShape
            ),
    ) {

            // An unknown battery level (negative) shows an indeterminate bar; otherwise a
            // determinate bar is drawn at batteryLevel without animation.
            if (soc.batteryLevel < 0) {
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(5.dp),
                    color = colorResource(R.color.charging_indication_primary),
                    trackColor = Color(0xffefefef),
                    strokeCap = StrokeCap.Round
                )
            } else {
                val primary = colorResource(id = R.color.charging_indication_primary)
                GradientLinearProgressBar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(5.dp),
                    color = Color(0xffefefef),
                    gradient = Brush.linearGradient(
                        listOf(primary, colorResource(id = R.color.charging_indication_primary))
                    ),
                    value = soc.batteryLevel,
                    shouldAnimate = false
                )
            }

        // Alpha that fades 1 to 0.35 and back, each leg taking 2 s. It is applied to the details
        // row and the battery column for every status except InUse, so Paused and Preparing pulse.
        val infiniteTransition = rememberInfiniteTransition("charging paused animation")
        val chargingPausedAlpha by infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 0.35f,
            animationSpec = infiniteRepeatable(
                animation = tween(2000, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "charging paused animation"
        )

            // The whole row, including the status text, details and battery column, is the tap
            // target for onClick.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .clickable {
                        onClick()
                    },
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Takes all width left after the battery column, and pads the text away from the
                // edges.
                Column(
                    modifier = Modifier
                        .weight(1f, true)
                        .padding(start = 20.dp, end = 8.dp)
                ) {
                    // Paused shows the stopped text. InUse and Preparing show the about-to-start
                    // text only when power and energy are both at or below 0 and batteryLevel is
                    // exactly -1; otherwise they show the charging message.
                    Text(
                        text = stringResource(
                            when (status) {
                                ChargerStatus.Charging.Paused -> R.string.charging_stopped
                                ChargerStatus.Charging.InUse, ChargerStatus.Charging.Preparing ->
                                    if (soc.currentChargingSpeed <= 0f && soc.energyCharged <= 0f && soc.batteryLevel == -1) {
                                        R.string.charging_about_to_start
                                    } else R.string.station_socket_charging_message
                            }
                        ),
                        style = MaterialTheme.typography.bodyLarge,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Row(
                        modifier = Modifier
                            .padding(top = 1.dp)
                            .alpha(if(status == ChargerStatus.Charging.InUse) 1.0f else chargingPausedAlpha),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Takes the remaining width, but with fill false. A long title shrinks and
                        // ellipsizes, so the power and timer texts after it stay visible.
                        Text(
                            text = title,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.bodyLarge,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            modifier = Modifier
                                .width(IntrinsicSize.Max)
                                .weight(1f, false)
                        )

                        // Negative power values are shown as 0.
                        val formattedSpeed = DecimalFormat().apply {
                            minimumFractionDigits = 3
                            maximumSignificantDigits = 3
                        }.format(if (soc.currentChargingSpeed < 0f) 0f else soc.currentChargingSpeed)

                        // Power value followed by the kilowatt unit, separated from the title by a
                        // spaced bullet.
                        Text(
                            text = "  •  " + "${formattedSpeed}${context.getString(R.string.common_kw)}",
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        // Reads sessionTimer, so this text recomposes on each one-second tick.
                        Text(
                            text = "  •  " + sessionTimer,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.bodyLarge,
                            textAlign = TextAlign.Start
                        )
                    }
                }

                // Column at least 50dp wide, so the sliding value does not change the row's layout
                // width as its text changes.
                Column(
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .defaultMinSize(minWidth = 50.dp)
                        .alpha(if(status == ChargerStatus.Charging.InUse) 1.0f else chargingPausedAlpha),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(
                        modifier = Modifier
                            .size(5.dp)
                    )
                    BatteryProgressImage()
                    Spacer(
                        modifier = Modifier
                            .size(5.dp)
                    )
                    // The same offset is used in both directions: new content enters from below
                    // and old content leaves upward.
                    val batteryLevelOffset = dpToPx(50f)
                    // Animates only when isChargingSpeed flips, which happens every five seconds
                    // while both values are known.
                    AnimatedContent(
                        targetState = isChargingSpeed.value,
                        label = "battery level animation",
                        transitionSpec = {
                            slideInVertically { batteryLevelOffset } togetherWith
                                slideOutVertically { -batteryLevelOffset }
                        }
                    ) { isPercent ->

                        Box(modifier = Modifier) {
                            // Despite the lambda parameter's name, true shows the energy text and
                            // false shows the battery percentage.
                            if (isPercent) {
                                Text(
                                    text = batteryChargedLevel.value,
                                    modifier = Modifier.defaultMinSize(minWidth = 50.dp),
                                    color = colorResource(R.color.button_primary),
                                    style = MaterialTheme.typography.titleMedium.copy(
                                        fontWeight = FontWeight.SemiBold,
                                    ),
                                    textAlign = TextAlign.Center
                                )
                            } else {
                                // Shows the battery percentage text, using the same style and
                                // minimum width as the energy text.
                                Text(
                                    text = currentChargingSpeed.value,
                                    modifier = Modifier.defaultMinSize(minWidth = 50.dp),
                                    color = colorResource(R.color.button_primary),
                                    style = MaterialTheme.typography.titleMedium.copy(
                                        fontWeight = FontWeight.SemiBold,
                                    ),
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
            }
    }
}
