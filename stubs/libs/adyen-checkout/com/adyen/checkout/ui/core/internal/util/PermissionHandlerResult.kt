// Stand-in for Adyen Checkout for Android v5's UI core (module not served): the answers to a permission request.
package com.adyen.checkout.ui.core.internal.util

enum class PermissionHandlerResult {
    PERMISSION_GRANTED, WRONG_PERMISSION, PERMISSION_DENIED
}
