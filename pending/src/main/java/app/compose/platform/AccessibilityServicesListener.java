/*
 * Keeps the accessibility delegate's k field in step with the system accessibility state: when
 * accessibility turns on, k gets the list from g.getEnabledAccessibilityServiceList(-1), and when
 * it turns off, k becomes Kotlin's shared empty list.
 */
package app.compose.platform;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

import kotlin.collections.EmptyList;

public final class AccessibilityServicesListener implements AccessibilityManager.AccessibilityStateChangeListener {

    public final AndroidComposeViewAccessibilityDelegateCompat accessibilityDelegate;

    public AccessibilityServicesListener(AndroidComposeViewAccessibilityDelegateCompat accessibilityDelegate) {
        this.accessibilityDelegate = accessibilityDelegate;
    }

    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        // On disable, k is replaced rather than left as it was, so no earlier service list remains
        // in it.
        accessibilityDelegate.k = enabled ?
                accessibilityDelegate.g.getEnabledAccessibilityServiceList(-1) :
                EmptyList.INSTANCE;
    }
}
