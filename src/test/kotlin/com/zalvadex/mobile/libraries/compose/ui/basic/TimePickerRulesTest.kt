package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.runtime.mutableIntStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test

class TimePickerRulesTest {

    private fun picked(hour: Int, minute: Int, amPm: Int, day: Int, is24h: Boolean): Triple<Int, Int, Int> {
        var result = Triple(-1, -1, -1)
        notifyTimeChanged(
            mutableIntStateOf(amPm), mutableIntStateOf(day), PickerState(hour), PickerState(minute),
            { h, m, d -> result = Triple(h, m, d) }, CoroutineScope(Dispatchers.Unconfined), is24h
        )
        return result
    }

    @Test
    fun departureTimeFollowsTheTwelveHourWheelAndTheDayToggle() {
        // PM (2) adds 12 on a 12-hour wheel, AM (1) keeps the hour; the wheel's 12 is noon at PM and 0 at AM.
        assertEquals(Triple(15, 30, 1), picked(3, 30, amPm = 2, day = 1, is24h = false))
        assertEquals(Triple(3, 5, 0), picked(3, 5, amPm = 1, day = 0, is24h = false))
        assertEquals(Triple(12, 0, 0), picked(12, 0, amPm = 2, day = 0, is24h = false))
        assertEquals(Triple(0, 0, 0), picked(12, 0, amPm = 1, day = 0, is24h = false))
        // A 24-hour wheel ignores the AM/PM state.
        assertEquals(Triple(3, 0, 0), picked(3, 0, amPm = 2, day = 0, is24h = true))
    }
}
