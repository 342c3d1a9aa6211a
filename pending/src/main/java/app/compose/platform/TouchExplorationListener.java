/*
 * Refreshes the accessibility delegate's k field with the list from
 * g.getEnabledAccessibilityServiceList(-1) whenever touch exploration is switched on or off.
 */
package app.compose.platform;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final AndroidComposeViewAccessibilityDelegateCompat accessibilityDelegate;

    public TouchExplorationListener(AndroidComposeViewAccessibilityDelegateCompat accessibilityDelegate) {
        this.accessibilityDelegate = accessibilityDelegate;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean isEnabled) {
        // Unlike AccessibilityServicesListener, the list is re-read for both true and false, so
        // isEnabled does not change what k receives.
        accessibilityDelegate.k = accessibilityDelegate.g.getEnabledAccessibilityServiceList(-1);
    }
}
