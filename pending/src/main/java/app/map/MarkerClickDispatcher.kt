/*
 * Routes marker clicks, info-window clicks and info-window long clicks to the InputHandlerNode
 * entries in applier.g, in iteration order. Each handler is tried in turn until one returns true.
 * Nodes of other types, and nodes whose lambda is null, are skipped.
 */
package app.map

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.compose.InputHandlerNode
import com.google.maps.android.compose.MapApplier

class MarkerClickDispatcher(val applier : MapApplier) : GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener,
		GoogleMap.OnInfoWindowLongClickListener {

	override fun onInfoWindowClick(marker: Marker) {
		for(node in applier.g) {
			if(node is InputHandlerNode && node.f.value?.invoke(marker) == true) {
				break;
			}
		}
	}

	override fun onMarkerClick(marker: Marker): Boolean {
		for(node in applier.g) {
			if(node is InputHandlerNode && node.e.value?.invoke(marker) == true) {
				// Returning true tells GoogleMap the click was consumed. The false at the end lets
				// the map run its default marker handling.
				return true;
			}
		}
		return false;
	}

	override fun onInfoWindowLongClick(marker: Marker) {
		for(node in applier.g) {
			if(node is InputHandlerNode && node.h.value?.invoke(marker) == true) {
				break;
			}
		}
	}
}
