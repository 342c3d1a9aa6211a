// LayoutNode's z-order members are internal to Compose UI
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalvadex.mobile.android.driver.fragment.register

import androidx.compose.ui.node.LayoutNode
import com.zalvadex.mobile.core.model.api.billing.BillingPlanProductTariffKey
import com.zalvadex.mobile.core.model.api.station.StationReservationDto
import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import java.io.File
import java.util.Comparator
import kotlin.Pair

/**
 * Chooses one of several unrelated orderings by kind, fixed at construction; each branch casts
 * both arguments to the type it expects, so a wrong element type throws ClassCastException, and
 * any kind outside 0 to 11, including negatives, falls to the pair ordering.
 */
class SwitchComparator(val kind: Int) : Comparator<Any?> {
  override fun compare(o1: Any?, o2: Any?): Int {
    when (kind) {
      // RegisterCustomerPageFragment's compareEntriesByValue: entries by their text value
      0 -> return ((o1 as MutableMap.MutableEntry<*, *>).value as String).compareTo((o2 as MutableMap.MutableEntry<*, *>).value as String)
      // The order is whatever compareManufacturers returns for the two DTOs.
      1 -> return RegisterVehiclePageFragment.compareManufacturers(o1 as CarModelManufacturerDto, o2 as CarModelManufacturerDto)
      // Crashlytics' own file orders, private to its persistence class
      2 -> return CrashlyticsReportPersistence::class.java.getDeclaredMethod("oldestEventFileFirst", File::class.java, File::class.java).apply { isAccessible = true }.invoke(null, o1 as File, o2 as File) as Int
      // Looks up and unlocks the private static comparator field on every call, then delegates to
      // it.
      3 -> return (CrashlyticsReportPersistence::class.java.getDeclaredField("LATEST_SESSION_ID_FIRST_COMPARATOR").apply { isAccessible = true }.get(null) as Comparator<in File>).compare(o1 as File, o2 as File)
      // Same string-value entry order as kind 0; kind 9 repeats it as well.
      4 -> return ((o1 as MutableMap.MutableEntry<*, *>).value as String).compareTo((o2 as MutableMap.MutableEntry<*, *>).value as String)
      5 -> {
        // Keys without a charging speed sort last
        val key = o1 as BillingPlanProductTariffKey
        val key1 = o2 as BillingPlanProductTariffKey
        // Two null speeds tie at 0, a present speed against a null one gives -1, and two present
        // speeds use their own compareTo.
        return if (key.chargingSpeed == null && key1.chargingSpeed == null) {
          0
        } else if (key.chargingSpeed != null) {
          if (key1.chargingSpeed == null) -1 else key.chargingSpeed!!.compareTo(key1.chargingSpeed!!)
        } else {
          1
        }
      }
      6 -> return o1.toString().compareTo(o2.toString())
      7 -> {
        // Shorter arrays first, equal lengths compared byte by byte
        val bs = o1 as ByteArray
        val bs1 = o2 as ByteArray
        if (bs.size == bs1.size) {
          for (i in bs.indices) {
            if (bs[i] != bs1[i]) {
              // Bytes are signed, so -1 against 1 returns -2 and the negative byte sorts first.
              return bs[i] - bs1[i]
            }
          }
          return 0
        }
        // A 3-byte array against a 5-byte one returns -2.
        return bs.size - bs1.size
      }
      // The !! throws if o1 has no endOn; otherwise reservations sort by ascending end time.
      8 -> return (o1 as StationReservationDto).endOn!!.compareTo((o2 as StationReservationDto).endOn)
      9 -> return ((o1 as MutableMap.MutableEntry<*, *>).value as String).compareTo((o2 as MutableMap.MutableEntry<*, *>).value as String)
      10 -> {
        val node = o1 as LayoutNode
        val node1 = o2 as LayoutNode
        val z = node.measurePassDelegate.zIndex
        val z1 = node1.measurePassDelegate.zIndex
        // Lower zIndex comes first; equal zIndex falls back to placeOrder, so z 0 and 0 with
        // orders 2 and 5 gives a negative result.
        return if (z == z1) node.placeOrder.compareTo(node1.placeOrder) else z.compareTo(z1)
      }
      // Identical to kind 8.
      11 -> return (o1 as StationReservationDto).endOn!!.compareTo((o2 as StationReservationDto).endOn)
      else -> {
        // Orders pairs by the span between first and second
        val pair = o1 as Pair<*, *>
        val pair1 = o2 as Pair<*, *>
        // Pair(2, 7) spans 5 and Pair(1, 3) spans 2, so the result is 3 and the wider span sorts
        // later; toInt truncates fractional values first.
        return (pair.second as Number).toInt() - (pair.first as Number).toInt() -
            ((pair1.second as Number).toInt() - (pair1.first as Number).toInt())
      }
    }
  }

}
