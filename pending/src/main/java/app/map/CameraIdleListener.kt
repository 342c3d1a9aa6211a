/*
 * Runs when the map camera stops moving: sets the a flag in the node's d state to false and stores
 * the node's current camera position in its c field.
 */
package app.map

import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.compose.MapPropertiesNode

class CameraIdleListener(val node: MapPropertiesNode) : GoogleMap.OnCameraIdleListener {

	override fun onCameraIdle() {
		val cameraPositionState = node.d;
		cameraPositionState.a.value = false;
		var resultPosition = node.a.cameraPosition;
		cameraPositionState.c.value = resultPosition;
	}
}
