/*
 * Routes one activity result to the handler chosen by kind, casting owner and result to the types
 * that kind expects, so a mismatched pair fails with ClassCastException. Kind 0 writes a returned
 * VehicleData into a StationSocketPageActivity's smart settings and then refreshes it. Kind 1
 * passes the result to whatever function a MutableState currently holds. Kind 2 reports the camera
 * entry of a permission map to a CameraPermission. Any other kind answers an
 * ActionComponentDialogFragment's pending permission request from the first entry of a permission
 * map, logging the grant or denial.
 */
package app.zalvadex.ui

import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.MutableState
import com.adyen.checkout.core.AdyenLogLevel
import com.adyen.checkout.core.AdyenLogger
import com.adyen.checkout.dropin.internal.ui.ActionComponentDialogFragment
import com.adyen.checkout.ui.core.internal.util.PermissionHandlerResult
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.permission.AbstractPermission
import com.zalvadex.mobile.android.driver.mvvm.feature.main.permission.CameraPermission
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.EditableSmartSettings
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData
import kotlinx.coroutines.flow.update
import util.HtmlUtil

class ActivityResultHandler(@JvmField val owner: Any, @JvmField val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) { when (kind) {
        0 -> {
            val data = result as VehicleData?
            val activity = owner as StationSocketPageActivity
            // isInvalidSelectedVehicle can stay true only while no vehicle comes back; any returned
            // vehicle clears it.
            activity.tormeVikVM.settings.update { settings: EditableSmartSettings ->
                settings.copy(selectedVehicle = data, isInvalidSelectedVehicle = data == null && settings.isInvalidSelectedVehicle)
            }
            // Runs after the update, so the settings already hold the new vehicle when the refresh
            // starts.
            activity.refreshTormeVik()
        }
        // The state's value is read when the result arrives, so replacing it redirects later
        // results without registering a new callback.
        1 -> ((owner as MutableState<(Any?) -> Unit>)).value.invoke(result)
        2 -> {
            val granted = (result as Map<*, *>)["android.permission.CAMERA"] as Boolean?
            val permission: AbstractPermission = owner as CameraPermission
            // A missing CAMERA key or a null value gives null, which is treated like false.
            if (granted == true) {
                permission.callback(true)
            } else {
                permission.callback(false)
            }
        }
        else -> {
            val fragment = owner as ActionComponentDialogFragment
            val iterator = (result as Map<*, *>).entries.iterator()
            var unit: Unit? = null
            // Only the first permission result is handled.
            if (iterator.hasNext()) {
                val entry = iterator.next()
                val key = entry.key as String
                if (entry.value as Boolean) {
                    val level = AdyenLogLevel.DEBUG
                    if (AdyenLogger.Companion.b.b(level)) {
                        val name = ActionComponentDialogFragment::class.java.name
                        val outerName = name.substringBefore('$')
                        val simpleName = outerName.substringAfterLast('.')
                        // For this fragment's class name the tag comes out as
                        // CO.ActionComponentDialogFragment; a nested name such as a.b.Outer$Inner
                        // would give CO.Outer.
                        val tag = "CO." + if (simpleName.isNotEmpty()) simpleName.removeSuffix("Kt") else name
                        AdyenLogger.Companion.b.a(level, tag, HtmlUtil.concat("Permission ", key, " granted"), null)
                    }
                    val callback = fragment.i
                    if (callback != null) {
                        // Only WRITE_EXTERNAL_STORAGE counts as granted; any other granted key
                        // yields WRONG_PERMISSION.
                        if (key == "android.permission.WRITE_EXTERNAL_STORAGE") {
                            callback.a.resumeWith(Result.success(PermissionHandlerResult.PERMISSION_GRANTED))
                        } else {
                            callback.a.resumeWith(Result.success(PermissionHandlerResult.WRONG_PERMISSION))
                        }
                    }
                } else {
                    val level = AdyenLogLevel.DEBUG
                    if (AdyenLogger.Companion.b.b(level)) {
                        val name = ActionComponentDialogFragment::class.java.name
                        val outerName = name.substringBefore('$')
                        val simpleName = outerName.substringAfterLast('.')
                        val tag = "CO." + if (simpleName.isNotEmpty()) simpleName.removeSuffix("Kt") else name
                        AdyenLogger.Companion.b.a(level, tag, HtmlUtil.concat("Permission ", key, " denied"), null)
                    }
                    val callback = fragment.i
                    if (callback != null) {
                        callback.a.resumeWith(Result.success(PermissionHandlerResult.PERMISSION_DENIED))
                    }
                }
                // Cleared after both branches, even when it was already null, so a second delivery
                // skips resuming.
                fragment.i = null
                unit = Unit
            }
            // Still null only when the map was empty, which ends in NoSuchElementException.
            if (unit == null) {
                throw NoSuchElementException("No element of the map was transformed to a non-null value.")
            }
        }
    } }
}
